package com.ralbevio.connect.android.connectmod.push.notification

import android.content.Context
import android.graphics.Bitmap

/**
 * Loads Bitmaps from urls for notifications.
 */
interface ImageLoader {

    /**
     * The callback receives null when there is no URL or loading fails.
     */
    fun loadBitmap(context: Context, url: String?, imageType: ImageType, callback: (Bitmap?) -> Unit)
}
