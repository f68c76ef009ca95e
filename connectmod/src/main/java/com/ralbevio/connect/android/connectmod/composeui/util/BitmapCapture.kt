package com.ralbevio.connect.android.connectmod.composeui.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.doOnLayout

@Composable
fun CaptureAndLogBitmap() {
    // Required to access the root Compose view
    val view = LocalView.current

    LaunchedEffect(view) {
        // Posted so the capture runs after layout; before that width and height can be zero and
        // createBitmap throws on a zero size.
        view.post {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // The bitmap is only used inside this block, so it is recycled once the logger
            // returns.
            view.draw(Canvas(bitmap))

            // Log or process the bitmap
            BitmapLogger.logBitmap(bitmap)

            // Cleanup
            bitmap.recycle()
        }
    }
}

@Composable
fun CaptureEntireScreen(onCaptured: (Bitmap) -> Unit) {
    val view = remember { mutableStateOf<View?>(null) }

    // Request the capture
    view.value = LocalView.current.rootView
    // Keyed on the root view, so the capture reruns only when that view changes, not on every
    // recomposition.
    LaunchedEffect(view.value) {
        // Waits for the root view's layout, so width and height are not zero for createBitmap.
        view.value!!.doOnLayout { root ->
            val rootWidth = root.width
            val rootHeight = root.height

            val bitmap = Bitmap.createBitmap(rootWidth, rootHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            root.draw(canvas)

            // The bitmap is not recycled here; the callback receives it and is left to release it.
            onCaptured(bitmap)
        }
    }
}

@Composable
fun CaptureEntireScreen(includeStatusBar: Boolean = true, onCaptured: (Bitmap?) -> Unit) {
    val view = remember { mutableStateOf<View?>(null) }

    view.value = LocalView.current.rootView
    LaunchedEffect(view.value) {
        // Waits for the root view's layout, so width and height are not zero for createBitmap.
        if (view.value != null) view.value!!.doOnLayout { root ->
            val rootWidth = root.width

            // Get the full view height
            var rootHeight = root.height

            if (!includeStatusBar) {
                // Make sure root view has status bar height removed
                rootHeight -= 40
            }

            val bitmap = Bitmap.createBitmap(rootWidth, rootHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            // Shift up so the status bar strip falls outside the shorter bitmap
            if (!includeStatusBar) canvas.translate(0f, -40f)
            root.draw(canvas)

            onCaptured(bitmap)
        } else {
            onCaptured(null)
        }
    }
}

fun captureEntireScreenWithoutComposable(context: Context, includeStatusBar: Boolean = true, onCaptured: (Bitmap?) -> Unit) {
    // Get the root view of the window (this will be the entire screen)
    val rootView = (context as Activity).window.decorView.rootView

    // This blocks the calling thread for half a second before the capture is queued; on the main
    // thread it freezes the UI.
    Thread.sleep(500)

    Handler(Looper.getMainLooper()).post {
        val rootWidth = rootView.width

        // Get the full view height
        val rootHeight = if (includeStatusBar) {
            rootView.height
        } else {
            // Make sure root view has status bar height removed
            rootView.height - 40
        }

        val bitmap = Bitmap.createBitmap(rootWidth, rootHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // Shift up so the status bar strip falls outside the shorter bitmap
        if (!includeStatusBar) canvas.translate(0f, -40f)
        rootView.draw(canvas)

        onCaptured(bitmap)
    }
}

/**
 * Paints over the bitmap in place, so the caller's bitmap must be mutable.
 */
fun maskComposeUi(bitmap: Bitmap, composableBounds: Rect) {
    // Create a canvas to draw on the Bitmap
    val canvas = Canvas(bitmap)

    // Define the paint used to overlay the area
    val paint = Paint().apply {
        color = Color.GRAY // Set the fill color
        style = Paint.Style.FILL // Overlay with a solid color
    }

    // Draw a rectangle over the bounds of the Compose UI
    canvas.drawRect(composableBounds, paint)
}

fun maskComposeUiTemp(bitmap: Bitmap, composableBounds: Rect) {
    // Create a canvas to draw on the Bitmap
    val canvas = Canvas(bitmap)

    // Define the paint used to overlay the area
    val paint = Paint().apply {
        color = Color.GRAY // Set the fill color
        style = Paint.Style.FILL // Overlay with a solid color
    }

    // Draw a rectangle over the bounds of the Compose UI
    canvas.drawRect(composableBounds, paint)
}
