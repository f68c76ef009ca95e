/*
 * Holds the display fields of a notification, parsed from its JSON object. fromJson turns absent
 * or empty strings into null and always sets expansionOption.
 */
package com.ralbevio.connect.android.connectmod.push.model.mapper

import org.json.JSONObject

data class Content(
    val title: String?,
    val body: String?,
    val largeIcon: String? = null,
    val expansionOption: ExpansionOption?,
    val expandedBody: String? = null,
    val expandedImage: String? = null,
) {
    companion object {
        fun fromJson(jsonObject: JSONObject): Content {
            // optString gives "" for a missing key, which maps to NoExpansion, so this is never
            // null here.
            val expansionOption = ExpansionOption.fromJson(jsonObject.optString("expansionOption"))
            // takeIf turns "" into null, so callers see absent and empty fields the same way.
            val title = jsonObject.optString("title").takeIf { it.isNotEmpty() }
            val body = jsonObject.optString("body").takeIf { it.isNotEmpty() }
            val expandedBody = jsonObject.optString("expandedBody").takeIf { it.isNotEmpty() }
            val expandedImage = jsonObject.optString("expandedImage").takeIf { it.isNotEmpty() }
            val largeIcon = jsonObject.optString("largeIcon").takeIf { it.isNotEmpty() }

            return Content(
                title,
                body,
                largeIcon,
                expansionOption,
                expandedBody,
                expandedImage,
            )
        }
    }
}
