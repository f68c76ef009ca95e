package com.ralbevio.connect.android.connectmod.push

/**
 * Callback for turning on push service.
 */
private val TurnOnPushCallback: (Unit) -> Unit = {
    ConnectPush.application?.let {
        // Does nothing while no application is set.
        ConnectPush.sendToken(it.applicationContext)
    }
}
