// Stand-in for the capture library, written from this project's calls.
package com.tl.uic;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ibm.eo.EOCore;
import com.tl.uic.model.ClientMessageHeader;
import com.tl.uic.model.Connection;
import com.tl.uic.model.GesturePlaceHolder;
import com.tl.uic.model.MessageType;
import com.tl.uic.model.PinchData;
import com.tl.uic.model.PropertyName;
import com.tl.uic.model.Screenview;
import com.tl.uic.model.ScreenviewType;
import com.tl.uic.model.kotlin.TLFPerformanceNavigationType;
import com.tl.uic.util.LayoutUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The capture module: its state, and one queued message for each log call. Capture module config
 * keys: "AppKey", "PostMessageUrl" (set by enable), "ScreenShotPixelDensity".
 */
public class Tealeaf {
    static final String POST_MESSAGE_URL = "PostMessageUrl";
    private static final String APP_KEY = "AppKey";
    private static final String PIXEL_DENSITY = "ScreenShotPixelDensity";
    private static final String CUSTOM = "custom";

    private static final BlockingQueue<GesturePlaceHolder> placeHolders = new LinkedBlockingQueue<>();
    private static volatile boolean enabled;
    private static volatile boolean captureScreenContents = true;
    private static volatile boolean usingPause;
    private static volatile String currentLogicalPageName = "";
    private static volatile Screenview currentScreenView;
    private static volatile Map<String, String> additionalHeaders = new HashMap<>();
    private static volatile String additionalCookie = "";
    private static volatile GestureDetector detector;
    private static volatile double[] lastLocation;

    /** Keeps the application in the core. */
    public Tealeaf(Application application) {
        EOCore.setApplication(application);
    }

    // ---- state ----

    /** Enables capture; a new session starts when capture was disabled. */
    public static void enable() {
        synchronized (Tealeaf.class) {
            if (enabled) {
                return;
            }
            enabled = true;
        }
        EOCore.createSessionId();
    }

    /** Keeps the app key and post-message URL (when given) in the capture config, then enables. */
    public static void enable(String appKey, String postMessageUrl) {
        if (appKey != null) {
            EOCore.updateConfig(APP_KEY, appKey, TealeafEOLifecycleObject.getInstance());
        }
        if (postMessageUrl != null) {
            EOCore.updateConfig(POST_MESSAGE_URL, postMessageUrl, TealeafEOLifecycleObject.getInstance());
        }
        enable();
    }

