/*
 * Chainable interface for attaching success, failure and cancel listeners to an asynchronous task;
 * each add method returns a TaskWrapper.
 */
package com.ralbevio.connect.android.connectmod.push.test

interface TaskWrapper<T> {
    fun addOnSuccessListener(listener: OnSuccessListenerWrapper<T>): TaskWrapper<T>
    fun addOnFailureListener(listener: OnFailureListenerWrapper): TaskWrapper<T>
    fun addOnCanceledListener(listener: OnCanceledListenerWrapper): TaskWrapper<T>
}
