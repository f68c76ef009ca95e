package com.ralbevio.connect.android.connectmod.push.exceptions

/**
 * Exception thrown when the push service hasn't been initialized yet.
 */
class PushServiceNotInitializedException(
    message: String = "Push service is not initialized",
) : Exception(message)
