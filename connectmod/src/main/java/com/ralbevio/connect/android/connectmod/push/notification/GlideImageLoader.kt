/*
 * Fetches a notification image through Glide and passes the bitmap to the caller's callback, or
 * null when the load fails.
 */
package com.ralbevio.connect.android.connectmod.push.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.bumptech.glide.request.transition.Transition

/**
 * Loads [Bitmap] thumbnails using the Glide library.
 */
class GlideImageLoader : ImageLoader {

    override fun loadBitmap(
        context: Context,
        url: String?,
        imageType: ImageType,
        callback: (Bitmap?) -> Unit
    ) {
        // A null or empty URL returns null straight away, so the caller still receives a callback.
        if (url.isNullOrEmpty()) {
            callback(null)
            return
        }

        val screenWidth = context.resources.displayMetrics.widthPixels

        try {
            val requestBuilder = Glide.with(context)
                .asBitmap()
                .load(url)

            // Large icons are cropped to a circle. Expanded images are scaled to fit within the
            // screen width, with the height left unconstrained.
            when (imageType) {
                ImageType.LargeIcon -> requestBuilder.circleCrop()
                ImageType.ExpandedImage -> requestBuilder
                    .centerInside()
                    .override(screenWidth, SIZE_ORIGINAL)
            }

            requestBuilder.into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback(resource)
                }

                // Clearing the target does not call the callback, so the caller hears only of
                // success or failure.
                override fun onLoadCleared(placeholder: Drawable?) = Unit

                override fun onLoadFailed(errorDrawable: Drawable?) { callback(null) }
            })
        } catch (e: Exception) {
            // Exceptions thrown while building the request are also reported as a null bitmap.
            callback(null)
        }
    }
}
