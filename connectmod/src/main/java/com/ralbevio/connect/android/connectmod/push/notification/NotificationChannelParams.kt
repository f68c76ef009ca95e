/*
 * Holds the settings for creating a notification channel, with a default description.
 */
package com.ralbevio.connect.android.connectmod.push.notification

data class NotificationChannelParams(
    val channelId: String,
    val channelName: String,
    val importance: Int,
    val description: String = "Channel Description"
)
