/*
 * Converts an HMS notification into a PushMessage.Notification, either from the HMS
 * RemoteMessage.Notification directly or from a RemoteMessageNotificationWrapper such as
 * HmsRemoteMessageNotificationWrapperImpl. Both overloads copy the same fields, so they must be
 * changed together to keep their output identical. Three fields are renamed on the way: imageUrl
 * becomes iconUrl, importance becomes notificationPriority and vibrateConfig becomes
 * vibrateSettings, while isLocalOnly and isDefaultSound become localOnly and defaultSound.
 * HuaweiMessageMapper calls these overloads only when a message has a notification, so neither
 * overload deals with a null input.
 */
package com.ralbevio.connect.android.connectmod.push.model.mapper.hms

import com.ralbevio.connect.android.connectmod.push.model.Mapper
import com.ralbevio.connect.android.connectmod.push.model.PushMessage
import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.RemoteMessageNotificationWrapper
import com.huawei.hms.push.RemoteMessage

/**
 * Mapper that converts HMS notifications to generic notifications.
 * Properties that HMS does not provide are left at their defaults.
 */
internal class HuaweiNotificationMapper : Mapper<RemoteMessage.Notification, PushMessage.Notification> {
    /**
     * Implements the Mapper interface by reading each field straight from the HMS notification.
     */
    override fun map(from: RemoteMessage.Notification): PushMessage.Notification =
        PushMessage.Notification(
            title = from.title,
            titleLocalizationKey = from.titleLocalizationKey,
            titleLocalizationArgs = from.titleLocalizationArgs,
            body = from.body,
            bodyLocalizationKey = from.bodyLocalizationKey,
            bodyLocalizationArgs = from.bodyLocalizationArgs,
            icon = from.icon,
            iconUrl = from.imageUrl,
            sound = from.sound,
            tag = from.tag,
            color = from.color,
            clickAction = from.clickAction,
            channelId = from.channelId,
            link = from.link,
            ticker = from.ticker,
            notificationPriority = from.importance,
            visibility = from.visibility,
            lightSettings = from.lightSettings,
            localOnly = from.isLocalOnly,
            defaultSound = from.isDefaultSound,
            vibrateSettings = from.vibrateConfig
        )

    /**
     * Not part of the Mapper interface; it serves callers that hold only a
     * RemoteMessageNotificationWrapper. Because HmsRemoteMessageNotificationWrapperImpl forwards
     * to the same HMS getters, this overload gives the same field values as the one above for a
     * wrapped notification.
     */
    fun map(from: RemoteMessageNotificationWrapper): PushMessage.Notification =
        PushMessage.Notification(
            title = from.title,
            titleLocalizationKey = from.titleLocalizationKey,
            titleLocalizationArgs = from.titleLocalizationArgs,
            body = from.body,
            bodyLocalizationKey = from.bodyLocalizationKey,
            bodyLocalizationArgs = from.bodyLocalizationArgs,
            icon = from.icon,
            iconUrl = from.imageUrl,
            sound = from.sound,
            tag = from.tag,
            color = from.color,
            clickAction = from.clickAction,
            channelId = from.channelId,
            link = from.link,
            ticker = from.ticker,
            notificationPriority = from.importance,
            visibility = from.visibility,
            lightSettings = from.lightSettings,
            localOnly = from.isLocalOnly,
            defaultSound = from.isDefaultSound,
            vibrateSettings = from.vibrateConfig
        )
}
