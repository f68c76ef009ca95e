package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.ClientMessageHeader
import com.tl.uic.model.EventInfo
import com.tl.uic.model.MessageType
import com.tl.uic.util.LogInternal
import java.io.Serializable
import org.json.JSONObject

/**
 * Message corresponding to Optimize server's {@link PushRegistration}
 * @enum mobileProvider: mobile provider.
 * @class PushRegistrationData: SDK specific object which provides push registration information specific to an invocation.
 */
class PushRegistration : ClientMessageHeader(), Serializable {
    init {
        messageType = MessageType.PUSH_REGISTRATION
    }

    /**
     * Every property below only forwards to this holder, so replacing it swaps all push
     * registration values at once.
     */
    var data = PushRegistrationData()

    /**
     * Gets event information if any to be send as part of push registration information or null if not
     * applicable.
     * @return null if not applicable
     */
    var eventInfo: EventInfo?
        get() = this.data.eventInfo
        set(value) {
            this.data.eventInfo = value
        }

    /**
     * Gets or sets the mobile token.
     * @Param
     * mobile token.
     */
    var mobileToken: String?
        get() = this.data.mobileToken
        set(value) {
            this.data.mobileToken = value
        }

    /**
     * Gets or sets  the unique id of the session
     * @Param
     * session
     */
    var sessionId: String?
        get() = this.data.sessionId
        set(value) {
            this.data.sessionId = value
        }

    /**
     * Gets or sets if push is accepted by the user.
     * @Param
     * Boolean value of push acceptance.
     */
    var acceptPush: Boolean?
        get() = this.data.acceptPush
        set(value) {
            this.data.acceptPush = value
        }
    var acceptPushTime: Long?
        get() = this.data.acceptPushTime
        set(value) {
            this.data.acceptPushTime = value
        }

    /**
     * Gets or sets if this is a new registration for this user on this server for this device.
     */
    var isNewRegistration: Boolean
        get() = this.data.isNewRegistration
        set(value) {
            this.data.isNewRegistration = value
        }
    /**
     * Gets or sets the mobile provider
     * @enum
     * mobile provider.
     */
    var mobileProvider: MobileProvider?
        get() =  this.data.mobileProvider
        set(value){
            this.data.mobileProvider=value
        }


    /**
     * The mobile provider for App notifications
     */
    enum class MobileProvider(val value:String) {
        /**
         * The value strings are what reach the server, so renaming them changes the sent JSON.
         */
        GOOGLE_FCM(value = "FCM"),
        ANDROID_HUAWEI_HMS(value = "HMS")
    }

    /**
     * Use [MobileProvider] instead
     */
    @Deprecated("Use MobileProvider instead")
    enum class PushType(val type: Int) {
        /**
         * Numeric codes of the older type; getPushRegistrationJSON never uses them.
         */
        GOOGLE_FCM(0),
        ANDROID_HUAWEI_HMS(1)
    }

    /**
     * Builds only the inner push registration object; the message header and event info are added
     * by getJSON.
     */
    fun getPushRegistrationJSON(): JSONObject {
        var jsonObject = JSONObject()
        try {
            // Sends the provider's string code ("FCM" or "HMS"), not the enum name; a null
            // provider leaves the key absent because JSONObject.put with null removes it.
            jsonObject.put("mobileProvider", mobileProvider?.value)
            jsonObject.put("sessionId", sessionId)
            jsonObject.put("mobileToken", mobileToken)
            jsonObject.put("acceptPush", acceptPush)
            jsonObject.put("acceptPushTime", acceptPushTime)
            // The JSON key is "newRegistration" even though the property is isNewRegistration.
            jsonObject.put("newRegistration", isNewRegistration)
        } catch (e: Exception) {
            LogInternal.logException(e, "Error creating JSON object for PushRegistration.")
            // Any failure yields an empty object rather than a partly filled one.
            jsonObject = JSONObject()
        }
        return jsonObject
    }

    override fun getJSON(): JSONObject {
        var jsonObject = JSONObject()
        try {
            //Header info for all messages
            jsonObject = super.getJSON()

            //Event Info
            eventInfo?.let {
                jsonObject.put("event",it.getJSON())
            }
            jsonObject.put("pushRegistration", getPushRegistrationJSON() )
        } catch (e: Exception) {
            LogInternal.logException(e, "Error creating JSON object for PushRegistration.")
            // On failure the whole message, header included, becomes an empty object.
            jsonObject = JSONObject()
        }

        return jsonObject
    }
}
