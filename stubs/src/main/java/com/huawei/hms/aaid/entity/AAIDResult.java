// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hms.aaid.entity;

/** The app's anonymous application id (AAID). */
public class AAIDResult {

    private final String id;

    public AAIDResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
