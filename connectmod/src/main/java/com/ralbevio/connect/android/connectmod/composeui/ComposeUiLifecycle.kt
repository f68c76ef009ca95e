package com.ralbevio.connect.android.connectmod.composeui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleEventObserver

/**
 * Main initializer for Compose UI instrumentation.
 *
 * This singleton object handles the setup and lifecycle management of automatic
 * UI interaction capture for Jetpack Compose applications. It integrates with
 * Android's lifecycle system to track user interactions with Compose components
 * throughout the app's lifecycle.
 */
object ComposeUiLifecycle {
    /**
     * Shared handler, so every Initialize call routes events to the same instance.
     */
    const val TAG = "ComposeUiLifecycle"

    internal val lifecycleHandler : LifecycleHandler = LifecycleHandler()

    /**
     * Composable function that initializes automatic Compose UI instrumentation.
     */
    @Composable
    fun Initialize() {
        // Get lifecycle owner
        val lifecycleOwner = LocalLifecycleOwner.current
        val context = LocalContext.current

        // Set up lifecycle observer
        DisposableEffect(lifecycleOwner) {
            // Captures the context from this composition; a new observer is built whenever the
            // lifecycle owner changes.
            val observer = LifecycleEventObserver { _, event ->
                lifecycleHandler.handleLifecycleEvent(event, context)
            }

            // Adding the observer replays events up to the current state, so the handler can see
            // events that happened before this composition.
            lifecycleOwner.lifecycle.addObserver(observer)

            // Cleanup when composable disposed
            onDispose {
                // Removing the observer on dispose or owner change stops the old owner from
                // driving the handler and avoids leaking the captured context.
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}
