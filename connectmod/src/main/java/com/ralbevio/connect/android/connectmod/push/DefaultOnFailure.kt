package com.ralbevio.connect.android.connectmod.push

/**
 * Default callback to notify that asynchronous Connect push enablement has failed.
 */
internal object DefaultOnFailure : (Exception) -> Unit {
    /**
     * Intentionally empty: failures are dropped unless a handler is supplied.
     */
    override fun invoke(e: Exception) {
    }
}
