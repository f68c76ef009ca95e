package com.ralbevio.connect.android.connectmod.push.core

/**
 * Callback receiving the result of an operation.
 */
interface ResultCallback<T> {

    /**
     * Called when the operation succeeds.
     *
     * @param result Optional result value
     */
    fun onSuccess(result: T? = null)

    /**
     * Called when the operation fails.
     *
     * @param error Cause of the failure
     */
    fun onFailure(error: Exception)

    /**
     * Called when the operation is canceled.
     */
    fun onCanceled()
}
