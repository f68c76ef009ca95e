/*
 * Forwards a failed enable step's exception, unchanged, to the onFailure callback held in the push
 * configuration.
 */
package com.ralbevio.connect.android.connectmod

import com.ralbevio.connect.android.connectmod.push.ConnectPushConfig

/**
 * Enable failed
 */
internal class EnableFailureHandler (private val cfg : ConnectPushConfig): (Exception) -> Unit {
    override fun invoke(exception : Exception) {
        cfg.onFailure.invoke(exception)
    }
}
