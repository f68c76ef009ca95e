/*
 * Records a captured button's placement, optional label, screen name and description, enabled
 * state and nullable styling objects under the fixed type "Button".
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.IntSize

/**
 * Button-specific properties
 */
data class ButtonProperties(
    override val id: String,
    override val position: Offset,
    override val size: IntSize,
    val contentDescription: String?,
    val screenName: String?,
    val buttonText: String?,
    val enabled: Boolean,
    val shape: Shape?,
    val colors: ButtonColors?,
    val elevation: ButtonElevation?,
    val border: BorderStroke?
) : ComposableProperties() {
    /**
     * As a body property it stays out of the generated equals, hashCode, toString and copy.
     */
    override val type: String = "Button"
}
