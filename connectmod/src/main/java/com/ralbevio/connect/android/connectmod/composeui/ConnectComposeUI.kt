/*
 * Provides a composable wrapper that marks Compose UI as present, starts Connect setup once, and
 * runs a screen-view step whenever the tracked route changes. The wrapper applies
 * connectWrapperModifier, bound to the hosting Activity, to its own Box. It supplies a second such
 * modifier to child composables through LocalLogModifier. Route state lives in a remembered
 * MutableState that is handed to trackDestinationRoute and keys the screen-view effect. The
 * companion also declares semantics properties for text, content description and element type.
 */
package com.ralbevio.connect.android.connectmod.composeui

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavController
import com.ralbevio.connect.android.connectmod.Connect
import com.ralbevio.connect.android.connectmod.push.ConnectPushConfig
import com.ibm.eo.util.LogInternal

class ConnectComposeUI {

    companion object {
        /**
         * Prefix for log messages such as the detection message in ConnectWrapper.
         */
        internal val TAG = "ConnectComposeUI"

        // CompositionLocal to pass the connectWrapperModifier to underlying composables
        private val LocalLogModifier: ProvidableCompositionLocal<Modifier> = compositionLocalOf { Modifier }

        // Semantic keys
        private val TextKey = SemanticsPropertyKey<String>("text")
        /**
         * Public so callers can set this key inside their own semantics blocks.
         */
        var SemanticsPropertyReceiver.text by TextKey

        private val ContentDescriptionKey = SemanticsPropertyKey<String>("contentDescription")
        /**
         * Private, so it can be set only from code inside this companion.
         */
        private var SemanticsPropertyReceiver.contentDescription by ContentDescriptionKey

        private val ElementTypeKey = SemanticsPropertyKey<String>("elementType")
        var SemanticsPropertyReceiver.elementType by ElementTypeKey

        // App Initiation
        internal var _startTime = System.currentTimeMillis()

        @SuppressLint("ReturnFromAwaitPointerEventScope")
        fun Modifier.connectWrapperModifier(
            activity: Activity,
            elementName: String = "Unknown Element",
            additionalInfo: String? = null
        ): Modifier =
            this.composed {
                // Called with the composed receiver, the current composer and 0 as the changed
                // flags, so it runs separately for each element that uses the modifier.
                ConnectWrapperModifier(elementName, additionalInfo.orEmpty(), activity)(this, currentComposer, 0)
            }

        @Composable
        fun ConnectWrapper(
            navController: NavController,
            modifier: Modifier = Modifier,
            postMessageURL: String? = null,
            appKey: String? = null,
            pushConfig: ConnectPushConfig? = null,
            content: @Composable () -> Unit
        ) {
            // Runs again on every recomposition of the wrapper, not just the first one.
            Connect.hasComposeUI = true

            LogInternal.log("$TAG -Compose UI is detected")

            val context = LocalContext.current

            // Precondition: LocalContext must itself be an Activity; any other context makes this
            // cast throw ClassCastException.
            val activity = context as Activity

            // Built from an empty Modifier, unlike finalModifier, which chains the caller's
            // modifier; only this one reaches children.
            val logModifier = Modifier.connectWrapperModifier(
                activity = activity
            )

            // Remembered so the route survives recomposition; it is null until a route is stored.
            val currentRouteState = remember { mutableStateOf<String?>(null) }
            val coroutineScope = rememberCoroutineScope()

            // Keyed on Unit, so setup runs once per entry into the composition and is not repeated
            // on recomposition.
            LaunchedEffect(Unit) {
                initAndEnableConnect(context, postMessageURL, appKey, pushConfig)
            }

            ComposeUiLifecycle.Initialize()

            // Add listener when NavHost is available
            DisposableEffect(navController) {
                // Keyed on navController, so passing a different controller disposes the old
                // effect and starts a new one; the return value serves as the disposal result.
                trackDestinationRoute(navController, coroutineScope, currentRouteState)
            }

            // Screen view tracking with last route
            LaunchedEffect(currentRouteState.value) {
                // Each change of the route value cancels the previous run and starts a new one;
                // the initial null value also triggers one run.
                logScreenViewForRoute(currentRouteState, context)
            }

            val finalModifier = modifier.connectWrapperModifier(
                activity = activity
            )

            // Wrap modifier AND pass it to CompositionLocal
            Box(modifier = finalModifier, contentAlignment = Alignment.TopStart) {
                // Children read the modifier through LocalLogModifier.current.
                CompositionLocalProvider(LocalLogModifier provides logModifier) {
                    content()
                }
            }
        }

    }
}
