package com.ralbevio.connect.android.connectmod.push

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.activity.ComponentActivity

/**
 * When push is initialized, refreshes the registration and requests the notification
 * permission if it has not been determined yet.
 */
private val refreshPushOnResume: (Activity) -> Unit = {
    if (ConnectPush.isInitialized()) {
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

/**
 * Runs [refreshPushOnResume] whenever an activity that [filter] accepts comes to the
 * foreground.
 */
internal class ActivityLifecycleHandler(
    private val filter: (Activity) -> Boolean
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        if (filter(activity)) refreshPushOnResume(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
