/*
 * Downloads a notification image over HTTP on a new background thread and shapes it by ImageType:
 * a large icon is cropped to a centred circle, and an expanded image is scaled down to the screen
 * width. loadBitmap is the only entry point, and each private helper passes a null bitmap straight
 * through. Results from the worker thread are posted to the context's main looper. A failed
 * download, an undecodable image, a non-HTTP URL, an IOException or an IllegalArgumentException
 * all end in a null result.
 */
package com.ralbevio.connect.android.connectmod.push.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Handler
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal class NativeImageLoader : ImageLoader {

    override fun loadBitmap(context: Context, url: String?, imageType: ImageType, callback: (Bitmap?) -> Unit) {
        // A null or empty URL is answered at once on the calling thread, and no thread is started.
        if (url.isNullOrEmpty()) {
            callback(null)
            return
        }

        Thread {
            try {
                val rawBitmap = downloadBitmap(url)
                val result = when (imageType) {
                    ImageType.LargeIcon -> createCircularBitmap(rawBitmap)
                    ImageType.ExpandedImage -> capToScreenWidth(context, rawBitmap)
                }
                // The Handler on the main looper hands the result back to the UI thread.
                Handler(context.mainLooper).post { callback(result) }
            } catch (e: IOException) {
                Handler(context.mainLooper).post { callback(null) }
            } catch (e: IllegalArgumentException) {
                Handler(context.mainLooper).post { callback(null) }
            }
        }.start()
    }

    private fun downloadBitmap(url: String): Bitmap? {
        var urlConnection: HttpURLConnection? = null
        try {
            // A URL of another scheme (file, ftp) gives no HTTP connection and so no bitmap.
            urlConnection = URL(url).openConnection() as? HttpURLConnection ?: return null
            urlConnection.connectTimeout = CONNECTION_TIMEOUT_MS
            urlConnection.readTimeout = READ_TIMEOUT_MS
            urlConnection.doInput = true
            urlConnection.connect()

            // Any status other than 200 yields null rather than an exception.
            if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                // decodeStream returns null when the body is not a decodable image.
                val bitmap = BitmapFactory.decodeStream(urlConnection.inputStream)
                urlConnection.disconnect()
                return bitmap
            }

            urlConnection.disconnect()
            return null
        } catch (e: IOException) {
            // The connection is closed before the IOException goes up to loadBitmap, which turns
            // it into a null callback.
            urlConnection?.disconnect()
            throw e
        }
    }

    private fun createCircularBitmap(input: Bitmap?): Bitmap? {
        if (input == null) return null

        val srcWidth = input.width
        val srcHeight = input.height
        // For a 300x200 image, size is 200, xOffset is 50 and yOffset is 0, so the crop is the
        // centred 200x200 square.
        val size = minOf(srcWidth, srcHeight)
        val xOffset = (srcWidth - size) / 2
        val yOffset = (srcHeight - size) / 2

        val squaredBitmap = Bitmap.createBitmap(input, xOffset, yOffset, size, size)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, size, size)

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.WHITE
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        // SRC_IN keeps the bitmap's pixels only where the white circle was drawn, so the corners
        // stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(squaredBitmap, rect, rect, paint)

        // Release the temporary square crop once it has been drawn.
        squaredBitmap.recycle()
        return output
    }

    private fun capToScreenWidth(context: Context, input: Bitmap?): Bitmap? {
        if (input == null) return null

        val screenWidthPx = context.resources.displayMetrics.widthPixels
        // An image no wider than the screen is returned unscaled and is not recycled.
        if (input.width <= screenWidthPx) return input

        // For example, a 2160x1080 image on a 1080 px screen gives a scale of 0.5 and a 1080x540
        // result.
        val scale = screenWidthPx.toFloat() / input.width
        val targetHeight = (input.height * scale).toInt()
        val output = Bitmap.createScaledBitmap(input, screenWidthPx, targetHeight, true)
        input.recycle() // Only called when a new bitmap was actually created above.
        return output
    }

    private companion object {
        /**
         * Each timeout caps one phase, either connecting or reading, at five seconds.
         */
        const val CONNECTION_TIMEOUT_MS = 5000
        const val READ_TIMEOUT_MS = 5000
    }
}
