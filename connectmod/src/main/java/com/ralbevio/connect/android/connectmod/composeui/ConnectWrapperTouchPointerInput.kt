package com.ralbevio.connect.android.connectmod.composeui

import android.app.Activity
import android.view.MotionEvent
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import com.ralbevio.connect.android.connectmod.Connect

/**
 * Hands every touch it sees to Connect's touch capture for the activity, without consuming it.
 */
internal class ConnectWrapperTouchPointerInput(private val activity: Activity) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) =
        scope.forEachPointerEvent { Connect.dispatchTouchEvent(activity, it.toMotionEvent()) }
}

/**
 * Hands every pointer event of this input to [action], without consuming it, until cancelled.
 */
internal suspend fun PointerInputScope.forEachPointerEvent(action: (PointerEvent) -> Unit) {
    awaitPointerEventScope {
        // The loop never exits on its own; cancellation of the pointerInput coroutine throws out
        // of awaitPointerEvent.
        while (true) {
            action(awaitPointerEvent())
        }
    }
}

/**
 * The event's first pointer as a MotionEvent, in the wrapped element's coordinates.
 */
internal fun PointerEvent.toMotionEvent(): MotionEvent {
    // first() throws NoSuchElementException on an empty change list. Only the first pointer is
    // kept, so multi-touch becomes a single pointer.
    val change = changes.first()
    val action = when (type) {
        // Every other type, including Enter, Exit and Scroll, is reported as a move.
        PointerEventType.Press -> MotionEvent.ACTION_DOWN
        PointerEventType.Release -> MotionEvent.ACTION_UP
        else -> MotionEvent.ACTION_MOVE
    }
    // Down time equals event time and the meta state is 0.
    return MotionEvent.obtain(change.uptimeMillis, change.uptimeMillis, action, change.position.x, change.position.y, 0)
}
