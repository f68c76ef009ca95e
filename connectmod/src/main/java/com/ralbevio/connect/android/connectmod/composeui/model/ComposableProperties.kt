package com.ralbevio.connect.android.connectmod.composeui.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * Base class for all captured Compose component properties
 */
abstract class ComposableProperties {
    /**
     * Shared fields every captured component supplies; type names the component kind, position and
     * size give its on-screen bounds.
     */
    abstract val id: String
    abstract val type: String
    abstract val position: Offset
    abstract val size: IntSize
}
