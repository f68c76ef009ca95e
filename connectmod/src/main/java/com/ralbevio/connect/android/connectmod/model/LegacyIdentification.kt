package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.ClientMessageHeader
import com.tl.uic.model.EventInfo
import com.tl.uic.model.MessageType
import com.tl.uic.util.LogInternal
import org.json.JSONObject
import java.io.Serializable

/**
 * The legacy signal for identification.<br></br>
 *
 * Use [Identification] instead.
 */
@Deprecated(message = "Use Identification instead.")
class LegacyIdentification : ClientMessageHeader(), Serializable {
    /** All state objects */
    var data = LegacyIdentificationData()

    /**
     * Assigns the information for the identification signal based on the EventInfo instance passed
     * to it.
     */
    var eventInfo: EventInfo?
        get() = data.eventInfo
        set(eventInfo) {
            data.eventInfo = eventInfo
        }

    /** The signal type this identification represents.  */
    var signalType: String?
        get() = data.signalType
        set(type) {
            data.signalType = type
        }

    /** The name associated with this identification.  */
    var name: String?
        get() = data.name
        set(name) {
            data.name = name
        }

    /** The category associated with this identification.  */
    var category: String?
        get() = data.category
        set(category) {
            data.category = category
        }

    /** Identification attribute.<br></br>
     * The name of the attribute that will be used as the primary identifier.
     */
    var identifierName: String?
        get() = data.identifierName
        set(identifierName) {
            data.identifierName = identifierName
        }

    /** Identification attribute.<br></br>
     * The value of the attribute that will be used as the primary identifier.
     */
    var identifierValue: String?
        get() = data.identifierValue
        set(identifierValue) {
            data.identifierValue = identifierValue
        }

    /** Boolean indicating if this identification should be associated with the user logging in.  */
    var identificationFromLogin: Boolean
        get() = data.identificationFromLogin
        set(identificationFromLogin) {
            data.identificationFromLogin = identificationFromLogin
        }

    /** Boolean indicating if this identification represents an opt-in request (true) or opt-out request (false)  */
    var optIn: Boolean
        get() = data.optIn
        set(optIn) {
            data.optIn = optIn
        }

    /** The effect or response to this identification.  */
    var effect: String?
        get() = data.effect
        set(effect) {
            data.effect = effect
        }

    fun getSignalIdentificationJSON(): JSONObject {
        return try {
            val obj = JSONObject()
            // org.json drops keys whose value is null, so any of these strings left unset is
            // omitted from the output.
            obj.put("signalType", signalType)
            obj.put("name", name)
            obj.put("category", category)
            obj.put("identifierName", identifierName)
            obj.put("identifierValue", identifierValue)
            // The two flags are primitives and are always written. Without explicit assignment,
            // both default to false through LegacyIdentificationData.
            obj.put("optIn", optIn)
            obj.put("identificationFromLogin", identificationFromLogin)
            obj.put("effect", effect)
            obj
        } catch (e: Exception) {
            // A JSON failure is logged and an empty object is returned instead of throwing, so
            // getJSON still produces a message with an empty "signal".
            LogInternal.logException(e, "Error creating JSON object for Identification.")
            JSONObject()
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun getJSON(): JSONObject {
        return try {
            //	First, get the default header data
            val obj = super.getJSON()
            // The event block is added only when eventInfo is non-null. Without it the message
            // carries header and signal only.
            eventInfo?.let { obj.put("event", it.getJSON()) }
            // The signal body goes under "signal" after the header fields, so it overrides any
            // "signal" key the header might already contain.
            obj.put("signal", getSignalIdentificationJSON())
            obj
        } catch (e: Exception) {
            LogInternal.logException(e, "Error creating JSON object for Identification.")
            JSONObject()
        }
    }

    init {
        // Fixes the message type to SIGNAL for every instance, matching Identification.
        messageType = MessageType.SIGNAL
    }
}
