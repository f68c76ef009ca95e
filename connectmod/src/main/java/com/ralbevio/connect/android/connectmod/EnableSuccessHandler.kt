/*
 * Runs once enabling succeeds: it asks ConnectPush for a token, passes that token to onTokenReady,
 * and sends any token error to onFailure, the same callback EnableFailureHandler uses.
 */
package com.ralbevio.connect.android.connectmod

import com.ralbevio.connect.android.connectmod.push.ConnectPush
import com.ralbevio.connect.android.connectmod.push.ConnectPushConfig

/**
 * Enable successful
 */
internal class EnableSuccessHandler(
    private val cfg: ConnectPushConfig
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        ConnectPush.getToken().addOnSuccessListener { token ->
            cfg.onTokenReady.invoke(token)
        }.addOnFailureListener { e ->
            cfg.onFailure.invoke(e)
        }
    }
}
