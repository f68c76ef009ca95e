package com.ralbevio.connect.android.connectmod.push.model.mapper

import com.ralbevio.connect.android.connectmod.push.model.Mapper
import org.json.JSONObject

class DataNotificationPayloadMapper : Mapper<JSONObject, NotificationData> {
    /**
     * The path message.data.notification is required: getJSONObject throws JSONException if any
     * level is missing. Action and metadata are optional and passed on as null when absent;
     * metadata is read from message.data, else from message, where HmsPayloadBuilder puts it.
     */
    private fun parseNotificationJson(sourceMessageJson: JSONObject): NotificationData {
        val dataJson = sourceMessageJson.getJSONObject("message").getJSONObject("data")
        val notificationJson = dataJson.getJSONObject("notification")
        val content = Content.fromJson(notificationJson)

        val actionJson = dataJson.optJSONObject("action")
        val action = Action.fromJson(actionJson)
        val metadata = Metadata.fromJson(
            dataJson.optJSONObject("metadata") ?: sourceMessageJson.getJSONObject("message").optJSONObject("metadata"))

        return NotificationData(content, metadata, action)
    }

    override fun map(from: JSONObject): NotificationData = parseNotificationJson(from)
}
