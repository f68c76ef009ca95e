/*
 * Holds the captured state of a FilledTonalButton as a ComposableProperties value, with the same
 * fields as the ElevatedButton model plus a nullable content description and screen name.
 */
package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.IntSize

/**
 * Represents FilledTonalButton properties.
 */
internal data class LoggedFilledTonalButtonProperties(
  override val id: String,
  val contentDescription: String?,
  override val position: Offset,
  override val size: IntSize,
  val screenName: String?,
  val buttonText: String?,
  val enabled: Boolean,
  val shape: Shape?,
  val colors: ButtonColors?,
  val elevation: ButtonElevation?,
) : ComposableProperties() {
  /**
   * Fixed in the body, so it is always "FilledTonalButton" and plays no part in the data class's
   * generated equality, hashing, toString or copy.
   */
  override val type: String = "FilledTonalButton"
}
