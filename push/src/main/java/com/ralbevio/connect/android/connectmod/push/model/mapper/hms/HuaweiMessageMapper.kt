package com.ralbevio.connect.android.connectmod.push.model.mapper.hms

import com.ralbevio.connect.android.connectmod.push.model.Mapper
import com.ralbevio.connect.android.connectmod.push.model.PushMessage
import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.RemoteMessageWrapper
import com.huawei.hms.push.RemoteMessage

internal class HuaweiMessageMapper: Mapper<RemoteMessage, PushMessage> {

    private val notificationMapper = HuaweiNotificationMapper()

    /**
     * The second constructor argument is always null for HMS messages. A missing notification
     * (a data-only message) becomes a default PushMessage.Notification.
     */
    override fun map(from: RemoteMessage): PushMessage =
        PushMessage(
            from.dataOfMap,
            null,
            from.from,
            from.to,
            from.collapseKey,
            from.messageId,
            from.messageType,
            from.sentTime,
            from.ttl,
            from.originalUrgency,
            from.urgency,
            from.notification?.let { notificationMapper.map(it) } ?: PushMessage.Notification()
        )

    /**
     * As in the RemoteMessage overload, a missing notification becomes a default
     * PushMessage.Notification, so the result never carries a null notification.
     */
    fun map(from: RemoteMessageWrapper): PushMessage =
        PushMessage(
            from.dataOfMap,
            null,
            from.from,
            from.to,
            from.collapseKey,
            from.messageId,
            from.messageType,
            from.sentTime,
            from.ttl,
            from.originalUrgency,
            from.urgency,
            from.notification?.let {
                notificationMapper.map(it)
            } ?: PushMessage.Notification()
        )
}
