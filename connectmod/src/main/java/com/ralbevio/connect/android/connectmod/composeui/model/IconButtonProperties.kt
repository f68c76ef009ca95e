package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize

/**
 * Represents IconButton properties.
 *
 * @property iconName The default icon resource Id name.
 * @property tint The tint color for the icon.
 */
internal data class IconButtonProperties(
  override val id: String,
  override val position: Offset,
  override val size: IntSize,
  override val type: String = "IconButton",
  val iconName: String?,
  val tint: Color?,
  val contentDescription: String? = null,
) : ComposableProperties()
