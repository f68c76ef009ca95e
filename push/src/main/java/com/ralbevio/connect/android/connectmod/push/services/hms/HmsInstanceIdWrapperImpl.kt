/*
 * Forwards token and AAID calls to the HmsInstanceId obtained once for the given context. getAAID
 * returns the raw HMS task, while getAAIDWrapped converts its result into an AAIDResultWrapper and
 * places the task inside a TaskWrapper.
 */
package com.ralbevio.connect.android.connectmod.push.services.hms

import android.content.Context
import com.ralbevio.connect.android.connectmod.push.model.mapper.hms.HmsAAIDResultWrapperImpl
import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.AAIDResultWrapper
import com.ralbevio.connect.android.connectmod.push.test.HmsTaskWrapperImpl
import com.ralbevio.connect.android.connectmod.push.test.TaskWrapper
import com.huawei.hmf.tasks.Task
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.aaid.entity.AAIDResult

/**
 * Implementation backed by the HMS SDK.
 */
class HmsInstanceIdWrapperImpl(context: Context) : HmsInstanceIdWrapper {
    private val hmsInstanceId: HmsInstanceId = HmsInstanceId.getInstance(context)
    
    override fun getToken(appId: String, scope: String): String? {
        return hmsInstanceId.getToken(appId, scope)
    }
    
    override fun deleteToken(appId: String, scope: String) {
        hmsInstanceId.deleteToken(appId, scope)
    }
    
    override fun getAAID(): Task<AAIDResult> {
        return hmsInstanceId.aaid
    }
    
    /**
     * Each call starts a new AAID request, and continueWith builds a second task whose result is
     * an HmsAAIDResultWrapperImpl around the AAIDResult.
     */
    override fun getAAIDWrapped(): TaskWrapper<AAIDResultWrapper> {
        // Create custom task that completes with wrapped result
        val wrappedTask = hmsInstanceId.aaid.continueWith { task ->
            HmsAAIDResultWrapperImpl(task.result) as AAIDResultWrapper
        }
        return HmsTaskWrapperImpl(wrappedTask)
    }
}
