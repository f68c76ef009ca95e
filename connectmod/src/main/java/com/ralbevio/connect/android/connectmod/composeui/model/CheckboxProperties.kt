package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize

/**
 * Checkbox properties
 */
data class CheckboxProperties(
    override val id: String,
    override val position: Offset,
    override val size: IntSize,
    override val type: String = "Checkbox",
    val checked: Boolean,
    val color: Color?,
    val contentDescription: String? = null
) : ComposableProperties()
