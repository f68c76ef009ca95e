package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.material3.ButtonColors
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.IntSize

/**
 * Represents a logged view of a TextButton in the UI hierarchy.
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
 */
data class LoggedTextButtonProperties(
    override val id: String,
    val contentDescription: String?,
    override val position: Offset,
    override val size: IntSize,
    val screenName: String?,
    val buttonText: String?,
    val enabled: Boolean,
    val shape: Shape?,
    val colors: ButtonColors?
) : ComposableProperties() {
    /**
     * Constant type tag kept out of the constructor, so copy() cannot change it and data-class
     * equality ignores it. Apart from this tag, the only difference from the outlined variant is
     * the missing border field.
     */
    override val type: String = "TextButton"
}
