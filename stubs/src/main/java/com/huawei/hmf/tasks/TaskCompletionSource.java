// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hmf.tasks;

/** Producer side of a {@link Task}: completes it once, with a result, an exception or a cancel. */
public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    /** Returns the task this source completes. */
    public Task<TResult> getTask() {
        return task;
    }

    /** Completes the task successfully; throws IllegalStateException if it is already complete. */
    public void setResult(TResult result) {
        task.complete(result, null, false);
    }

    /** Completes the task with a failure; throws IllegalStateException if it is already complete. */
    public void setException(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("exception == null");
        }
        task.complete(null, exception, false);
    }

    /** Cancels the task; throws IllegalStateException if it is already complete. */
    public void setCanceled() {
        task.complete(null, null, true);
    }
}
