/*
 * Adapts a Huawei Task to TaskWrapper. Each add method registers a lambda on the wrapped task that
 * forwards the task's result, exception or cancel event to the given wrapper listener.
 */
package com.ralbevio.connect.android.connectmod.push.test

import com.huawei.hmf.tasks.Task

class HmsTaskWrapperImpl<T>(private val task: Task<T>): TaskWrapper<T> {

    override fun addOnSuccessListener(listener: OnSuccessListenerWrapper<T>): TaskWrapper<T> {
        task.addOnSuccessListener { listener.onSuccess(it) }
        // Returning this lets listener registrations be chained on the wrapper.
        return this
    }

    override fun addOnFailureListener(listener: OnFailureListenerWrapper): TaskWrapper<T> {
        task.addOnFailureListener { listener.onFailure(it) }
        return this
    }

    override fun addOnCanceledListener(listener: OnCanceledListenerWrapper): TaskWrapper<T> {
        task.addOnCanceledListener { listener.onCanceled() }
        return this
    }
}
