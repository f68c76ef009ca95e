package com.ralbevio.connect.android.connectmod.composeui

import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Awaits pointer events and does nothing with them.
 */
internal class ConnectWrapperPointerInputEmpty : suspend (PointerInputScope) -> Unit {
    /**
     * The loop awaits events forever and ends only when the pointerInput coroutine is cancelled.
     */
    override suspend fun invoke(scope: PointerInputScope) = scope.forEachPointerEvent {}
}
