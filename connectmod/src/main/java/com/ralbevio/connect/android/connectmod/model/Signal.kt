package com.ralbevio.connect.android.connectmod.model

import com.ibm.eo.util.GCUtil
import com.ibm.eo.util.JsonUtil
import com.tl.uic.model.ClientMessageHeader
import com.tl.uic.model.MessageType
import com.tl.uic.util.LogInternal
import java.io.Serializable
import java.util.HashMap
import org.json.JSONObject

/**
 * Message corresponding to Optimize server's {@link SignalInfo}
 * @cons Creates a new {@link Signal} message.
 * @param logLevel Numeric value corresponding to signal level.
 * @param data The signal data.
 */

class Signal : ClientMessageHeader, Serializable {
    constructor() : super() {
        this.messageType = MessageType.SIGNAL
    }

    /**
     * The log level is set after the no-argument constructor has set the message type.
     */
    constructor(logLevel: Int, data: HashMap<String, Any>?) : this() {
        setLogLevel(logLevel)
        this.data = data
    }

    /**
     * Gets or sets the signal data.
     */
    var data: HashMap<String, Any>? = null

    /**
     * {@inheritDoc}
     */
    override fun getJSON(): JSONObject? {
        var result: JSONObject? = null
        try {
            result = super.getJSON()
            // A null header JSON is returned as is, so no signal key is written.
            if (result == null)
                return result

            // On an exception the header JSON is still returned, possibly without the signal key.
            result.put("signal", JsonUtil.getHashValues(data))
        } catch (e: Exception) {
            LogInternal.logException(e, "Error creating json object for Signal.")
        }
        return result
    }

    /**
     * Indicate objects maintained are to be set to null.
     */
    override fun clean(): Boolean {
        // Clears the header's objects first, then the data map, and always reports success.
        super.clean()
        GCUtil.clean(data)
        data = null
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Equality also depends on the header fields compared by the superclass.
        if (!super.equals(other)) return false

        other as Signal

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null map counts as 0, so it hashes the same way in every instance.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }
}
