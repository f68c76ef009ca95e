/*
 * Forwards channel and notify calls to the platform NotificationManager, which it fetches once at
 * construction. Below API 26, the channel calls do nothing and lookups return null, while notify
 * always reaches the system.
 */
package com.ralbevio.connect.android.connectmod.push.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * Default implementation using Android's NotificationManager
 */
class SystemNotificationManager(private val context: Context) : NotificationManagerWrapper {
    private val systemNotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun createNotificationChannel(channel: NotificationChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            systemNotificationManager.createNotificationChannel(channel)
        }
    }

    override fun getNotificationChannel(channelId: String): NotificationChannel? {
        // Returning null on older versions means "no channel"; NotificationRender checks the
        // version first, so it never relies on this branch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            systemNotificationManager.getNotificationChannel(channelId)
        } else {
            null
        }
    }

    override fun notify(id: Int, notification: Notification) {
        systemNotificationManager.notify(id, notification)
    }
}
