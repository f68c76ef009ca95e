/*
 * Sends messaging events as broadcasts that carry the event type's value and an optional bundle
 * under fixed extra keys.
 */
package com.ralbevio.connect.android.connectmod.push

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ralbevio.connect.android.connectmod.push.model.MessageType

/**
 * Helper object for broadcasting messaging events within the application's own package.
 */
@Suppress("FunctionName")
internal object BroadcastHelper {
    const val ACTION_MESSAGING_EVENT = "com.ralbevio.connect.android.connectmod.push.action.MESSAGING_EVENT"
    const val EXTRA_DATA = "data"
    const val EXTRA_MESSAGE_TYPE = "message_type"

    fun sendMessage(context: Context, messageType: MessageType, data: Bundle? = null) {
        Intent(ACTION_MESSAGING_EVENT).apply {
            putExtra(EXTRA_DATA, data)
            putExtra(EXTRA_MESSAGE_TYPE, messageType.value)
            // Setting the package makes the broadcast explicit, so only receivers inside this app
            // can get it.
            `package` = context.packageName
            context.sendBroadcast(this)
        }
    }
}
