/*
 * Callback contract a TaskWrapper calls with the exception when its task fails.
 */
package com.ralbevio.connect.android.connectmod.push.test

interface OnFailureListenerWrapper {
    fun onFailure(exception: Exception)
}
