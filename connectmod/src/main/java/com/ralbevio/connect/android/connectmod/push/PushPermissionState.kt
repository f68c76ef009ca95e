package com.ralbevio.connect.android.connectmod.push

/**
 * Tri-state representing the application notification permission (Android 13+).
 */
enum class PushPermissionState {
    /** Notifications are accepted (permission granted). */
    GRANTED,

    /** Notifications are blocked (permission denied). */
    DENIED,

    /** Notifications are not requested yet (permission undetermined). */
    NOT_DETERMINED
}
