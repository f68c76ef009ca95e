/*
 * Converts focus changes into keyboard events. As a focus callback, it stores the new focus flag
 * in shared MutableState and calls Connect.logKeyboardEvent only when focus is gained or lost.
 */
package com.ralbevio.connect.android.connectmod.composeui

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.ralbevio.connect.android.connectmod.Connect

internal class ConnectWrapperFocusHandler(
    private val view: View,
    private val isFocused: MutableState<Boolean>
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        val wasFocused = isFocused.value
        isFocused.value = focusState.isFocused

        // Comparing against the previous value means repeated callbacks with the same focus state
        // log nothing.
        if (!wasFocused && isFocused.value) {
            // Focus gained: log keyboard shown
            Connect.logKeyboardEvent(view.context.applicationContext, true)

        } else if (wasFocused && !isFocused.value) {
            // Focus lost: log keyboard hidden
            Connect.logKeyboardEvent(view.context.applicationContext, false)

        }

    }

}
