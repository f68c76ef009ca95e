/*
 * Failure listener that passes each exception it receives to the callback given at construction.
 */
package com.ralbevio.connect.android.connectmod.push.test

class FailureListener(private val callback: (Exception) -> Unit): OnFailureListenerWrapper {

    override fun onFailure(exception: Exception) {
        this.callback.invoke(exception)
    }
}
