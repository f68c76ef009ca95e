/*
 * Supplies a DisposableEffect body that does no setup work and returns a result whose dispose is
 * empty, so leaving composition runs nothing.
 */
package com.ralbevio.connect.android.connectmod.composeui.customcomposable

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal object LoggedButtonDisposeEffect :
        (DisposableEffectScope) -> DisposableEffectResult {
        override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
            // Each call returns a new result object.
            return object : DisposableEffectResult {
                override fun dispose() {
                }
            }
        }
    }
