// Stand-in for the capture library, written from this project's calls.
package com.ibm.eo;

import android.app.ActivityManager;
import android.app.Application;

import com.ibm.eo.model.EOMonitoringLevel;
import com.ibm.eo.service.EnvironmentalDataService;
import com.tl.uic.TLFCache;
import com.tl.uic.TealeafEOLifecycleObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The core: application, device and session ids, one config map per module, and the queue flush.
 */
public final class EOCore {
    /** Session ids are 32 upper-case hex digits. */
    private static final String SESSION_ID_FORMAT = "[0-9A-F]{32}";

    private static final Map<String, Map<String, String>> configs = new HashMap<>();
    private static Application application;
    private static String deviceId;
    private static String sessionId;
    private static long sessionTimestamp;
    private static boolean postedInBackground;

    private EOCore() {
    }

    /** Posts the queued messages; true when nothing is left to post. */
    public static boolean flushQueues() {
        boolean posted = TLFCache.flush();
        if (posted && isApplicationInBackground()) {
            postedInBackground = true;
        }
        return posted;
    }

    public static synchronized void setApplication(Application app) {
        application = app;
    }

    public static synchronized Application getApplication() {
        return application;
    }

    /** "device id#session id". */
    public static String getHttpXTealeafProperty() {
        String session = getCurrentSessionId();
        return getDeviceId() + "#" + (session == null ? "" : session);
    }

    /** The device id, generated on first use. */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    /** Sets the device id; a null or blank id is ignored and gives false. */
    public static synchronized boolean setDeviceId(String id) {
        if (id == null || id.trim().isEmpty()) {
            return false;
        }
        deviceId = id;
        return true;
    }

    /** The current session id, or null before any session. */
    public static synchronized String getCurrentSessionId() {
        return sessionId;
    }

    /** Starts a new session with a fresh id and returns that id. */
    public static synchronized String createSessionId() {
        sessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessionTimestamp = System.currentTimeMillis();
        return sessionId;
    }

    /** Starts a session with the given id, or with a fresh one when the id is not 32 upper-case hex digits. */
    public static synchronized boolean startSession(String id) {
        if (id != null && id.matches(SESSION_ID_FORMAT)) {
            sessionId = id;
            sessionTimestamp = System.currentTimeMillis();
        } else {
            createSessionId();
        }
        return true;
    }

    /** When the current session started, in ms since the epoch; 0 without a session. */
    public static synchronized long getTimestampFromSession() {
        return sessionId == null ? 0 : sessionTimestamp;
    }

    public static String getMessageVersion() {
        return "1.0";
    }

    public static int getDefaultLogLevel() {
        return EOMonitoringLevel.kEOMonitoringLevelInfo.getValue();
    }

    /** True when this process is not in the foreground. */
    public static boolean isApplicationInBackground() {
        try {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** True once a flush has posted while the app was in the background. */
    public static synchronized boolean hasBeenPostedInBackground() {
        return postedInBackground;
    }

    /** True when there are queued messages waiting to be posted. */
    public static boolean displayUpdate() {
        return !TLFCache.getMessages().isEmpty();
    }

    /** The module of that name, or null. */
    public static EOLifecycleObject getLifecycleObject(String name) {
        EOLifecycleObject capture = TealeafEOLifecycleObject.getInstance();
        return capture.name().equals(name) ? capture : null;
    }

    /** Reads the display through the application; null without an application. */
    public static EnvironmentalDataService getEnvironmentalDataService() {
        Application app = getApplication();
        return app == null ? null : new EnvironmentalDataService(app);
    }

    /** A copy of the module's config, or null when the module has none. */
    public static synchronized Map<String, String> getConfig(EOLifecycleObjectName module) {
        Map<String, String> config = configs.get(module.name());
        return config == null ? null : new HashMap<>(config);
    }

    /** Sets one config value of the module. */
    public static synchronized boolean updateConfig(String key, String value, EOLifecycleObjectName module) {
        if (key == null || value == null) {
            return false;
        }
        Map<String, String> config = configs.get(module.name());
        if (config == null) {
            config = new HashMap<>();
            configs.put(module.name(), config);
        }
        config.put(key, value);
        return true;
    }

    /** Sets every value of the JSON object in the module's config (arrays and objects as JSON text). */
    public static synchronized boolean updateConfig(EOLifecycleObjectName module, JSONObject values) {
        if (values == null) {
            return false;
        }
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            updateConfig(key, String.valueOf(values.opt(key)), module);
        }
        return true;
    }

    /** Loads a JSON config file into the module: a file path if it exists, otherwise an app asset name. */
    public static boolean appendConfig(EOLifecycleObjectName module, String fileName) {
        try (InputStream in = open(fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            return updateConfig(module, new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return false;
        }
    }

    private static InputStream open(String fileName) throws Exception {
        File file = new File(fileName);
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        return getApplication().getAssets().open(fileName);
    }

    /** The config value, or null. */
    public static synchronized String getConfigItemString(String key, EOLifecycleObjectName module) {
        Map<String, String> config = configs.get(module.name());
        return config == null ? null : config.get(key);
    }

    /** The config value as a boolean; false when missing. */
    public static boolean getConfigItemBoolean(String key, EOLifecycleObjectName module) {
        return Boolean.parseBoolean(getConfigItemString(key, module));
    }

    /** The config value as a double; 0 when missing or not a number. */
    public static double getConfigItemDouble(String key, EOLifecycleObjectName module) {
        try {
            return Double.parseDouble(getConfigItemString(key, module).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The config value as a long; 0 when missing or not a number. */
    public static long getConfigItemLong(String key, EOLifecycleObjectName module) {
        try {
            return Long.parseLong(getConfigItemString(key, module).trim());
        } catch (RuntimeException e) {
            return (long) getConfigItemDouble(key, module);
        }
    }

    /** The config value as an int; 0 when missing or not a number. */
    public static int getConfigItemInt(String key, EOLifecycleObjectName module) {
        return (int) getConfigItemLong(key, module);
    }

    /** The config value, read as minutes, in milliseconds. */
    public static long getConfigItemLongMSFromMinute(String key, EOLifecycleObjectName module) {
        return (long) (getConfigItemDouble(key, module) * 60000);
    }
}
