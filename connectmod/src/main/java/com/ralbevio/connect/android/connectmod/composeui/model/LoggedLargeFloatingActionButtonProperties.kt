/*
 * Carries the same fields as the floating action button record but a different type string, so the
 * two kinds of button differ by type alone.
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.material3.FloatingActionButtonElevation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.IntSize

data class LoggedLargeFloatingActionButtonProperties(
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
     * Unlike the constructor fields, this value is not part of equals, hashCode or copy.
     */
    override val type: String = "LargeFloatingActionButton"
}
