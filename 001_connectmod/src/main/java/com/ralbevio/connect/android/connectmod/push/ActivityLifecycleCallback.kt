package com.ralbevio.connect.android.connectmod.push

import android.app.Activity

import androidx.activity.ComponentActivity

/**
 * When push is initialized, refreshes the registration and requests the notification
 * permission if it has not been determined yet.
 */
private val ActivityLifecycleCallback: (Activity) -> Unit = {
    if (ConnectPush.isInitialized) {
        ConnectPush.run {
            sendToken(it)
            // Only a ComponentActivity can host the permission request, and it is asked only while
            // the state is undetermined.
            if (it is ComponentActivity && getPushPermissionState(it) == PushPermissionState.NOT_DETERMINED) {
                requestNotificationPermission(it)
            }
        }
    }
}
