// Stand-in for the capture library, written from this project's calls.
package com.ibm.eo.util;

import java.util.Map;

import org.json.JSONObject;

/** JSON helpers. */
public final class JsonUtil {
    private JsonUtil() {
    }

    /** The map's entries as a JSON object; a null map gives an empty object. */
    public static JSONObject getHashValues(Map<String, ?> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }
}
