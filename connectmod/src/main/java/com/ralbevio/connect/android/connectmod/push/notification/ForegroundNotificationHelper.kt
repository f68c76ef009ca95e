/*
 * Posts system notifications for incoming pushes while the app is in the foreground, either from a
 * parsed notification or from a raw data map. Both paths get the NotificationManager, make sure
 * the target channel exists, and then start from a shared builder that sets the small icon and
 * auto-cancel. When a parsed notification has an image URL, it is not built until the image
 * loader's callback returns. Each notification is posted with an ID taken from the current time.
 */
package com.ralbevio.connect.android.connectmod.push.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.ralbevio.connect.android.connectmod.push.ConnectPush
import com.ralbevio.connect.android.connectmod.push.model.PushMessage

private const val TAG = "ForegroundNotifHelper"
private const val DEFAULT_CHANNEL_ID = "default"
private const val DEFAULT_CHANNEL_NAME = "Default Channel"

/**
 * A helper responsible for showing push notifications to the system when the app is in the
 * foreground.
 *
 * It uses [ConnectPush.getSmallIconRes] for the small icon.
 */
class ForegroundNotificationHelper(private val context: Context) {

    private fun notificationManager(): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun ensureChannel(manager: NotificationManager, channelId: String) {
        // Notification channels exist only on API 26 and later, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                DEFAULT_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            manager.createNotificationChannel(channel)
        }
    }

    private fun baseBuilder(channelId: String, title: String?, body: String?): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(ConnectPush.getSmallIconRes())
            .setAutoCancel(true)
    }

    /** Shows a fully parsed [PushMessage.Notification], loading its image first when it has one. */
    fun showNotification(notification: PushMessage.Notification) {
        // A notification without a channel ID is posted to the shared default channel.
        val channelId = notification.channelId ?: DEFAULT_CHANNEL_ID
        val manager = notificationManager()
        ensureChannel(manager, channelId)

        val imageUrlString = notification.iconUrl?.toString()
        if (imageUrlString != null) {
            // The notification is built and posted inside this callback, so nothing appears until
            // loading finishes. A null bitmap still results in a text-only notification.
            NativeImageLoader().loadBitmap(context, imageUrlString, ImageType.ExpandedImage) { bitmap ->
                val builder = baseBuilder(channelId, notification.title, notification.body)
                if (bitmap != null) {
                    // Setting bigLargeIcon to null hides the large icon while the picture is
                    // expanded, so the image is not shown twice. The cast picks the Bitmap
                    // overload.
                    builder
                        .setLargeIcon(bitmap)
                        .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?))
                }
                // The millisecond clock is truncated to an Int to make the ID. Two posts in the
                // same millisecond would share an ID, and the second would replace the first.
                manager.notify(System.currentTimeMillis().toInt(), builder.build())
                Log.d(TAG, "Foreground notification displayed with image: ${notification.title}")
            }
        } else {
            val builder = baseBuilder(channelId, notification.title, notification.body)
            manager.notify(System.currentTimeMillis().toInt(), builder.build())
            Log.d(TAG, "Foreground notification displayed: ${notification.title}")
        }
    }

    /** Shows a notification built from a data-only payload (no `notification` block). */
    fun showSimpleDataNotification(data: Map<String, String>) {
        // Plain keys are preferred over the gcm.notification fallbacks. If neither is present the
        // text is empty, so a map with only body "Hi" gives title "" and body "Hi".
        val title = data["title"] ?: data["gcm.notification.title"] ?: ""
        val body = data["body"] ?: data["gcm.notification.body"] ?: ""
        val manager = notificationManager()
        ensureChannel(manager, DEFAULT_CHANNEL_ID)
        val builder = baseBuilder(DEFAULT_CHANNEL_ID, title, body)
        manager.notify(System.currentTimeMillis().toInt(), builder.build())
        Log.d(TAG, "Foreground data notification displayed: $title")
    }
}
