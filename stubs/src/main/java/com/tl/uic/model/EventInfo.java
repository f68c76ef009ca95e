// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The event a message reports. */
public class EventInfo {
    private final String type;

    public EventInfo(String type) {
        this.type = type;
    }

    /** {"type": type}. */
    public JSONObject getJSON() {
        try {
            return new JSONObject().put("type", type);
        } catch (JSONException e) {
            return null;
        }
    }
}
