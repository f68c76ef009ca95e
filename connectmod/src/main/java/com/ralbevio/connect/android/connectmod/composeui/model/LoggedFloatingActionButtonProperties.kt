/*
 * Holds one floating action button's id, position, size, optional screen name and description, and
 * nullable styling values, and gives its ComposableProperties parent a fixed type label.
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.material3.FloatingActionButtonElevation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.IntSize

data class LoggedFloatingActionButtonProperties(
    override val id: String,
    val contentDescription: String?,
    override val position: Offset,
    override val size: IntSize,
    val screenName: String?,
    val shape: Shape?,
    val containerColor: Color?,
    val contentColor: Color?,
    val elevation: FloatingActionButtonElevation?,
) : ComposableProperties() {
    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it.
     */
    override val type: String = "FloatingActionButton"
}
