/*
 * Logs a failed token send as an error under the ConnectPush tag, then drops the exception.
 */
package com.ralbevio.connect.android.connectmod.push

import android.util.Log

private object SendTokenFailureListener : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        Log.e(TAG, "Error while sending token: $e")
    }

    private const val TAG = "ConnectPush"
}
