package com.ralbevio.connect.android.connectmod.composeui

import android.app.Activity
import androidx.compose.ui.input.pointer.PointerInputScope
import com.ralbevio.connect.android.connectmod.Connect

/**
 * Hands every touch it sees to Connect's gesture capture for the activity, without consuming it.
 */
internal class ConnectWrapperGesturePointerInput(private val activity: Activity) : suspend (PointerInputScope) -> Unit {
    /**
     * The event type's text is passed as the gesture name, together with a MotionEvent built from
     * the first pointer.
     */
    override suspend fun invoke(scope: PointerInputScope) =
        scope.forEachPointerEvent { Connect.logGestureEvent(activity, it.toMotionEvent(), it.type.toString(), null) }
}
