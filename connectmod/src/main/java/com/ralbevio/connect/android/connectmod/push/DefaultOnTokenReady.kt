package com.ralbevio.connect.android.connectmod.push

import com.ralbevio.connect.android.connectmod.push.model.Token

/**
 * Default callback for when the token is ready to sign up.
 */
internal object DefaultOnTokenReady : (Token) -> Unit {
    /**
     * Intentionally empty: no action unless a handler is supplied.
     */
    override fun invoke(token: Token) {
    }
}
