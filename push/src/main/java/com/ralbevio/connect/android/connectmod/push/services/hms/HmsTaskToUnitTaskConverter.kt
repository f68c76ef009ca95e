package com.ralbevio.connect.android.connectmod.push.services.hms

import com.huawei.hmf.tasks.Task
import com.huawei.hmf.tasks.TaskCompletionSource

/**
 * Converts HMS Task<Void> to Task<Unit>
 *
 * Creates a new TaskCompletionSource that mirrors the outcome of the original task.
 */
object HmsTaskToUnitTaskConverter {
    fun toUnitTask(voidTask: Task<Void>): Task<Unit> {
        val completionSource = TaskCompletionSource<Unit>()

        // Successfully convert Void to Unit when the original task completes
        voidTask.addOnSuccessListener {
            // Each outcome (success, failure or cancellation) completes the new source once, so it
            // ends the same way as the original.
            completionSource.setResult(Unit)
        }

        // Propagate failure
        voidTask.addOnFailureListener { exception ->
            completionSource.setException(exception)
        }

        // Propagate cancellation
        voidTask.addOnCanceledListener {
            try {
                // setCanceled is looked up by reflection. If the lookup or the call fails, the
                // task fails with a RuntimeException instead, so callers still see it finish.
                completionSource.javaClass.getMethod("setCanceled").invoke(completionSource)
            } catch (e: Exception) {
                completionSource.setException(
                    RuntimeException("Task was canceled")
                )
            }
        }

        return completionSource.task
    }
}
