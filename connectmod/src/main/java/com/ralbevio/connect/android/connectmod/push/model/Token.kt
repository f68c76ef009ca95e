package com.ralbevio.connect.android.connectmod.push.model

import java.io.Serializable

/**
 * Represents a push token received from a push provider like Firebase.
 */
data class Token(
    val provider: Provider,
    val token: String,
    val isNewToken: Boolean,
) : Serializable {
    companion object {
        /**
         * Fixed so serialized tokens stay readable after the class is recompiled.
         */
        private const val serialVersionUID = 1L
    }
}
