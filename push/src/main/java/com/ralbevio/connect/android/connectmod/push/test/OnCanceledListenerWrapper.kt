/*
 * Callback contract a TaskWrapper calls when its task is canceled; it carries no arguments.
 */
package com.ralbevio.connect.android.connectmod.push.test

interface OnCanceledListenerWrapper {
    fun onCanceled()
}
