/*
 * Models a push-notification action message: a ClientMessageHeader subclass tagged PUSH_ACTION
 * whose properties all read and write through one PushActionData holder. getJSON starts from the
 * superclass header JSON, adds the event info under "event" when present, and nests
 * getPushActionJSON's output under "pushAction". Either JSON method logs and returns an empty
 * object if anything throws.
 */
package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.ClientMessageHeader
import com.tl.uic.model.EventInfo
import com.tl.uic.model.MessageType
import com.tl.uic.util.LogInternal
import java.io.Serializable
import org.json.JSONObject

class PushAction: ClientMessageHeader(), Serializable  {

    init {
        messageType = MessageType.PUSH_ACTION
    }

    /**
     * Backing holder for every property below, so assigning a new instance replaces all of their
     * values at once.
     */
    var data: PushActionData = PushActionData()

    var eventInfo: EventInfo?
        get() = data.eventInfo
        set(value) { data.eventInfo = value }

    var contactId: String?
        get() = data.contactId
        set(value) { data.contactId = value }

    var sessionId: String?
        get() = data.sessionId
        set(value) { data.sessionId = value }

    var sendJobId: String?
        get() = data.sendJobId
        set(value) { data.sendJobId = value }

    enum class PushActionType
    {
        OPEN_URL,
        OPEN_DIALER,
        OPEN_APP
    }

    var pushActionType: PushActionType?
    get() = data.pushActionType
    set(value) { data.pushActionType = value }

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

    fun getPushActionJSON(): JSONObject {
        var json: JSONObject
        try {
            json = JSONObject()
            // org.json drops a key whose value is put as null, so unset fields are left out;
            // testSend defaults to false in PushActionData and so appears unless set to null.
            json.put("mobileProvider", mobileProvider?.value)
            json.put("actionType", pushActionType?.name)
            json.put("sessionId", sessionId)
            json.put("contactId", contactId)
            json.put("sendJobId", sendJobId)
            json.put("joId",joId)
            json.put("joStepId",joStepId)
            json.put("testSend", testSend)
        } catch (ex: Exception) {
            LogInternal.logException(ex, "Error creating JSON object for PushAction.")
            json = JSONObject()
        }

        return json
    }

    override fun getJSON() : JSONObject {
        var json: JSONObject
        try {
            json = super.getJSON()
            // The "event" key is written only when both eventInfo and its JSON are non-null.
            eventInfo?.getJSON()?.also {json.put("event", it)}
            json.put("pushAction", getPushActionJSON())
        } catch (ex: Exception) {
            LogInternal.logException(ex, "Error creating JSON object for PushAction.")
            // On failure the header fields from super are discarded too, not just the push-action
            // part.
            json = JSONObject()
        }
        return json
    }

}
