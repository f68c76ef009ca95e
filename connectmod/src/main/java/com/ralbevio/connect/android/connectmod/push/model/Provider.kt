package com.ralbevio.connect.android.connectmod.push.model

/**
 * Push providers and their keys.
 */
enum class Provider(val value: String) {
    /**
     * Identifier for Huawei Push Notifications.
     */
    Huawei("huawei"),

    /**
     * Identifier for Google Firebase Cloud Messaging.
     */
    Google("google"),
}
