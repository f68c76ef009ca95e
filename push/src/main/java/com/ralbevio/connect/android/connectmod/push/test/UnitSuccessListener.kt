/*
 * Success listener for Unit-typed tasks that ignores the Unit result and runs its no-argument
 * callback.
 */
package com.ralbevio.connect.android.connectmod.push.test

class UnitSuccessListener(private val callback: () -> Unit) : OnSuccessListenerWrapper<Unit> {

    override fun onSuccess(result: Unit) {
        callback.invoke()
    }
}
