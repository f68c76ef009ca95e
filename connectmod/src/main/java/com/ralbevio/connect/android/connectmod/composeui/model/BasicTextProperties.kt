/*
 * Records a captured text composable's string, style, optional description and placement under the
 * fixed type "Text".
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntSize

/**
 * BasicText-specific properties
 */
data class BasicTextProperties(
    override val id: String,
    override val value: String,
    override val textStyle: TextStyle,
    override val contentDescription: String?,
    override val position: Offset,
    override val size: IntSize
) : TextComposableProperties() {
    /**
     * This is a body property, so it is left out of the generated equals, hashCode, toString and
     * copy.
     */
    override val type: String = "Text"
}
