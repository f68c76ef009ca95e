// Stand-in for the capture library, written from this project's calls.
package com.tl.uic;

import com.ibm.eo.EOCore;
import com.tl.uic.model.ClientMessageHeader;
import com.tl.uic.util.LogInternal;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The queue of messages waiting to be posted. */
public final class TLFCache {
    private static final List<JSONObject> messages = new ArrayList<>();

    private TLFCache() {
    }

    /**
     * Queues the message's JSON. False when capture is disabled, the message or its JSON is null, or
     * its log level is below 1 (level 0 means no event is sent).
     */
    public static boolean addMessage(ClientMessageHeader message) {
        if (message == null || !Tealeaf.isEnabled()) {
            return false;
        }
        JSONObject json = message.getJSON();
        if (json == null || json.optInt("logLevel", 1) < 1) {
            return false;
        }
        synchronized (messages) {
            messages.add(json);
        }
        return true;
    }

    /** A copy of the queued messages, oldest first. */
    public static List<JSONObject> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /**
     * POSTs the queued messages as one JSON array to the post-message URL and removes them once the
     * server answers 2xx. False without a URL or when the post fails; the messages then stay queued.
     */
    public static boolean flush() {
        String url = EOCore.getConfigItemString(Tealeaf.POST_MESSAGE_URL, TealeafEOLifecycleObject.getInstance());
        if (url == null || url.isEmpty()) {
            return false;
        }
        List<JSONObject> batch = getMessages();
        if (batch.isEmpty()) {
            return true;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            for (Map.Entry<String, String> header : Tealeaf.getAdditionalHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!Tealeaf.getAdditionalCookie().isEmpty()) {
                connection.setRequestProperty("Cookie", Tealeaf.getAdditionalCookie());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONArray(batch).toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            if (status < 200 || status > 299) {
                return false;
            }
        } catch (IOException | RuntimeException e) {
            LogInternal.logException(e, "Posting queued messages failed.");
            return false;
        }
        synchronized (messages) {
            messages.subList(0, Math.min(batch.size(), messages.size())).clear();
        }
        Tealeaf.getGesturePlaceHolder().clear();
        return true;
    }

    /** Drops every queued message. */
    static void clear() {
        synchronized (messages) {
            messages.clear();
        }
    }
}
