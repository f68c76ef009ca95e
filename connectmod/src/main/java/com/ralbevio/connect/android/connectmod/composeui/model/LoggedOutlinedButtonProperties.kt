package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.IntSize

/**
 * Represents a logged view of an OutlinedButton in the UI hierarchy.
 *
 * @property id Unique identifier for this node
 * @property contentDescription Accessibility content description
 * @property position Screen position coordinates
 * @property size Dimensions of the view
 * @property screenName Name of the parent screen
 * @property buttonText The text content of the button
 * @property enabled Whether the button is enabled
 * @property shape Optional shape information
 * @property colors Optional colors information
 * @property border Optional border information
 */
data class LoggedOutlinedButtonProperties(
    override val id: String,
    val contentDescription: String?,
    override val position: Offset,
    override val size: IntSize,
    val screenName: String?,
    val buttonText: String?,
    val enabled: Boolean,
    val shape: Shape?,
    val colors: ButtonColors?,
    val border: BorderStroke?
) : ComposableProperties() {
    /**
     * Fixed type tag for this node, declared in the body rather than the constructor, so it never
     * varies per instance and stays out of the generated equals, hashCode, copy and toString. It
     * tells outlined buttons apart from other button kinds that share the same fields.
     */
    override val type: String = "OutlinedButton"
}
