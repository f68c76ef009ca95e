/*
 * Callback contract a TaskWrapper calls with the task's result when it succeeds.
 */
package com.ralbevio.connect.android.connectmod.push.test

interface OnSuccessListenerWrapper<T> {
    fun onSuccess(result: T)
}
