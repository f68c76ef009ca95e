package com.ralbevio.connect.android.connectmod.push.services.hms

import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.AAIDResultWrapper
import com.ralbevio.connect.android.connectmod.push.test.TaskWrapper
import com.huawei.hmf.tasks.Task
import com.huawei.hms.aaid.entity.AAIDResult

/**
 * Interface wrapper for HmsInstanceId.
 */
interface HmsInstanceIdWrapper {
    /**
     * Callers depend on this interface so tests can replace HmsInstanceId; getToken may return
     * null.
     */
    fun getToken(appId: String, scope: String): String?
    fun deleteToken(appId: String, scope: String)
    
    /**
     * Get AAID (Anonymous Application Identifier).
     */
    fun getAAID(): Task<AAIDResult>
    
    /**
     * Get AAID wrapped in a [TaskWrapper].
     */
    fun getAAIDWrapped(): TaskWrapper<AAIDResultWrapper>
}
