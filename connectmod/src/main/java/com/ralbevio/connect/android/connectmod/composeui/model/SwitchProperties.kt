/*
 * Describes a switch composable as an immutable value: shared id, position and size, plus checked
 * state, optional thumb and track colors and a description.
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize

data class SwitchProperties(
    override val id: String,
    override val position: Offset,
    override val size: IntSize,
    override val type: String = "Switch",
    val checked: Boolean,
    val thumbColor: Color?,
    val trackColor: Color?,
    val contentDescription: String? = null
) : ComposableProperties()
