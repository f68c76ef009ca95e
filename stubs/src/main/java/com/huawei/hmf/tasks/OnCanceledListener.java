// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hmf.tasks;

/** Called when a task is canceled. */
public interface OnCanceledListener {

    void onCanceled();
}
