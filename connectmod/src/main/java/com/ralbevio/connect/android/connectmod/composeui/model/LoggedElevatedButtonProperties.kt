/*
 * Holds the captured state of an ElevatedButton as a ComposableProperties value: its id, on-screen
 * position and size, text, enabled flag, and nullable shape, colors and elevation.
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.IntSize

/**
 * Represents ElevatedButton properties.
 */
internal data class LoggedElevatedButtonProperties(
  override val id: String,
  override val position: Offset,
  override val size: IntSize,
  val buttonText: String?,
  val enabled: Boolean,
  val shape: Shape?,
  val colors: ButtonColors?,
  val elevation: ButtonElevation?,
) : ComposableProperties() {
  /**
   * Declared in the body rather than the constructor, so callers cannot set it and it stays out of
   * the generated equals, hashCode, toString and copy.
   */
  override val type: String = "ElevatedButton"
}
