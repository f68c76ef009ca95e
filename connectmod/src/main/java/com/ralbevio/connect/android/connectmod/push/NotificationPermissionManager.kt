/*
 * Asks for the POST_NOTIFICATIONS permission on behalf of one activity and reports the outcome.
 * attach registers this object as a lifecycle observer and a permission launcher on the activity's
 * result registry, then checks at once. Every outcome goes through handleResult, which saves it to
 * NotificationPermissionStore and passes it to the optional callback. That includes a grant
 * implied by the API level, an existing grant and the answer from the system dialog. onDestroy
 * unregisters the launcher and removes the observer.
 */
package com.ralbevio.connect.android.connectmod.push

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Manages the POST_NOTIFICATIONS runtime permission lifecycle.
 *
 * @param onPermissionResult Optional callback receiving the permission result.
 */
class NotificationPermissionManager(
    private val onPermissionResult: ((Boolean) -> Unit)?
) : DefaultLifecycleObserver {

    private var launcher: ActivityResultLauncher<String>? = null

    fun attach(activity: ComponentActivity) {
        activity.lifecycle.addObserver(this)
        // The launcher must be set before requestIfNeeded runs, because with a null launcher the
        // request only logs a warning.
        launcher = activity.activityResultRegistry.register(
            REGISTRY_KEY,
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            handleResult(activity, granted)
        }
        requestIfNeeded(activity)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregistering drops the result callback, which holds the activity, so it is not kept
        // after destruction.
        launcher?.unregister()
        launcher            = null
        owner.lifecycle.removeObserver(this)
    }

    private fun requestIfNeeded(activity: ComponentActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Permission not required on API < 33 — treat as granted.
            handleResult(activity, true)
            return
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED) {
            // Already granted.
            handleResult(activity, true)
            return
        }
        // The system dialog's answer arrives later, through the callback registered in attach.
        launcher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            ?: Log.w(TAG, "Permission launcher is null — was attach() called?")
    }

    private fun handleResult(activity: ComponentActivity, granted: Boolean) {
        Log.d(TAG, "POST_NOTIFICATIONS permission result: granted=$granted")
        NotificationPermissionStore.save(activity.applicationContext, granted)
        onPermissionResult?.invoke(granted)
    }

    companion object {
        private const val TAG            = "NotificationPermissionManager"
        private const val REGISTRY_KEY   = "connect_post_notifications_permission"
    }
}
