/*
 * Describes a slider composable as an immutable value: shared id, position and size, plus current
 * value, allowed range, step count and optional colors.
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize

/**
 * As a data class, its equality and copy cover every constructor field, including type.
 */
data class SliderProperties(
    override val id: String,
    override val position: Offset,
    override val size: IntSize,
    override val type: String = "Slider",
    val value: Float,
    val valueRange: ClosedFloatingPointRange<Float>,
    val steps: Int,
    val activeTrackColor: Color?,
    val inactiveTrackColor: Color?,
    val thumbColor: Color?,
    val contentDescription: String? = null
) : ComposableProperties()
