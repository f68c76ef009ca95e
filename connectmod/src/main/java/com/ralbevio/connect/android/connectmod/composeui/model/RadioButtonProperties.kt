package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize

/**
 * Properties for RadioButton composables
 */
data class RadioButtonProperties(
    override val id: String,
    override val position: Offset,
    override val size: IntSize,
    override val type: String = "RadioButton",

    // RadioButton specific properties
    val selected: Boolean,
    val color: Color?,
    val contentDescription: String? = null
) : ComposableProperties()
