package com.ralbevio.connect.android.connectmod.push.notification

import com.ralbevio.connect.android.connectmod.push.model.mapper.Action
import com.ralbevio.connect.android.connectmod.push.model.mapper.Metadata

/**
 * Generates stable, non-negative int IDs for notifications from the action and the
 * job metadata (send job id and jo id).
 */
internal object NotificationIdGenerator {

    fun generate(action: Action, metadata: Metadata?): Int {
        val sendJobId = metadata?.sendJobId ?: ""
        val joId = metadata?.joId ?: ""
        val actionKey = when (action) {
            is Action.OpenApp    -> "app:${action.label}"
            is Action.OpenDialer -> "dial:${action.phoneNumber}"
            is Action.OpenUrl    -> "url:${action.url.hashCode()}"
            Action.NoAction      -> "none"
        }
        // The mask clears the sign bit, so the result is in 0..Int.MAX_VALUE. The same action and
        // metadata always give the same ID. Missing metadata counts as empty strings.
        return (actionKey + sendJobId + joId).hashCode() and 0x7FFFFFFF
    }
}
