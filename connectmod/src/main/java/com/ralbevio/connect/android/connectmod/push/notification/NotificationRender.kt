/*
 * Turns a push payload into a system notification that uses custom collapsed and expanded layouts.
 * renderNotification creates the channel if it is missing on API 26 and later, builds both
 * RemoteViews, and asks ConnectPush for the tap PendingIntent. It then derives the notification ID
 * and hands everything to loadImagesAndShowNotification. That method starts zero, one or two
 * bitmap loads through the loader picked at construction. Each load callback stores its bitmap in
 * a shared local and decrements a counter, and the callback that brings the counter to zero fills
 * the views and posts the notification.
 */
package com.ralbevio.connect.android.connectmod.push.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationCompat
import com.ralbevio.connect.android.connectmod.R
import com.ralbevio.connect.android.connectmod.push.ConnectPush
import com.ralbevio.connect.android.connectmod.push.model.mapper.Action
import com.ralbevio.connect.android.connectmod.push.model.mapper.ExpansionOption
import com.ralbevio.connect.android.connectmod.push.model.mapper.NotificationData
import java.util.concurrent.atomic.AtomicInteger

@VisibleForTesting
class NotificationRender(
    imageLoaderType: ImageLoaderType = ConnectPush.getImageLoaderType(),
) {
    /**
     * The loader is chosen once per instance, and this when has no else branch, so every
     * ImageLoaderType needs its own branch here before the code compiles.
     */
    private val imageLoader: ImageLoader = when (imageLoaderType) {
        ImageLoaderType.GLIDE -> GlideImageLoader()
        ImageLoaderType.NATIVE -> NativeImageLoader()
    }

    fun renderNotification(
        context: Context,
        notificationData: NotificationData,
        notificationChannelParams: NotificationChannelParams,
        notificationManager: NotificationManagerWrapper = SystemNotificationManager(context),
    ) {
        Log.d("NotificationRender", "Starting to render notification: ${notificationData.content.title}")
        
        // The SDK check short-circuits first, so getNotificationChannel is only queried on API 26
        // and later; once a channel ID exists on the device, Android keeps its importance and
        // sound, so changes in createNotificationChannel reach only new channel IDs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(notificationChannelParams.channelId) == null
        ) {
            Log.d("NotificationRender", "Creating notification channel ${notificationChannelParams.channelId}")
            createNotificationChannel(notificationChannelParams, notificationManager)
        }
        
        val remoteViewsBuilder = RemoteViewsBuilder(context)
        
        // Content Views
        val collapsedView = remoteViewsBuilder.createCollapsedView(
            title = notificationData.content.title,
            body = notificationData.content.body
        )
        Log.d("NotificationRender", "Created collapsed view")
        
        // Get the appropriate pending intent
        val pendingIntent = ConnectPush.onPushReceived(
            context,
            notificationData.action,
            notificationData.metadata
        )
        Log.d("NotificationRender", "Got pending intent: ${pendingIntent != null}")
        
        // The same PendingIntent serves as the body tap target in buildNotification and as the
        // action button target inside this expanded view.
        val expandedView = remoteViewsBuilder.createExpandedView(
            title = notificationData.content.title,
            body = notificationData.content.body,
            expandedBody = notificationData.content.expandedBody,
            action = notificationData.action,
            pendingIntent = pendingIntent
        )
        Log.d("NotificationRender", "Created expanded view")

        // The same ID that onPushReceived puts in the action intent, so a tap dismisses this
        // notification; a push with the same action and metadata replaces an earlier one.
        val notificationId = NotificationIdGenerator.generate(notificationData.action, notificationData.metadata)
        Log.d("NotificationRender", "Notification ID: $notificationId")

        // Load images and build notification asynchronously
        loadImagesAndShowNotification(
            context = context,
            notificationData = notificationData,
            notificationChannelParams = notificationChannelParams,
            pendingIntent = pendingIntent,
            collapsedView = collapsedView,
            expandedView = expandedView,
            notificationId = notificationId,
            notificationManager = notificationManager
        )
    }

    /**
     * Posts exactly once on the synchronous path; on the image path it posts from whichever load
     * callback finishes last, so the notification may appear after renderNotification has
     * returned.
     */
    private fun loadImagesAndShowNotification(
        context: Context,
        notificationData: NotificationData,
        notificationChannelParams: NotificationChannelParams,
        pendingIntent: PendingIntent?,
        collapsedView: RemoteViews,
        expandedView: RemoteViews,
        notificationId: Int,
        notificationManager: NotificationManagerWrapper,
    ) {
        // These locals are captured by the load callbacks; each callback writes its own bitmap
        // before calling buildAndShowNotification, so the final call reads both results.
        var largeIconBitmap: Bitmap? = null
        var expandedImageBitmap: Bitmap? = null
        
        // Track how many images we need to load
        val needLargeIcon = !notificationData.content.largeIcon.isNullOrEmpty()
        val needExpandedImage = notificationData.content.expansionOption == ExpansionOption.Image && 
                                !notificationData.content.expandedImage.isNullOrEmpty()
        
        // Starts at the number of pending loads, e.g. 2 when both a large icon and an Image
        // expansion are present: the first callback drops it to 1 and does nothing, and the second
        // drops it to 0 and posts.
        val remainingImages = AtomicInteger(
            (if (needLargeIcon) 1 else 0) + (if (needExpandedImage) 1 else 0)
        )
        
        // Function to build and show notification when all images are loaded
        val buildAndShowNotification = {
            if (remainingImages.decrementAndGet() <= 0) {
                // Reached only by the callback that takes the counter to zero or below; a null
                // bitmap here makes updateRemoteViews hide that image slot rather than leave it
                // empty.
                Log.d("NotificationRender", "All images loaded, updating remote views")
                // Update remote views with loaded images
                updateRemoteViews(
                    expandedView = expandedView,
                    collapsedView = collapsedView,
                    largeIconBitmap = largeIconBitmap,
                    expandedImageBitmap = expandedImageBitmap
                )
                
                Log.d("NotificationRender", "Building notification")
                // Build notification
                val notification = buildNotification(
                    context = context,
                    notificationData = notificationData,
                    notificationChannelParams = notificationChannelParams,
                    pendingIntent = pendingIntent,
                    collapsedView = collapsedView,
                    expandedView = expandedView,
                    largeIconBitmap = largeIconBitmap
                )

                // Posting under the same ID as an earlier notification replaces it instead of
                // adding a second one.
                notificationManager.notify(notificationId, notification)
            }
        }
        
        // If there are no images to load, show notification immediately
        if (!needLargeIcon && !needExpandedImage) {
            // The counter is 0 in this case and no callback would ever run, so without this branch
            // nothing would be posted; updateRemoteViews is skipped here, so the image slots keep
            // the visibility set in the layouts.
            Log.d("NotificationRender", "No images to load, showing notification immediately")
            val notification = buildNotification(
                context = context,
                notificationData = notificationData,
                notificationChannelParams = notificationChannelParams,
                pendingIntent = pendingIntent,
                collapsedView = collapsedView,
                expandedView = expandedView,
                largeIconBitmap = null
            )
            notificationManager.notify(notificationId, notification)
            return
        }
        
        // Load large icon if needed
        if (needLargeIcon) {
            // url is non-empty here because needLargeIcon checked it with isNullOrEmpty.
            imageLoader.loadBitmap(
                context = context,
                url = notificationData.content.largeIcon,
                imageType = ImageType.LargeIcon
            ) { bitmap ->
                largeIconBitmap = bitmap
                buildAndShowNotification()
            }
        }
        
        // Load expanded image if needed
        if (needExpandedImage) {
            // An expanded image URL is ignored unless expansionOption is Image; in that case
            // expandedImageBitmap stays null and the big image slot is hidden.
            imageLoader.loadBitmap(
                context = context,
                url = notificationData.content.expandedImage,
                imageType = ImageType.ExpandedImage
            ) { bitmap ->
                expandedImageBitmap = bitmap
                buildAndShowNotification()
            }
        }
    }

    /**
     * GONE, not INVISIBLE, is used for missing bitmaps so the layout closes the gap; the large
     * icon goes into both views, while the big image goes only into the expanded one.
     */
    private fun updateRemoteViews(
        expandedView: RemoteViews,
        collapsedView: RemoteViews,
        largeIconBitmap: Bitmap?,
        expandedImageBitmap: Bitmap?,
    ) {
        // Update expanded image
        if (expandedImageBitmap != null) {
            expandedView.setViewVisibility(R.id.big_notification_image, View.VISIBLE)
            expandedView.setImageViewBitmap(R.id.big_notification_image, expandedImageBitmap)
        } else {
            expandedView.setViewVisibility(R.id.big_notification_image, View.GONE)
        }
        
        // Update large icon
        if (largeIconBitmap != null) {
            collapsedView.setViewVisibility(R.id.large_icon, View.VISIBLE)
            collapsedView.setImageViewBitmap(R.id.large_icon, largeIconBitmap)
            
            expandedView.setViewVisibility(R.id.large_icon, View.VISIBLE)
            expandedView.setImageViewBitmap(R.id.large_icon, largeIconBitmap)
        } else {
            collapsedView.setViewVisibility(R.id.large_icon, View.GONE)
            expandedView.setViewVisibility(R.id.large_icon, View.GONE)
        }
    }

    /**
     * The custom views replace the standard layout, and title and text are still set on the
     * builder for places that do not render custom views.
     */
    private fun buildNotification(
        context: Context,
        notificationData: NotificationData,
        notificationChannelParams: NotificationChannelParams,
        pendingIntent: PendingIntent?,
        collapsedView: RemoteViews,
        expandedView: RemoteViews,
        largeIconBitmap: Bitmap?,
    ): Notification {
        return NotificationCompat.Builder(context, notificationChannelParams.channelId).run {
            setSmallIcon(ConnectPush.getSmallIconRes())
            setContentTitle(notificationData.content.title)
            setContentText(notificationData.content.body)
            
            // PRIORITY_HIGH governs heads-up display before API 26; from API 26 on, the channel
            // importance set in createNotificationChannel governs it.
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setCategory(NotificationCompat.CATEGORY_PROMO)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            
            setContentIntent(pendingIntent)
            // Passing true asks for the full-screen intent to be treated as high priority, and it
            // reuses the same PendingIntent as the body tap.
            setFullScreenIntent(pendingIntent, true)
            
            setCustomContentView(collapsedView)
            setCustomBigContentView(expandedView)
            
            setLargeIcon(largeIconBitmap)
            
            // Auto-cancel removes the notification when its content is tapped.
            setAutoCancel(true)
            // DEFAULT_ALL applies sound, vibration and lights only before API 26; on newer
            // versions the channel settings below take their place.
            setDefaults(Notification.DEFAULT_ALL)
        }.build()
    }

    /**
     * IMPORTANCE_HIGH lets notifications on this channel appear as heads-up; the sound uses
     * notification usage and sonification content type so it plays on the notification volume
     * stream.
     */
    private fun createNotificationChannel(
        params: NotificationChannelParams,
        notificationManager: NotificationManagerWrapper,
    ) {
        // NotificationChannel exists only from API 26, so this guard stays even though
        // renderNotification checks the version before calling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                params.channelId,
                params.channelName,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = params.description
                enableVibration(true)
                enableLights(true)
                setSound(Settings.System.DEFAULT_NOTIFICATION_URI, AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build())
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        @VisibleForTesting
        fun getActionLabel(action: Action): String {
            return when (action) {
                is Action.OpenApp -> action.label
                is Action.OpenDialer -> action.label
                is Action.OpenUrl -> action.label
                Action.NoAction -> ""
            }
        }
    }
}
