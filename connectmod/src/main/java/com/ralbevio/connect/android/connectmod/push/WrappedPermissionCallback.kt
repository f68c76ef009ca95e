/*
 * Wraps a permission callback so that each result first resends the push token through the
 * activity's application context, then reaches the optional inner callback.
 */
package com.ralbevio.connect.android.connectmod.push

import androidx.activity.ComponentActivity

private class WrappedPermissionCallback(
    private val activity: ComponentActivity,
    private val effectiveCallback: ((Boolean) -> Unit)?
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        ConnectPush.sendToken(activity.applicationContext)
        effectiveCallback?.invoke(granted)
    }
}
