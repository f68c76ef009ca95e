package com.ralbevio.connect.android.connectmod.push

import android.content.Context

import com.ralbevio.connect.android.connectmod.push.model.Token

/**
 * Creates a success listener that sends the push registration to Connect.
 *
 * @param context The context object of the current application component.
 */
private class SendTokenSuccessListener(
    private val context: Context
) : (Token) -> Unit {
    /**
     * Runs with the context given at construction; passing an activity keeps it alive until the
     * token arrives.
     */
    override fun invoke(token: Token) {
        ConnectPush.sendPushRegistrationToConnect(context, token)
    }
}
