/*
 * Base for composables that carry text; subclasses must supply the string, its style and a
 * nullable description.
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.ui.text.TextStyle

abstract class TextComposableProperties : ComposableProperties() {
    abstract val value: String
    abstract val textStyle: TextStyle
    abstract val contentDescription: String?
}
