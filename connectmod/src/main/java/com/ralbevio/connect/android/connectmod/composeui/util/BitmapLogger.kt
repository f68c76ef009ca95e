/*
 * Writes a captured bitmap's width and height, not its pixels, to the Android debug log.
 */
package com.ralbevio.connect.android.connectmod.composeui.util

import android.graphics.Bitmap
import android.util.Log

object BitmapLogger {
    private const val TAG = "ComposeScreenLog"

    fun logBitmap(bitmap: Bitmap) {
        Log.d(TAG, "Captured Bitmap Size: ${bitmap.width}x${bitmap.height}")
    }
}
