package com.ralbevio.connect.android.connectmod.push.model.mapper.hms

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * Builder that reconstructs the expected JSON structure from HMS RemoteMessage data.
 */
internal class HmsPayloadBuilder {

    companion object {
        private const val TAG = "HmsPayloadBuilder"
    }

    /**
     * Creates a JSON payload structure from HMS data map.
     *
     * @param dataOfMap The data map from HMS RemoteMessage
     * @return JSONObject with structure: {"message": {"data": {...}, "metadata": {...}}}
     *         Returns null if the required "data" key is missing or empty, or if parsing fails
     */
    fun build(dataOfMap: Map<String, String>): JSONObject? {
        // A missing or empty "data" value yields null before any parsing, since the payload has no
        // content without it.
        val dataStr = dataOfMap["data"]?.takeIf { it.isNotEmpty() } ?: return null
        // Missing or empty metadata falls back to an empty object, so "metadata" is always present
        // in the output.
        val metadataStr = dataOfMap["metadata"]?.takeIf { it.isNotEmpty() } ?: "{}"

        // Parsing happens inside the try so malformed JSON in either field returns null instead of
        // throwing.
        return try {
            JSONObject()
                .put("message",
                    JSONObject()
                        .put("data", JSONObject(dataStr))
                        .put("metadata", JSONObject(metadataStr)))
        } catch (e: JSONException) {
            Log.e(TAG, "Failed to parse HMS payload: ${e.message}")
            null
        }
    }
}
