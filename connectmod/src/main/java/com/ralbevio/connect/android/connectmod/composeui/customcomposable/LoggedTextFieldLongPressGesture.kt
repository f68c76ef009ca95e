/*
 * Adapts an optional string callback into a long-press handler that reports "LongPress" and
 * ignores the offset; a null callback does nothing.
 */
package com.ralbevio.connect.android.connectmod.composeui.customcomposable

import androidx.compose.ui.geometry.Offset

internal class LoggedTextFieldLongPressGesture(
        private val onGesture: ((String) -> Unit)?
    ) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onGesture?.invoke("LongPress")
    }
}
