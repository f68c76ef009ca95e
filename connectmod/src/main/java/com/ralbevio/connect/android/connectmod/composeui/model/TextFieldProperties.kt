/*
 * Holds a snapshot of a Compose text field: the text, style, accessibility description, on-screen
 * position and size required by its TextComposableProperties parent, plus editing settings such as
 * enabled and read-only state, error flag, line limits, keyboard options, shape and colors.
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.IntSize

/**
 * Data class representing the properties for a text field generated through Compose UI
 */
data class TextFieldProperties(

    override val id: String,
    override val value: String,
    override val textStyle: TextStyle,
    override val contentDescription: String?,
    override val position: Offset,
    override val size: IntSize,
    val enabled: Boolean,
    val readOnly: Boolean,
    val label: String?,
    val placeholder: String?,
    val isError: Boolean,
    val visualTransformation: VisualTransformation,
    val keyboardOptions: KeyboardOptions,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val shape: Shape,
    val colors: TextFieldColors
) : TextComposableProperties() {

    /**
     * Declared in the body rather than the constructor, so every instance reports "TextField", and
     * this property is left out of the generated equals, hashCode, toString and copy.
     */
    override val type: String = "TextField"
}
