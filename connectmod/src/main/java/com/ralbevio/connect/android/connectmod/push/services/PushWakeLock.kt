/*
 * Holds a partial wake lock so the CPU keeps running while a push is handled. Construction throws
 * IllegalStateException if no PowerManager is available.
 */
package com.ralbevio.connect.android.connectmod.push.services

import android.content.Context
import android.os.PowerManager
import android.util.Log

import androidx.annotation.RestrictTo

/**
 * Minimal wakelock helper to keep CPU awake briefly while processing
 * push messages.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PushWakeLock(context: Context) {

    private val powerManager: PowerManager = (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)
        ?: throw IllegalStateException("PowerManager unavailable")

    /**
     * The lock is not reference-counted, so a single release() undoes any number of acquire()
     * calls. The isHeld checks make repeated calls do nothing.
     */
    private val wakeLock: PowerManager.WakeLock = powerManager.newWakeLock(
        PowerManager.PARTIAL_WAKE_LOCK,
        WAKE_LOCK_TAG
    ).apply { setReferenceCounted(false) }

    fun acquire() {
        if (!wakeLock.isHeld) {
            // The lock lapses by itself after 10,000 ms even if release() is never called.
            wakeLock.acquire(TIMEOUT_MS)
            Log.d(TAG, "Wake lock acquired")
        }
    }

    fun release() {
        if (wakeLock.isHeld) {
            wakeLock.release()
            Log.d(TAG, "Wake lock released")
        }
    }

    private companion object {
        private const val TAG = "PushWakeLock"
        private const val WAKE_LOCK_TAG = "acoustic:push_received"
        private const val TIMEOUT_MS = 10_000L
    }
}
