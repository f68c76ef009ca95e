package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.ClientMessageHeader
import com.tl.uic.model.EventInfo
import com.tl.uic.model.MessageType
import com.tl.uic.util.LogInternal
import org.json.JSONObject
import java.io.Serializable

/**
 * This class represents a formal identification signal.<br></br>
 * It carries the signal type, the URL, the primary identifier and any additional identification
 * parameters.<br></br>
 */
class Identification : ClientMessageHeader(), Serializable {
    /** All state objects */
    var data = IdentificationData()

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

    /** The URL to send during the identification signal.  */
    var url: String?
        get() = data.url
        set(url) {
            data.url = url
        }

    /**
     * Identification attribute.<br></br>
     * The name of the attribute that will be used as the primary identifier.
     */
    var identifierName: String
        get() = data.identifierName
        set(identifierName) {
            data.identifierName = identifierName
        }

    /**
     * Identification attribute.<br></br>
     * The value of the attribute that will be used as the primary identifier.
     */
    var identifierValue: String
        get() = data.identifierValue
        set(identifierValue) {
            data.identifierValue = identifierValue
        }

    /**
     * Additional identification attributes.<br></br>
     * Parameters to be sent during the identification signal.
     */
    var additionalParameters: Map<String, String>
        get() = data.additionalParameters
        set(additionalParameters) {
            data.additionalParameters = additionalParameters
        }

    /**
     * Builds the "signal" body. Any JSON failure is logged and yields an empty object, so callers
     * never see an exception and the message is still built without signal fields.
     */
    fun getSignalIdentificationJSON(): JSONObject {
        return try {
            // Create the JSON object for additional parameters
            val additionalParamsObj = JSONObject()
            // Copying the map into a JSONObject first lets the later loop read each value back
            // with getString.
            additionalParameters.forEach { (key, value) ->
                additionalParamsObj.put(key, value)
            }

            // Create the main identification JSON object
            val obj = JSONObject()
            // With org.json, putting a null value removes the key. A null signalType or url is
            // left out rather than sent as null.
            obj.put("signalType", signalType)
            obj.put("url", url)
            // The primary identifier is nested under "audience" as a single name/value pair. With
            // the default empty identifierName, the key is the empty string.
            obj.put("audience", JSONObject().apply {
                put(identifierName, identifierValue)
            })

            // Add additional parameters to the main identification object, without overriding the reserved keys
            additionalParamsObj.keys().forEach { key ->
                if (key in listOf("signalType", "url", "audience")) return@forEach

                // Reserved keys were skipped above, so extra parameters can add fields but never
                // replace signalType, url or audience. For example, {"url": "x", "plan": "gold"}
                // adds only "plan".
                obj.put(key, additionalParamsObj.getString(key))
            }
            obj
        } catch (e: Exception) {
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
            // "event" is included only when eventInfo is set. Otherwise the key is absent.
            eventInfo?.let { obj.put("event", it.getJSON()) }
            obj.put("signal", getSignalIdentificationJSON())
            obj
        } catch (e: Exception) {
            LogInternal.logException(e, "Error creating JSON object for Identification.")
            JSONObject()
        }
    }

    init {
        // Marks every instance as a signal message before any caller reads the header JSON.
        messageType = MessageType.SIGNAL
    }

    companion object {
        /**
         * Default url used by IdentificationData when none is assigned.
         */
        const val DEFAULT_URL= "http://signals.example/test"
    }
}
