/*
 * Turns an optional JSON object into the action a push notification offers. fromJson reads "type",
 * which has two or three accepted spellings per kind. It falls back to NoAction when the input is
 * null, the type is absent or a required field is empty. Any unrecognized type throws instead.
 */
package com.ralbevio.connect.android.connectmod.push.model.mapper

import org.json.JSONObject

sealed class Action {
    data class OpenApp(val label: String) : Action()
    data class OpenUrl(val url: String, val label: String) : Action()
    data class OpenDialer(val phoneNumberPrefix: String, val phoneNumber: String, val label: String) : Action()
    object NoAction : Action()

    companion object {
        fun fromJson(jsonObject: JSONObject?): Action {
            if (jsonObject == null) {
                return NoAction
            }

            val actionType = jsonObject.opt("type")?.toString() ?: return NoAction

            // Callers must handle IllegalArgumentException, because only the listed strings are
            // matched and matching is case-sensitive.
            return when (actionType) {
                "openApp", "OPEN_APP" -> {
                    // optString yields "" for a missing key, so labels are empty strings rather
                    // than null.
                    val label = jsonObject.optString("label")
                    OpenApp(label)
                }

                "openUrl", "url", "OPEN_URL" -> {
                    val url = jsonObject.optString("url")
                    // A url action without a url becomes NoAction instead of failing.
                    if (url.isEmpty()) {
                        return NoAction
                    }

                    val label = jsonObject.optString("label")
                    OpenUrl(url, label)
                }

                "openDialer", "OPEN_DIALER" -> {
                    val phoneNumber = jsonObject.optString("phoneNumber")
                    if (phoneNumber.isEmpty()) {
                        return NoAction
                    }

                    // The prefix is optional. For example,
                    // {"type":"OPEN_DIALER","phoneNumber":"123"} gives OpenDialer("", "123", "").
                    val phoneNumberPrefix = jsonObject.optString("phoneNumberPrefix")
                    val label = jsonObject.optString("label")
                    OpenDialer(phoneNumberPrefix, phoneNumber, label)
                }

                "no", "NO" -> NoAction
                else -> throw IllegalArgumentException("Unknown action type: $actionType")
            }
        }
    }
}
