/*
 * Models a push-received message: a ClientMessageHeader subclass tagged PUSH_RECEIVED whose
 * properties delegate to one PushReceivedData holder. getJSON takes the header JSON from the
 * superclass and nests getPushReceivedJSON's output under "pushReceived". Unlike PushAction, it
 * carries no action type or event info.
 */
package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.ClientMessageHeader
import com.tl.uic.model.MessageType
import com.tl.uic.util.LogInternal
import java.io.Serializable
import org.json.JSONObject

class PushReceived : ClientMessageHeader(), Serializable {

    init {
        messageType = MessageType.PUSH_RECEIVED
    }

    /**
     * Replacing this holder replaces every delegated property below at once.
     */
    var data: PushReceivedData = PushReceivedData()

    var sessionId: String?
        get() = data.sessionId
        set(value) { data.sessionId = value }

    var contactId: String?
        get() = data.contactId
        set(value) { data.contactId = value }

    var sendJobId: String?
        get() = data.sendJobId
        set(value) { data.sendJobId = value }

    var joId : String?
        get() = data.joId
        set(value) { data.joId = value }

    var joStepId : String?
        get() = data.joStepId
        set(value) { data.joStepId = value }

    var testSend : Boolean?
        get() = data.testSend
        set(value) { data.testSend = value }

    var mobileProvider : PushRegistration.MobileProvider?
        get() = data.mobileProvider
        set(value) { data.mobileProvider = value }

    // JSON Methods

    fun getPushReceivedJSON(): JSONObject {
        var json: JSONObject
        try {
            json = JSONObject()
            // Null values are left out, because org.json removes a key when it is put with null.
            json.put("mobileProvider", mobileProvider?.value)
            json.put("sessionId", sessionId)
            json.put("contactId", contactId)
            json.put("sendJobId", sendJobId)
            json.put("joId",joId)
            json.put("joStepId",joStepId)
            json.put("testSend", testSend)
        } catch (ex: Exception) {
            LogInternal.logException(ex, "Error creating JSON object for PushReceived.")
            json = JSONObject()
        }

        return json
    }

    override fun getJSON() : JSONObject {
        var json: JSONObject
        try {
            json = super.getJSON()
            json.put("pushReceived", getPushReceivedJSON())
        } catch (ex: Exception) {
            LogInternal.logException(ex, "Error creating JSON object for PushReceived.")
            // Any exception, including one from super.getJSON, yields an empty object, so the
            // header fields are lost along with the payload.
            json = JSONObject()
        }
        return json
    }

}
