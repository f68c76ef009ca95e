/*
 * Works as a layout callback that writes each new LayoutCoordinates into a shared MutableState, so
 * composables reading that state recompose with the element's current position and size.
 */
package com.ralbevio.connect.android.connectmod.composeui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Keeps the latest coordinates of the wrapped element in [coordinatesState].
 */
internal class ConnectWrapperOnPositioned(
    private val elementName: String,
    private val additionalInfo: String,
    private val coordinatesState: MutableState<LayoutCoordinates?>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        coordinatesState.value = coordinates
    }
}
