/*
 * Builds a Metadata record from a push payload's JSON object, and returns null only when that
 * object itself is null.
 */
package com.ralbevio.connect.android.connectmod.push.model.mapper

import org.json.JSONObject

data class Metadata(
    val sendJobId: String?,
    val contactId: String?,
    val joId: String?,
    val joStepId: String?,
    val testSend: Boolean?
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): Metadata? {
            jsonObject ?: return null
            // Missing keys give empty strings and false rather than null, so the nullable fields
            // are never null when built here.
            return Metadata(
                sendJobId = jsonObject.optString("sendJobId"),
                contactId = jsonObject.optString("contactId"),
                joId = jsonObject.optString("joId"),
                joStepId = jsonObject.optString("joStepId"),
                testSend = jsonObject.optBoolean("testSend")
            )
        }
    }
}
