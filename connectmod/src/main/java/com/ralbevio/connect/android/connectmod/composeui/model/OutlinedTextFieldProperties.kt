/*
 * Describes one outlined text field as a text composable: its id, on-screen position and size,
 * text and style, plus field settings such as label, error flag, line limits and input options. Of
 * its constructor properties only value is a var, so the text can change in place.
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
 * Properties for OutlinedTextField composables
 */
data class OutlinedTextFieldProperties(
    override val id: String,
    override var value: String,
    override val textStyle: TextStyle,
    override val contentDescription: String?,
    override val position: Offset,
    override val size: IntSize,
    val enabled: Boolean,
    val readOnly: Boolean,
    val label: String?,
    val placeholder: String?,
    val isError: Boolean,
    val visualTransformation: VisualTransformation?,
    val keyboardOptions: KeyboardOptions?,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val shape: Shape?,
    val colors: TextFieldColors?
) : TextComposableProperties() {
    /**
     * Declared in the body rather than the constructor, so every instance gets this same value and
     * it is left out of the generated equals, hashCode, copy and toString.
     */
    override val type: String = "OutlinedTextField"
}
