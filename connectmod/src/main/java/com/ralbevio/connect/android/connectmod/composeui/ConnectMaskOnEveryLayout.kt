/*
 * Adds a Compose modifier that, on every layout pass, saves the composable's root position and
 * size in remembered state. It also sends a Position with its window bounds to
 * ScreenComposableManager. Errors while building or sending that Position are caught and logged,
 * so they do not stop layout.
 */
package com.ralbevio.connect.android.connectmod.composeui

import android.graphics.Rect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize

import com.ralbevio.connect.android.connectmod.composeui.util.ScreenComposableManager
import com.ibm.eo.util.LogInternal
import com.tl.uic.model.Position

internal val connectMaskOnEveryLayout: @Composable Modifier.() -> Modifier = {
    val onGloballyPositionedPosition = remember {mutableStateOf(Offset.Zero)}
    val onGloballyPositionedSize = remember {mutableStateOf(IntSize.Zero)}

    this.onGloballyPositioned {
        onGloballyPositionedPosition.value = it.positionInRoot()
        onGloballyPositionedSize.value = it.size

        try {
            // Record the composable's on-screen bounds so it can be masked
            val bounds = it.boundsInWindow()
            // The bounds come from window coordinates, while x and y below come from root
            // coordinates. Each float is cut toward zero, so a left edge of 10.7 gives 10.
            val rect = Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())

            ScreenComposableManager.addAccessiblePosition(
                Position().also { position ->
                    position.x = it.positionInRoot().x.toInt()
                    position.y = it.positionInRoot().y.toInt()
                    // No label is attached, so the position is identified only by its geometry.
                    position.label = null
                    position.height = it.size.height
                    position.width = it.size.width
                    position.rect = rect
                }
            )
        } catch (e: Exception) {
            LogInternal.logException("Error in connectMaskComposable", e)
        }
    }
}
