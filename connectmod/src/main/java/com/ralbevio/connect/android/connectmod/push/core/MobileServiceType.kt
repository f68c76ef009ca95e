package com.ralbevio.connect.android.connectmod.push.core

/**
 * Mobile service type
 *
 * @property HMS Huawei Mobile Services
 * @property FCM Firebase Cloud Messaging
 * @property NON None type (in case mobile service can't be identified)
 */
enum class MobileServiceType {
    /**
     * NON is the result when no service is usable, or a requested one is missing.
     */
    HMS, FCM, NON
}
