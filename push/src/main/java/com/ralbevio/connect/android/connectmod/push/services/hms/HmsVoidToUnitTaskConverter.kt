package com.ralbevio.connect.android.connectmod.push.services.hms

import com.huawei.hmf.tasks.Task

/**
 * Extension function to convert HMS Task<Void> to Task<Unit>
 */
fun Task<Void>.toUnitTask(): Task<Unit> {
    // Shorthand that gives the same result as calling HmsTaskToUnitTaskConverter.toUnitTask.
    return HmsTaskToUnitTaskConverter.toUnitTask(this)
}
