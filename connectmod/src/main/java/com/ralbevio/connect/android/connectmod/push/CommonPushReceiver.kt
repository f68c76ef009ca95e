/*
 * Turns intents broadcast by BroadcastHelper into typed callbacks for subclasses. The message-type
 * extra picks the branch, and the data bundle extra carries a serialized Token or PushMessage. A
 * missing bundle, a missing key or a value of another class is dropped silently by the safe casts.
 */
package com.ralbevio.connect.android.connectmod.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ralbevio.connect.android.connectmod.push.model.MessageType
import com.ralbevio.connect.android.connectmod.push.model.PushMessage
import com.ralbevio.connect.android.connectmod.push.model.Token

/**
 * Receives the messaging events sent by [BroadcastHelper] and hands new tokens and received
 * messages on; other event types are ignored.
 */
abstract class CommonPushReceiver : BroadcastReceiver() {

    abstract fun onNewToken(token: Token)

    abstract fun onMessageReceived(remoteMessage: PushMessage)

    /**
     * getSerializable(String) is deprecated on newer API levels; the suppression keeps this
     * untyped call.
     */
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val data = intent.getBundleExtra(BroadcastHelper.EXTRA_DATA)
        when (intent.getStringExtra(BroadcastHelper.EXTRA_MESSAGE_TYPE)) {
            MessageType.NewToken.value -> (data?.getSerializable("token") as? Token)?.let { onNewToken(it) }
            MessageType.MessageReceived.value -> (data?.getSerializable("message") as? PushMessage)?.let { onMessageReceived(it) }
        }
    }
}
