// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hmf.tasks;

/** Turns a completed task into the result of a follow-up task (see {@link Task#continueWith}). */
public interface Continuation<TResult, TContinuationResult> {

    /** Runs once {@code task} is complete, whatever its outcome. */
    TContinuationResult then(Task<TResult> task) throws Exception;
}
