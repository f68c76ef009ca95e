/*
 * Forwards topic subscription, push on/off and the auto-init flag to the HmsMessaging instance for
 * the context. It overrides every base-class method, each of which would otherwise throw
 * UnsupportedOperationException. toUnitTask turns each HMS Task<Void> into a Task<Unit> that
 * mirrors its success, failure or cancellation. The Wrapped variants also place that task inside
 * an HmsTaskWrapperImpl.
 */
package com.ralbevio.connect.android.connectmod.push.services.hms

import android.content.Context
import com.ralbevio.connect.android.connectmod.push.test.HmsTaskWrapperImpl
import com.ralbevio.connect.android.connectmod.push.test.TaskWrapper
import com.huawei.hmf.tasks.Task
import com.huawei.hms.push.HmsMessaging

/**
 * Implementation backed by the HMS SDK.
 */
class HmsMessagingWrapperImpl(context: Context) : HmsMessagingWrapper() {
    private val hmsMessaging: HmsMessaging = HmsMessaging.getInstance(context)

    /**
     * Reads and writes go straight to HmsMessaging, so the base-class default of false is not used
     * here.
     */
    override var isAutoInitEnabled: Boolean
        get() = hmsMessaging.isAutoInitEnabled
        set(value) {
            hmsMessaging.isAutoInitEnabled = value
        }

    override fun subscribe(topic: String): Task<Unit> {
        return hmsMessaging.subscribe(topic).toUnitTask()
    }

    /**
     * Makes its own subscribe call, so calling both subscribe and subscribeWrapped for one topic
     * sends two requests.
     */
    override fun subscribeWrapped(topic: String): TaskWrapper<Unit> {
        return HmsTaskWrapperImpl(hmsMessaging.subscribe(topic).toUnitTask())
    }

    override fun unsubscribe(topic: String): Task<Unit> {
        return hmsMessaging.unsubscribe(topic).toUnitTask()
    }

    override fun unsubscribeWrapped(topic: String): TaskWrapper<Unit> {
        return HmsTaskWrapperImpl(hmsMessaging.unsubscribe(topic).toUnitTask())
    }

    override fun turnOnPush(): Task<Unit> {
        return hmsMessaging.turnOnPush().toUnitTask()
    }

    override fun turnOnPushWrapped(): TaskWrapper<Unit> {
        return HmsTaskWrapperImpl(hmsMessaging.turnOnPush().toUnitTask())
    }

    override fun turnOffPush(): Task<Unit> {
        return hmsMessaging.turnOffPush().toUnitTask()
    }

    override fun turnOffPushWrapped(): TaskWrapper<Unit> {
        return HmsTaskWrapperImpl(hmsMessaging.turnOffPush().toUnitTask())
    }
}
