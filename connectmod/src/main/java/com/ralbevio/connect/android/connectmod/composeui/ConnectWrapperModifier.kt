/*
 * Wraps a composable's Modifier so its layout position, focus changes and pointer input are
 * reported to handlers. It works as a composed-modifier function taking the incoming modifier, the
 * composer and a change mask. Two MutableStates, the last layout coordinates and a focus flag, are
 * remembered in the composition so they survive recompositions, and are shared with the position
 * and focus handlers. The start and end group calls must stay paired and in the same order on
 * every call, or the remembered slots will not line up.
 */
package com.ralbevio.connect.android.connectmod.composeui

import android.app.Activity
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

//
//Class to add a wrapper modifier to the composables to intercept touch and coordinates events
//
internal class ConnectWrapperModifier(private val elementName: String, private val additionalInfo: String, private val activity: Activity): Function3<Modifier, Composer, Int, Modifier> {
    @OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // The group keys identify each remembered slot and must stay stable between recompositions
        composer.startReplaceableGroup(1202143114)
        if (isTraceInProgress()) {
            // This is paired with traceEventEnd further down, and both run only while a trace is
            // in progress.
            traceEventStart(1202143114, changed, -1,
                "com.ralbevio.connect.android.connectmod.composeui.ConnectComposeUI.Companion.connectWrapperModifier.<anonymous> (ConnectComposeUI.kt:239)")
        }

        //
        // Variables need to remember state
        //
        composer.startReplaceableGroup(1585363886)
        // The first composition gets Composer.Empty here, so a state holding null is created and
        // stored, and later recompositions get that same state object back.
        var rememberedCoordinates = composer.rememberedValue()
        if (rememberedCoordinates == Composer.Empty) {
            rememberedCoordinates = mutableStateOf<LayoutCoordinates?>(null)
            composer.updateRememberedValue(rememberedCoordinates)
        }
        @Suppress("UNCHECKED_CAST")
        val coordinatesState = rememberedCoordinates as MutableState<LayoutCoordinates?>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1585364046)
        var rememberedFocus = composer.rememberedValue()
        if (rememberedFocus == Composer.Empty) {
            // The focus flag starts false until the focus handler updates it.
            rememberedFocus = mutableStateOf(false)
            composer.updateRememberedValue(rememberedFocus)
        }
        @Suppress("UNCHECKED_CAST")
        val hasFocusState = rememberedFocus as MutableState<Boolean>
        composer.endReplaceableGroup()

        // Reads the Android View hosting this composition, which the focus handler needs.
        val view = composer.consume(LocalView)

        //
        //  Coordinates and Global Position modifier handler
        //
        composer.startReplaceableGroup(1585364178)
        // `or` is used instead of `||` so both changed calls always run, since each one records
        // its value in a slot.
        val keysChanged = composer.changed(elementName) or composer.changed(additionalInfo)
        var rememberedHandler = composer.rememberedValue()
        // If elementName changes from "a" to "b", a new handler is built with "b" but keeps the
        // same coordinatesState.
        if (keysChanged || rememberedHandler == Composer.Empty) {
            rememberedHandler = ConnectWrapperOnPositioned(elementName, additionalInfo, coordinatesState)
            composer.updateRememberedValue(rememberedHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val globallyPositionedHandler = rememberedHandler as (LayoutCoordinates) -> Unit
        composer.endReplaceableGroup()

        // The pointerInput calls are keyed on Unit, which never changes, so recomposition alone
        // does not restart those handlers.
        val wrapped = modifier
            .onGloballyPositioned(globallyPositionedHandler)
            .onFocusChanged( ConnectWrapperFocusHandler(view, hasFocusState) )
            .pointerInput(Unit, ConnectWrapperTouchPointerInput(activity))
            .pointerInput(Unit, ConnectWrapperGesturePointerInput(activity))
            .pointerInput(Unit, ConnectWrapperPointerInputEmpty ())

        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Closes the outer group opened at the top, after the trace has ended.
        composer.endReplaceableGroup()
        return wrapped
    }
}
