/*
 * Exposes an HMS RemoteMessage through the RemoteMessageWrapper interface by forwarding each
 * property to the wrapped message on read. The notification property is the only one that builds a
 * new object: it wraps the HMS notification in HmsRemoteMessageNotificationWrapperImpl.
 * HuaweiMessageMapper.map(RemoteMessageWrapper) then converts that wrapper and substitutes a
 * default notification when it is null.
 */
package com.ralbevio.connect.android.connectmod.push.model.mapper.hms

import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.RemoteMessageNotificationWrapper
import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.RemoteMessageWrapper
import com.huawei.hms.push.RemoteMessage

internal class HmsRemoteMessageWrapperImpl(private val remoteMessage: RemoteMessage) : RemoteMessageWrapper {
    override val dataOfMap: Map<String, String>
        get() = remoteMessage.dataOfMap
    override val from: String?
        get() = remoteMessage.from
    override val to: String?
        get() = remoteMessage.to
    override val collapseKey: String?
        get() = remoteMessage.collapseKey
    override val messageId: String?
        get() = remoteMessage.messageId
    override val messageType: String?
        get() = remoteMessage.messageType
    override val sentTime: Long
        get() = remoteMessage.sentTime
    override val ttl: Int
        get() = remoteMessage.ttl
    override val originalUrgency: Int
        get() = remoteMessage.originalUrgency
    override val urgency: Int
        get() = remoteMessage.urgency
    /**
     * A new wrapper is created on every read, and null passes through when the message has no
     * notification, as for a data-only message.
     */
    override val notification: RemoteMessageNotificationWrapper?
        get() = remoteMessage.notification?.let { HmsRemoteMessageNotificationWrapperImpl(it) }

}
