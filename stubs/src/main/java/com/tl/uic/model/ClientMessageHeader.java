// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model;

import com.ibm.eo.EOCore;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** The header every message carries: its type, its log level and the session it belongs to. */
public class ClientMessageHeader implements Serializable {
    private MessageType messageType;
    private int logLevel = EOCore.getDefaultLogLevel();

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /** {"type", "logLevel", "sessionId"}; the session is the current one. */
    public JSONObject getJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", messageType == null ? null : messageType.name());
            json.put("logLevel", logLevel);
            json.put("sessionId", EOCore.getCurrentSessionId());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /** Lets go of the objects held. */
    public boolean clean() {
        messageType = null;
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ClientMessageHeader header = (ClientMessageHeader) other;
        return messageType == header.messageType && logLevel == header.logLevel;
    }

    @Override
    public int hashCode() {
        return 31 * (messageType == null ? 0 : messageType.hashCode()) + logLevel;
    }
}
