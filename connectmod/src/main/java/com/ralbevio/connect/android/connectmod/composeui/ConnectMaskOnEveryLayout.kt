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

/**
 * Modifier extension that records each placement of the composable for masking; the two states
 * keep the latest root position and size across recompositions.
 */
internal val ConnectComposeUiHelperConnectMaskComposable2: @Composable Modifier.() -> Modifier = {
    val onGloballyPositionedPosition = remember {mutableStateOf(Offset.Zero)}
    val onGloballyPositionedSize = remember {mutableStateOf(IntSize.Zero)}

    this.onGloballyPositioned {
        onGloballyPositionedPosition.value = it.positionInRoot()
        onGloballyPositionedSize.value = it.size

        try {
            // Record the composable's on-screen bounds so it can be masked
            val r = it.boundsInWindow()
            // Float window bounds are truncated toward zero, so a left of 10.7 becomes 10 and a
            // right of 99.9 becomes 99.
            val rect = Rect(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt())

            // Runs on every global layout pass, so the same composable can be registered again
            // each time it moves or resizes.
            ScreenComposableManager.addAccessiblePosition(
                Position().also { it1 ->
                    it1.x = it.positionInRoot().x.toInt()
                    it1.y = it.positionInRoot().y.toInt()
                    it1.label = null
                    it1.height = it.size.height
                    it1.width = it.size.width
                    it1.rect = rect
                }
            )
        } catch (e: Exception) {
            // Failures are logged and swallowed so a masking error never breaks layout.
            LogInternal.logException("Error in connectMaskComposable", e)
        }
    }
}
