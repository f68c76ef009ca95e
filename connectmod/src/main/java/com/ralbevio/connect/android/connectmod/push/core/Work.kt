/*
 * Holds the outcome of an asynchronous task and hands it to callbacks, whether the outcome or the
 * listener arrives first. Each completion call records the state and reads the matching listener
 * under one lock, then invokes it after leaving the lock. Each add call stores its listener and
 * reads the state under the same lock, then invokes the listener at once if the matching outcome
 * is already recorded. Because both sides share the lock, one completion racing one registration
 * reaches the listener through exactly one path.
 */
package com.ralbevio.connect.android.connectmod.push.core

class Work<T> {
    /**
     * Guards the three listener slots and the state together.
     */
    private val lock = Any()
    private var successListener: ((T) -> Unit)? = null
    private var failureListener: ((Exception) -> Unit)? = null
    private var canceledListener: (() -> Unit)? = null
    private var state: WorkState<T> = WorkState.NotSet()

    fun onSuccess(result: T) {
        val listener =
            synchronized(lock) {
                state = WorkState.Success(result)
                successListener
            }
        // Invoked outside the lock so listener code can call back into this Work without holding
        // it.
        listener?.invoke(result)
    }

    fun onFailure(error: Exception) {
        val listener =
            synchronized(lock) {
                state = WorkState.Failure(error)
                failureListener
            }
        listener?.invoke(error)
    }

    fun onCanceled() {
        val listener =
            synchronized(lock) {
                state = WorkState.Canceled()
                canceledListener
            }
        listener?.invoke()
    }

    fun execute(callback: ResultCallback<T>) {
        addOnSuccessListener { callback.onSuccess(it) }
        addOnFailureListener { error -> callback.onFailure(error) }
        addOnCanceledListener { callback.onCanceled() }
    }

    fun addOnSuccessListener(listener: (T) -> Unit): Work<T> {
        val currentState =
            synchronized(lock) {
                // Each outcome has a single slot, so a later add replaces any earlier listener.
                successListener = listener
                state
            }
        if (currentState is WorkState.Success) {
            listener(currentState.result)
        }
        return this
    }

    fun addOnFailureListener(listener: (Exception) -> Unit): Work<T> {
        val currentState =
            synchronized(lock) {
                failureListener = listener
                state
            }
        if (currentState is WorkState.Failure) {
            listener(currentState.error)
        }
        return this
    }

    fun addOnCanceledListener(listener: () -> Unit): Work<T> {
        val currentState =
            synchronized(lock) {
                canceledListener = listener
                state
            }
        if (currentState is WorkState.Canceled) {
            listener()
        }
        return this
    }

    sealed class WorkState<T> {
        class NotSet<T> : WorkState<T>()

        class Success<T>(
            val result: T,
        ) : WorkState<T>()

        class Failure<T>(
            val error: Exception,
        ) : WorkState<T>()

        class Canceled<T> : WorkState<T>()
    }

    companion object {
        fun <T> error(error: Exception): Work<T> {
            val result = Work<T>()
            // Set without listeners, so any failure listener added later runs immediately on the
            // caller's thread.
            result.state = WorkState.Failure(error)
            return result
        }
    }
}
