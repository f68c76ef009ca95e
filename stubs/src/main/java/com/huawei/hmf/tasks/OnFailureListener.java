// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hmf.tasks;

/** Called with the exception when a task fails. */
public interface OnFailureListener {

    void onFailure(Exception exception);
}
