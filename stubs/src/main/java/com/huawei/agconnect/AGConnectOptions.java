// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.agconnect;

import org.json.JSONArray;
import org.json.JSONObject;

/** The app's AppGallery Connect options, as built by {@link AGConnectOptionsBuilder}. */
public class AGConnectOptions {

    private final JSONObject root;

    AGConnectOptions(JSONObject root) {
        this.root = root;
    }

    /**
     * Returns the value at {@code path}, whose '/'-separated segments walk nested JSON objects
     * (e.g. "client/app_id"), or null when absent or not a plain value.
     */
    public String getString(String path) {
        if (path == null) {
            return null;
        }
        Object node = root;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(segment);
        }
        if (node == null || node == JSONObject.NULL || node instanceof JSONObject
                || node instanceof JSONArray) {
            return null;
        }
        return String.valueOf(node);
    }
}
