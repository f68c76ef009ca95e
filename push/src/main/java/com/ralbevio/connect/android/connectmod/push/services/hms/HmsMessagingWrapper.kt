package com.ralbevio.connect.android.connectmod.push.services.hms

import com.ralbevio.connect.android.connectmod.push.test.TaskWrapper
import com.huawei.hmf.tasks.Task

/**
 * Wrapper for HmsMessaging class.
 */
open class HmsMessagingWrapper {
    /**
     * Check if auto-init is enabled.
     */
    open var isAutoInitEnabled: Boolean = false

    /**
     * Subscribe to a push topic.
     * @param topic The topic name
     */
    open fun subscribe(topic: String): Task<Unit> {
        // Every task method in this base class throws UnsupportedOperationException. A subclass,
        // such as HmsMessagingWrapperImpl or a test double, must override each method it uses.
        // Only isAutoInitEnabled works here; it is a plain local field that starts as false.
        throw UnsupportedOperationException("Base implementation - not supported")
    }

    /**
     * Subscribe to a push topic, wrapped in a [TaskWrapper].
     * @param topic The topic name
     */
    open fun subscribeWrapped(topic: String): TaskWrapper<Unit> {
        throw UnsupportedOperationException("Base implementation - not supported")
    }

    /**
     * Unsubscribe from a push topic.
     * @param topic The topic name
     */
    open fun unsubscribe(topic: String): Task<Unit> {
        throw UnsupportedOperationException("Base implementation - not supported")
    }

    /**
     * Unsubscribe from a push topic, wrapped in a [TaskWrapper].
     * @param topic The topic name
     */
    open fun unsubscribeWrapped(topic: String): TaskWrapper<Unit> {
        throw UnsupportedOperationException("Base implementation - not supported")
    }

    /**
     * Turn on push service.
     */
    open fun turnOnPush(): Task<Unit> {
        throw UnsupportedOperationException("Base implementation - not supported")
    }

    /**
     * Turn on push service, wrapped in a [TaskWrapper].
     */
    open fun turnOnPushWrapped(): TaskWrapper<Unit> {
        throw UnsupportedOperationException("Base implementation - not supported")
    }

    /**
     * Turn off push service.
     */
    open fun turnOffPush(): Task<Unit> {
        throw UnsupportedOperationException("Base implementation - not supported")
    }

    /**
     * Turn off push service, wrapped in a [TaskWrapper].
     */
    open fun turnOffPushWrapped(): TaskWrapper<Unit> {
        throw UnsupportedOperationException("Base implementation - not supported")
    }
}