    /** Disables capture and drops the queued messages. */
    public static boolean disable() {
        enabled = false;
        TLFCache.clear();
        placeHolders.clear();
        return true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Starts a new session. */
    public static boolean startSession() {
        return EOCore.createSessionId() != null;
    }

    /** The current session id; a session starts if there is none. */
    public static String getCurrentSessionId() {
        String id = EOCore.getCurrentSessionId();
        return id != null ? id : EOCore.createSessionId();
    }

    /** Starts a session with the id, as EOCore.startSession does; null or blank is ignored. */
    public static void setCurrentSessionId(String sessionId) {
        if (sessionId != null && !sessionId.trim().isEmpty()) {
            EOCore.startSession(sessionId);
        }
    }

    public static String getDeviceId() {
        return EOCore.getDeviceId();
    }

    /** Sets the device id; null or blank is ignored and gives false. */
    public static boolean setDeviceId(String deviceId) {
        return EOCore.setDeviceId(deviceId);
    }

    /** The current logical page name, "" when none. */
    public static String getCurrentLogicalPageName() {
        return currentLogicalPageName;
    }

    public static void setCurrentLogicalPageName(String logicalPageName) {
        currentLogicalPageName = logicalPageName == null ? "" : logicalPageName;
    }

    /** The last screen view logged, or null. */
    public static Screenview getCurrentScreenView() {
        return currentScreenView;
    }

    public static boolean isCaptureScreenContentsEnabled() {
        return captureScreenContents;
    }

    /** Sets whether screens, gestures and view events are captured; returns the new value. */
    public static boolean updateCaptureScreenContentsEnabled(boolean enable) {
        captureScreenContents = enable;
        return captureScreenContents;
    }

    /** Stops capturing screens, gestures and view events; returns the previous value. */
    public static boolean pauseTealeaf() {
        boolean previous = captureScreenContents;
        captureScreenContents = false;
        return previous;
    }

    /** Records whether the app uses pause, then pauses; returns the previous capture value. */
    public static boolean pauseTealeafIsUsingPause(Boolean isUsingPause) {
        usingPause = Boolean.TRUE.equals(isUsingPause);
        return pauseTealeaf();
    }

    public static boolean isUsingPause() {
        return usingPause;
    }

    public static boolean resumeTealeaf(Activity activity, String logicalPageName) {
        return resumeTealeaf(activity, logicalPageName, false);
    }

    /** Capture again, on the given page; returns the previous capture value. */
    public static boolean resumeTealeaf(Activity activity, String logicalPageName, boolean useGlobalUILayout) {
        boolean previous = captureScreenContents;
        captureScreenContents = true;
        if (!isEmpty(logicalPageName)) {
            setCurrentLogicalPageName(logicalPageName);
        }
        return previous;
    }

    /** Replaces the headers sent with each post. */
    public static void setAdditionalHeaders(Map<String, String> headers) {
        additionalHeaders = headers == null ? new HashMap<>() : new HashMap<>(headers);
    }

    /** A copy of the headers sent with each post. */
    public static HashMap<String, String> getAdditionalHeaders() {
        return new HashMap<>(additionalHeaders);
    }

    /** Appends to the cookie sent with each post, "; " between parts; null or empty clears it. */
    public static void setAdditionalCookie(String cookie) {
        if (isEmpty(cookie)) {
            additionalCookie = "";
        } else {
            additionalCookie = additionalCookie.isEmpty() ? cookie : additionalCookie + "; " + cookie;
        }
    }

    /** The cookie sent with each post, "" when none. */
    public static String getAdditionalCookie() {
        return additionalCookie;
    }

    /** The gesture detector fed by dispatchTouchEvent; a plain one on the application when none was set. */
    public static GestureDetector getDetector() {
        if (detector == null && EOCore.getApplication() != null) {
            detector = new GestureDetector(EOCore.getApplication(), new GestureDetector.SimpleOnGestureListener());
        }
        return detector;
    }

    public static void setDetector(GestureDetector gestureDetector) {
        detector = gestureDetector;
    }

    /** Gesture messages queued since the last flush. */
    public static BlockingQueue<GesturePlaceHolder> getGesturePlaceHolder() {
        return placeHolders;
    }

    /** The screenshot density: the config value when set, else the display's. */
    public static float getPixelDensity() {
        float density = (float) EOCore.getConfigItemDouble(PIXEL_DENSITY, TealeafEOLifecycleObject.getInstance());
        if (density > 0) {
            return density;
        }
        Application app = EOCore.getApplication();
        return app == null ? 1f : app.getResources().getDisplayMetrics().density;
    }

    /** The name a view is known by: its resource entry name, else its id, else its class. */
    public static PropertyName getPropertyName(View view) {
        if (view == null) {
            return new PropertyName("");
        }
        if (view.getId() == View.NO_ID) {
            return new PropertyName(view.getClass().getSimpleName());
        }
        try {
            return new PropertyName(view.getResources().getResourceEntryName(view.getId()));
        } catch (RuntimeException e) {
            return new PropertyName(String.valueOf(view.getId()));
        }
    }

    /** Posts the queued messages, on a new thread when async is true. */
    public static boolean flushAll(Boolean async) {
        if (Boolean.TRUE.equals(async)) {
            new Thread(EOCore::flushQueues).start();
            return true;
        }
        return EOCore.flushQueues();
    }

    // ---- messages ----

    public static boolean logClientMessageHeader(ClientMessageHeader message) {
        return TLFCache.addMessage(message);
    }

    public static boolean logCustomEvent(String eventName) {
        return logCustomEvent(eventName, null);
    }

    public static boolean logCustomEvent(String eventName, Map<String, String> data) {
        return logCustomEvent(eventName, data, EOCore.getDefaultLogLevel());
    }

    /** CUSTOM_EVENT {name, data}; a null or empty name is refused. */
    public static boolean logCustomEvent(String eventName, Map<String, String> data, int logLevel) {
        if (isEmpty(eventName)) {
            return false;
        }
        return queue(MessageType.CUSTOM_EVENT, logLevel, "name", eventName, "data", data);
    }

    /** EXCEPTION {name, message, stackTrace, unhandled}. */
    public static boolean logExceptionEvent(String name, String message, String stackInfo, Boolean unhandled) {
        return queue(MessageType.EXCEPTION, EOCore.getDefaultLogLevel(),
                "name", name, "message", message, "stackTrace", stackInfo, "unhandled", unhandled);
    }

    public static boolean logException(Throwable exception) {
        return logException(exception, null, false);
    }

    public static boolean logException(Throwable exception, Map<String, String> data) {
        return logException(exception, data, false);
    }

    /** EXCEPTION {name, message, stackTrace, unhandled, data}; a null exception is refused. */
    public static boolean logException(Throwable exception, Map<String, String> data, boolean unhandled) {
        if (exception == null) {
            return false;
        }
        return queue(MessageType.EXCEPTION, EOCore.getDefaultLogLevel(), "name", exception.getClass().getName(),
                "message", exception.getMessage(), "stackTrace", Log.getStackTraceString(exception),
                "unhandled", unhandled, "data", data);
    }

    public static boolean logScreenview(Activity activity, String logicalPageName, ScreenviewType screenviewType) {
        return logScreenview(activity, logicalPageName, screenviewType, null);
    }

    /**
     * SCREENVIEW {screenviewType, logicalPageName, referrer, className}; the activity is required, the
     * page name defaults to the activity's class name and the type to LOAD. Becomes the current screen.
     */
    public static boolean logScreenview(Activity activity, String logicalPageName, ScreenviewType screenviewType,
            String referrer) {
        if (activity == null) {
            return false;
        }
        String page = isEmpty(logicalPageName) ? activity.getClass().getSimpleName() : logicalPageName;
        ScreenviewType type = screenviewType == null ? ScreenviewType.LOAD : screenviewType;
        String className = activity.getClass().getName();
        boolean queued = queue(MessageType.SCREENVIEW, EOCore.getDefaultLogLevel(), "screenviewType", type.name(),
                "logicalPageName", page, "referrer", referrer, "className", className);
        if (queued) {
            currentScreenView = new Screenview(page, type, referrer, className, null);
            setCurrentLogicalPageName(page);
        }
        return queued;
    }

    public static boolean logEvent(View view) {
        return logEvent(view, CUSTOM);
    }

    public static boolean logEvent(View view, String eventType) {
        return logEvent(view, eventType, EOCore.getDefaultLogLevel());
    }

    public static boolean logEvent(View view, String eventType, String accessibilityId) {
        return view != null && logControl(view.getClass().getName(), view.getId(), eventType,
                EOCore.getDefaultLogLevel(), "accessibilityId", accessibilityId);
    }

    public static boolean logEvent(View view, String eventType, int logLevel) {
        return view != null && logControl(view.getClass().getName(), view.getId(), eventType, logLevel);
    }

    /** CONTROL with the spinner's selectedPosition and selectedItem. */
    public static boolean logSpinnerEvent(View view, String eventType, Spinner spinner) {
        if (view == null || spinner == null) {
            return false;
        }
        Object item = spinner.getSelectedItem();
        return logControl(view.getClass().getName(), view.getId(), eventType, EOCore.getDefaultLogLevel(),
                "selectedPosition", spinner.getSelectedItemPosition(),
                "selectedItem", item == null ? null : item.toString());
    }

    public static boolean logDialogEvent(DialogInterface dialog, int id) {
        return logDialogEvent(dialog, id, CUSTOM);
    }

    public static boolean logDialogEvent(DialogInterface dialog, int id, String eventType) {
        return logDialogEvent(dialog, id, eventType, EOCore.getDefaultLogLevel());
    }

    /** CONTROL for the dialog; viewId is the given id. */
    public static boolean logDialogEvent(DialogInterface dialog, int id, String eventType, int logLevel) {
        return dialog != null && logControl(dialog.getClass().getName(), id, eventType, logLevel);
    }

    public static boolean registerFormField(View formField, Activity activity) {
        return registerFormField(formField, activity, EOCore.getDefaultLogLevel());
    }

    /** CONTROL with eventType "registerFormField"; only an EditText (or subclass) with its activity. */
    public static boolean registerFormField(View formField, Activity activity, int logLevel) {
        if (!(formField instanceof EditText) || activity == null) {
            return false;
        }
        return logControl(formField.getClass().getName(), formField.getId(), "registerFormField", logLevel,
                "activity", activity.getClass().getName());
    }

    /** CONNECTION with every field of the connection; it needs a url. */
    public static boolean logConnection(Connection connection) {
        if (connection == null || isEmpty(connection.getUrl())) {
            return false;
        }
        return queue(MessageType.CONNECTION, EOCore.getDefaultLogLevel(), "url", connection.getUrl(),
                "statusCode", connection.getStatusCode(), "responseDataSize", connection.getResponseDataSize(),
                "initTime", connection.getInitTime(), "responseTime", connection.getResponseTime(),
                "loadTime", connection.getLoadTime(), "headers", connection.getHeaders(),
                "payload", connection.getPayload(), "cookies", connection.getCookies());
    }

    /** SCREENSHOT {viewClass, width, height, logicalPageName}; not while capture is paused. */
    public static boolean takeScreenShot(View view) {
        if (view == null || !captureScreenContents) {
            return false;
        }
        return queue(MessageType.SCREENSHOT, EOCore.getDefaultLogLevel(), "viewClass", view.getClass().getName(),
                "width", view.getWidth(), "height", view.getHeight(), "logicalPageName", currentLogicalPageName);
    }

    public static boolean logScreenLayout(Activity activity, String name, int delayMS) {
        return logScreenLayout(activity, name, delayMS, true, false);
    }

    public static boolean logScreenLayout(Activity activity, String name, int delayMS, boolean manualLog,
            boolean captureScreenShot) {
        return logScreenLayout(activity, name, delayMS, manualLog, captureScreenShot, false);
    }

    /** LAYOUT with the arguments; the activity is required; not while capture is paused. */
    public static boolean logScreenLayout(Activity activity, String name, int delayMS, boolean manualLog,
            boolean captureScreenShot, boolean useOnGlobalLayout) {
        if (activity == null || !captureScreenContents) {
            return false;
        }
        return queue(MessageType.LAYOUT, EOCore.getDefaultLogLevel(),
                "logicalPageName", isEmpty(name) ? currentLogicalPageName : name,
                "activity", activity.getClass().getName(), "delayMS", delayMS, "manualLog", manualLog,
                "captureScreenShot", captureScreenShot, "useOnGlobalLayout", useOnGlobalLayout);
    }

    /** Logs the layout when the dialog shows; false when there is no activity or dialog, or capture is disabled. */
    public static boolean logScreenLayoutSetOnShowListener(Activity activity, Dialog dialog, String name,
            boolean manualLog, boolean captureScreenShot) {
        if (activity == null || dialog == null) {
            return false;
        }
        dialog.setOnShowListener(shown -> logScreenLayout(activity, name, 0, manualLog, captureScreenShot));
        return enabled;
    }

    /** Feeds the set gesture detector, then GESTURE {eventType "touch", action, x, y}. */
    public static boolean dispatchTouchEvent(Activity activity, MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        if (detector != null) {
            detector.onTouchEvent(motionEvent);
        }
        return logGesture(activity, null, EOCore.getDefaultLogLevel(), "eventType", "touch",
                "action", MotionEvent.actionToString(motionEvent.getActionMasked()),
                "x", motionEvent.getX(), "y", motionEvent.getY()) != null;
    }

    /** GESTURE {eventType, action, x, y}. */
    public static CountDownLatch logGestureEvent(Activity activity, MotionEvent motionEvent, String eventType,
            String logicalPageName) {
        ClientMessageHeader message = motionEvent == null ? null : logGesture(activity, logicalPageName,
                EOCore.getDefaultLogLevel(), "eventType", eventType,
                "action", MotionEvent.actionToString(motionEvent.getActionMasked()),
                "x", motionEvent.getX(), "y", motionEvent.getY());
        return latch(message);
    }

    /** GESTURE {eventType, startX1 .. endY2, isOpen}. */
    public static CountDownLatch logPinchGestureEvent(Activity activity, PinchData pinch, String eventType,
            int logLevel, String logicalPageName) {
        ClientMessageHeader message = pinch == null ? null : logGesture(activity, logicalPageName, logLevel,
                "eventType", eventType, "startX1", pinch.getStartX1(), "startY1", pinch.getStartY1(),
                "startX2", pinch.getStartX2(), "startY2", pinch.getStartY2(), "endX1", pinch.getEndX1(),
                "endY1", pinch.getEndY1(), "endX2", pinch.getEndX2(), "endY2", pinch.getEndY2(),
                "isOpen", pinch.isOpen());
        return latch(message);
    }

    public static CountDownLatch logFlingGestureEvent(Activity activity, MotionEvent motionEvent1,
            MotionEvent motionEvent2, float velocityX, float velocityY, String eventType, String logicalPageName) {
        return logFlingGestureEvent(activity, motionEvent1, motionEvent2, velocityX, velocityY, eventType,
                EOCore.getDefaultLogLevel(), logicalPageName);
    }

    /** GESTURE {eventType, startX, startY, endX, endY, velocityX, velocityY}. */
    public static CountDownLatch logFlingGestureEvent(Activity activity, MotionEvent motionEvent1,
            MotionEvent motionEvent2, float velocityX, float velocityY, String eventType, int logLevel,
            String logicalPageName) {
        ClientMessageHeader message = motionEvent1 == null || motionEvent2 == null ? null
                : logGesture(activity, logicalPageName, logLevel, "eventType", eventType,
                        "startX", motionEvent1.getX(), "startY", motionEvent1.getY(),
                        "endX", motionEvent2.getX(), "endY", motionEvent2.getY(),
                        "velocityX", velocityX, "velocityY", velocityY);
        return latch(message);
    }

    /** GEOLOCATION with the last location given to logLocationUpdateEventWithLatitude; false when none. */
    public static boolean logGeolocation(int logLevel) {
        double[] location = lastLocation;
        return location != null && queue(MessageType.GEOLOCATION, logLevel,
                "latitude", location[0], "longitude", location[1]);
    }

    /** GEOLOCATION {latitude, longitude}; out-of-range coordinates are refused. */
    public static boolean logLocationUpdateEventWithLatitude(double latitude, double longitude, int logLevel) {
        if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180)) {
            return false;
        }
        lastLocation = new double[] {latitude, longitude};
        return queue(MessageType.GEOLOCATION, logLevel, "latitude", latitude, "longitude", longitude);
    }

    public static boolean logFormCompletion(Boolean submitted) {
        return logFormCompletion(submitted, null);
    }

    /** FORM_COMPLETION {submitted, isValid}; submitted is required. */
    public static boolean logFormCompletion(Boolean submitted, Boolean isValid) {
        return submitted != null && queue(MessageType.FORM_COMPLETION, EOCore.getDefaultLogLevel(),
                "submitted", submitted, "isValid", isValid);
    }

    /** PERFORMANCE with the navigation type's name and every timing. */
    public static boolean logPerformanceEvent(int logLevel, TLFPerformanceNavigationType navigationType,
            long redirectCount, long navigationStart, long unloadEventStart, long unloadEventEnd,
            long redirectStart, long redirectEnd, long loadEventStart, long loadEventEnd) {
        return queue(MessageType.PERFORMANCE, logLevel,
                "navigationType", navigationType == null ? null : navigationType.name(),
                "redirectCount", redirectCount, "navigationStart", navigationStart,
                "unloadEventStart", unloadEventStart, "unloadEventEnd", unloadEventEnd,
                "redirectStart", redirectStart, "redirectEnd", redirectEnd,
                "loadEventStart", loadEventStart, "loadEventEnd", loadEventEnd);
    }

    public static boolean onPause(Activity activity, String logicalPageName) {
        return logLifecycle("onPause", activity, logicalPageName, null);
    }

    public static boolean onPauseFragment(Activity activity, String logicalPageName, Object fragment) {
        return logLifecycle("onPauseFragment", activity, logicalPageName, fragment);
    }

    public static boolean onPauseNoActivityInForeground() {
        return logLifecycle("onPauseNoActivityInForeground", null, null, null);
    }

    /** LIFECYCLE "onResume"; the page name becomes the current one. */
    public static boolean onResume(Activity activity, String logicalPageName) {
        if (!isEmpty(logicalPageName)) {
            setCurrentLogicalPageName(logicalPageName);
        }
        return logLifecycle("onResume", activity, logicalPageName, null);
    }

    /** LIFECYCLE "onResumeFragment"; the page name becomes the current one. */
    public static boolean onResumeFragment(Activity activity, String logicalPageName, Object fragment) {
        if (!isEmpty(logicalPageName)) {
            setCurrentLogicalPageName(logicalPageName);
        }
        return logLifecycle("onResumeFragment", activity, logicalPageName, fragment);
    }

    public static boolean onDestroy(Activity activity, String logicalPageName) {
        return logLifecycle("onDestroy", activity, logicalPageName, null);
    }

    // ---- helpers ----

    /** LIFECYCLE {event, logicalPageName, activity, fragment}. */
    private static boolean logLifecycle(String event, Activity activity, String logicalPageName, Object fragment) {
        return queue(MessageType.LIFECYCLE, EOCore.getDefaultLogLevel(), "event", event,
                "logicalPageName", isEmpty(logicalPageName) ? currentLogicalPageName : logicalPageName,
                "activity", activity == null ? null : activity.getClass().getName(),
                "fragment", fragment == null ? null : fragment.getClass().getName());
    }

    /** CONTROL {eventType (default "custom"), viewClass, viewId, logicalPageName, extra...}; not while paused. */
    private static boolean logControl(String viewClass, int viewId, String eventType, int logLevel,
            Object... extra) {
        if (!captureScreenContents) {
            return false;
        }
        return queue(MessageType.CONTROL, logLevel, with(extra, "eventType", isEmpty(eventType) ? CUSTOM : eventType,
                "viewClass", viewClass, "viewId", viewId, "logicalPageName", currentLogicalPageName));
    }

    /**
     * Queues a GESTURE message with the page name and activity added, and keeps a place holder for it.
     * Null when not queued: capture paused, or the page is in the skip list.
     */
    private static ClientMessageHeader logGesture(Activity activity, String logicalPageName, int logLevel,
            Object... pairs) {
        String page = isEmpty(logicalPageName) ? currentLogicalPageName : logicalPageName;
        if (!captureScreenContents || !LayoutUtil.canCaptureUserEvents(activity, page)) {
            return null;
        }
        ClientMessageHeader message = new Message(MessageType.GESTURE, logLevel, with(pairs,
                "logicalPageName", page, "activity", activity == null ? null : activity.getClass().getName()));
        if (!TLFCache.addMessage(message)) {
            return null;
        }
        placeHolders.add(new GesturePlaceHolder(message));
        return message;
    }

    /** A latch of 1, counted down when the message was queued. */
    private static CountDownLatch latch(ClientMessageHeader queuedMessage) {
        CountDownLatch latch = new CountDownLatch(1);
        if (queuedMessage != null) {
            latch.countDown();
        }
        return latch;
    }

    /** Builds one message of the type from name/value pairs and queues it. */
    private static boolean queue(MessageType type, int logLevel, Object... pairs) {
        return TLFCache.addMessage(new Message(type, logLevel, pairs));
    }

    private static Object[] with(Object[] pairs, Object... more) {
        Object[] all = Arrays.copyOf(pairs, pairs.length + more.length);
        System.arraycopy(more, 0, all, pairs.length, more.length);
        return all;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** A message whose JSON is the header plus name/value pairs; null values are left out. */
    private static final class Message extends ClientMessageHeader {
        private final Object[] pairs;

        Message(MessageType type, int logLevel, Object[] pairs) {
            setMessageType(type);
            setLogLevel(logLevel);
            this.pairs = pairs;
        }

        @Override
        public JSONObject getJSON() {
            JSONObject json = super.getJSON();
            try {
                for (int i = 0; json != null && i + 1 < pairs.length; i += 2) {
                    if (pairs[i + 1] != null) {
                        json.put((String) pairs[i], JSONObject.wrap(pairs[i + 1]));
                    }
                }
            } catch (JSONException e) {
                return null;
            }
            return json;
        }
    }
}
