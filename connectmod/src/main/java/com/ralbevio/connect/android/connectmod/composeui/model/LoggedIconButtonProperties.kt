/*
 * Holds one icon button's id, position, size, optional screen name and description, enabled flag
 * and nullable colors, under a fixed type label.
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.material3.IconButtonColors
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

data class LoggedIconButtonProperties(
    override val id: String,
    val contentDescription: String?,
    override val position: Offset,
    override val size: IntSize,
    val screenName: String?,
    val enabled: Boolean,
    val colors: IconButtonColors?,
) : ComposableProperties() {
    override val type: String = "IconButton"
}
