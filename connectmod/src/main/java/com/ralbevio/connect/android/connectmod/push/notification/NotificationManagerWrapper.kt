/*
 * Declares posting a notification by id and creating or fetching channels; fetching gives null for
 * an unknown channel id.
 */
package com.ralbevio.connect.android.connectmod.push.notification

import android.app.Notification
import android.app.NotificationChannel

interface NotificationManagerWrapper {
    fun notify(id: Int, notification: Notification)
    fun createNotificationChannel(channel: NotificationChannel)
    fun getNotificationChannel(channelId: String): NotificationChannel?
}
