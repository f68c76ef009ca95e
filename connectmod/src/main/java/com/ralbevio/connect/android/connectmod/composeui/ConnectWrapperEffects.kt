package com.ralbevio.connect.android.connectmod.composeui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ralbevio.connect.android.connectmod.Connect
import com.ralbevio.connect.android.connectmod.composeui.util.ScreenComposableManager
import com.ralbevio.connect.android.connectmod.model.ConnectScreenviewType
import com.ralbevio.connect.android.connectmod.push.ConnectPushConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts Connect for the activity's application and enables it with the given app key, url and
 * push config, or with the bundled config when the app key or url is missing.
 */
internal suspend fun initAndEnableConnect(context: Context, postMessageURL: String?, appKey: String?, pushConfig: ConnectPushConfig?) {
    // The cast requires an Activity context; any other Context throws ClassCastException before
    // Connect is started.
    Connect.init((context as Activity).application)
    // Both key and url must be non-empty. If either is null or empty, neither is used and
    // pushConfig is dropped as well.
    if (!appKey.isNullOrEmpty() && !postMessageURL.isNullOrEmpty()) {
        Connect.enable(appKey, postMessageURL, pushConfig)
    } else {
        Connect.enable()
    }
}

/**
 * Keeps the route of the NavController's current destination in [currentRouteState] until
 * the effect is disposed.
 */
internal fun DisposableEffectScope.trackDestinationRoute(
    navController: NavController,
    coroutineScope: CoroutineScope,
    currentRouteState: MutableState<String?>
): DisposableEffectResult {
    // The route is written through coroutineScope, so the state may update after the callback has
    // returned.
    val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
        coroutineScope.launch { currentRouteState.value = destination.route }
    }
    navController.addOnDestinationChangedListener(listener)
    // Removing the same listener instance on dispose stops any further writes once the effect
    // leaves composition.
    return onDispose { navController.removeOnDestinationChangedListener(listener) }
}

/**
 * Makes a new route the current screen, the previous one its referrer, and logs a screen view.
 */
internal suspend fun logScreenViewForRoute(currentRouteState: MutableState<String?>, context: Context) {
    // A null route logs nothing and leaves the current and referrer screens unchanged.
    val route = currentRouteState.value ?: return
    val current = ScreenComposableManager.getCurrentScreen()
    // The same route seen twice logs once, and the referrer only moves on a real route change.
    if (route == current) return
    // On the first route there is no current screen, so whatever referrer was set before is kept.
    current?.let { ScreenComposableManager.setReferrerScreen(it) }
    ScreenComposableManager.setCurrentScreen(route)
    Connect.logScreenview(context as Activity, route, ConnectScreenviewType.LOAD, ScreenComposableManager.getReferrerScreen())
}
