/*
 * Cancel listener that runs the no-argument callback given at construction whenever onCanceled is
 * called.
 */
package com.ralbevio.connect.android.connectmod.push.test

class CanceledListener(private val callback: () -> Unit): OnCanceledListenerWrapper {

    override fun onCanceled() {
        this.callback.invoke()
    }
}
