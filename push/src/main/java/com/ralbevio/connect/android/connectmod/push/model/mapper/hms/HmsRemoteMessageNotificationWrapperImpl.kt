/*
 * Exposes an HMS RemoteMessage.Notification through the RemoteMessageNotificationWrapper
 * interface, so code can read notification fields without depending on the HMS type. Each property
 * forwards to the wrapped notification every time it is read. The wrapper holds no state of its
 * own, so values reflect the underlying notification at read time. HuaweiNotificationMapper reads
 * these properties to build a PushMessage.Notification.
 */
package com.ralbevio.connect.android.connectmod.push.model.mapper.hms

import android.net.Uri
import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.RemoteMessageNotificationWrapper
import com.huawei.hms.push.RemoteMessage

internal class HmsRemoteMessageNotificationWrapperImpl(private val notification: RemoteMessage.Notification) : RemoteMessageNotificationWrapper {
    override val title: String?
        get() = notification.title
    override val titleLocalizationKey: String?
        get() = notification.titleLocalizationKey
    override val titleLocalizationArgs: Array<String>?
        get() = notification.titleLocalizationArgs
    override val body: String?
        get() = notification.body
    override val bodyLocalizationKey: String?
        get() = notification.bodyLocalizationKey
    override val bodyLocalizationArgs: Array<String>?
        get() = notification.bodyLocalizationArgs
    override val icon: String?
        get() = notification.icon
    /**
     * HuaweiNotificationMapper stores this as iconUrl, not imageUrl.
     */
    override val imageUrl: Uri?
        get() = notification.imageUrl
    override val sound: String?
        get() = notification.sound
    override val tag: String?
        get() = notification.tag
    override val color: String?
        get() = notification.color
    override val clickAction: String?
        get() = notification.clickAction
    override val channelId: String?
        get() = notification.channelId
    override val link: Uri?
        get() = notification.link
    override val ticker: String?
        get() = notification.ticker
    /**
     * HuaweiNotificationMapper passes this value unchanged into notificationPriority.
     */
    override val importance: Int
        get() = notification.importance
    override val visibility: Int
        get() = notification.visibility
    override val lightSettings: IntArray?
        get() = notification.lightSettings
    override val isLocalOnly: Boolean
        get() = notification.isLocalOnly
    override val isDefaultSound: Boolean
        get() = notification.isDefaultSound
    /**
     * Becomes vibrateSettings in PushMessage.Notification; the wrapper itself makes no copy of the
     * array.
     */
    override val vibrateConfig: LongArray?
        get() = notification.vibrateConfig

}
