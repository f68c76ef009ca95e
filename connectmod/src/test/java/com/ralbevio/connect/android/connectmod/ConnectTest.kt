/*
 * Drives the Connect facade end to end under Robolectric: each test logs through the public API,
 * flushes the queues and checks the JSON the local Collector received. setUp clears static state,
 * starts a Collector, then initialises Connect and enables it against the collector url before
 * building an activity. tearDown clears the statics again and stops the server. Two helpers look
 * at messages: queued reads the local cache before any upload, and flushed uploads and then reads
 * what the collector holds. csv joins fields so that one assertEquals checks many values in order,
 * and the later tests cover refusal rules, null mappings and configuration lookups.
 */
package com.ralbevio.connect.android.connectmod

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.ibm.eo.EOLifecycleObjectName
import com.ibm.eo.model.EOMonitoringLevel
import com.ralbevio.connect.android.connectmod.model.*
import com.ralbevio.connect.android.connectmod.model.PushRegistration.MobileProvider
import com.ralbevio.connect.android.connectmod.push.ConnectPush
import com.ralbevio.connect.android.connectmod.push.ConnectPushConfig
import com.tl.uic.TLFCache
import com.tl.uic.model.Connection
import com.tl.uic.model.PinchData
import com.tl.uic.model.ScreenviewType
import com.tl.uic.model.kotlin.TLFPerformanceNavigationType
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 1-13 of the Connect facade as an app calls it, checked at a local collector; then rules they rest on. */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    /**
     * A new collector is made for every test, so messages received in one test never show up in
     * another.
     */
    private lateinit var collector: Collector
    private lateinit var app: Application
    private lateinit var activity: Activity
    /**
     * The numeric default log level, which is expected wherever a call leaves out a level.
     */
    private val info = EOMonitoringLevel.kEOMonitoringLevelInfo.value

    @Before
    fun setUp() {
        // The reset runs before enable, so each test starts with Connect and push disabled, screen
        // content capture on and no extra headers or cookie.
        reset() // also what other test classes may have left in the static state
        collector = Collector()
        app = RuntimeEnvironment.getApplication()
        Connect.init(app)
        // Every upload goes to this collector, and flushed() depends on that.
        Connect.enable("key", collector.url)
        // setup() takes the activity through create, start and resume, so screen views and
        // lifecycle calls have a resumed activity.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // This clears the statics for whatever test class runs next.
        reset()
        collector.close()
    }

    /**
     * Each value reset here is one that some test changes: job01 starts push, job12 turns content
     * capture off, job13 sets headers and a cookie.
     */
    private fun reset() {
        Connect.disable()
        ConnectPush.disable()
        ConnectPush.resetBootstrapForTest()
        Connect.updateCaptureScreenContentsEnabled(true)
        Connect.setAdditionalHeaders(null)
        Connect.setAdditionalCookie(null)
        Connect.hasComposeUI = false
    }

    /**
     * Fails the test unless the flush reports success. The collector is read straight after, so
     * the tests rely on the upload being finished when flushQueues returns. The result includes
     * every message of that type received earlier in the same test.
     */
    private fun flushed(type: String): List<JSONObject> {
        assertTrue(Connect.flushQueues())
        return collector.ofType(type)
    }

    /**
     * Counts the messages of a type still in the local cache, to wait for them or to show that
     * nothing was queued.
     */
    private fun queued(type: String) = TLFCache.getMessages().count { it.optString("type") == type }
    /**
     * Joins one field across messages. For example, values Home, none, Old give "Home,,Old",
     * because optString turns a missing key into an empty slot.
     */
    private fun List<JSONObject>.csv(key: String) = joinToString(",") { it.optString(key) }
    /**
     * Joins several fields of one message in argument order, with the same empty-slot rule.
     */
    private fun JSONObject.csv(vararg keys: String) = keys.joinToString(",") { optString(it) }
    private fun JSONObject.obj(key: String) = getJSONObject(key)

    @Test
    fun job01_startAndStop_withPush() = with(Connect) {
        // disable() returns true because setUp enabled Connect; once disabled, isEnabled and
        // logging both return false.
        assertTrue(disable())
        assertFalse(isEnabled() || logCustomEvent("while disabled"))
        // The no-argument enable() also leaves Connect enabled.
        enable()
        assertTrue(isEnabled())
        disable()

        val tokens = LinkedBlockingQueue<String>()
        // The onTokenReady callback runs off the test thread, so the blocking queue hands the
        // token over for the later poll.
        enable("pushKey", collector.url, ConnectPushConfig(app, R.drawable.minimal_dot_icon, onTokenReady = { tokens.add(it.token) }))
        assertTrue(isEnabled() && ConnectPush.isInitialized())
        // The app key passed to enable is stored as the capture module's AppKey config item.
        assertEquals("pushKey", getConfigItemString("AppKey", "capture"))
        // one registration from enable, one from turnOnPush re-sending the token; both on threads
        val end = System.currentTimeMillis() + 3000
        // Polls for up to three seconds, idling the main looper each round so that posted work
        // runs, until both registrations are queued.
        while (queued("PUSH_REGISTRATION") < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val regs = flushed("PUSH_REGISTRATION").map { it.obj("pushRegistration") }
        assertEquals(2, regs.size)
        // Each registration carries provider HMS, the token the callback delivered and the current
        // session id.
        val expected = "HMS,${tokens.poll(3, TimeUnit.SECONDS)},${getCurrentSessionId()}"
        regs.forEach { assertEquals(expected, it.csv("mobileProvider", "mobileToken", "sessionId")) }

        // Disabling Connect also shuts push down.
        assertTrue(disable())
        assertFalse(ConnectPush.isInitialized() || isEnabled())
    }

    @Test
    fun job02_sessionsAndIds() = with(Connect) {
        val first = getCurrentSessionId()
        // startSession() with no argument replaces the session id.
        assertTrue(startSession())
        assertNotEquals(first, getCurrentSessionId())
        // createSessionId and the core's current session id must agree.
        assertEquals(createSessionId(), getEOCoreCurrentSessionId())
        val before = System.currentTimeMillis()
        // A well-formed 32-character uppercase hex id is accepted, and the session timestamp falls
        // within the call window.
        assertTrue(startSession("0123456789ABCDEF0123456789ABCDEF"))
        assertTrue(getTimestampFromSession() in before..System.currentTimeMillis())
        val id = "FEDCBA9876543210FEDCBA9876543210"
        // This id becomes the sessionId of later messages, as the CUSTOM_EVENT check at the end
        // confirms.
        setCurrentSessionId(id)
        assertTrue(setDeviceId("device-1"))
        assertEquals("device-1", getEOCoreDeviceId())
        assertTrue(setEOCoreDeviceId("device-2"))
        // The header value is the device id, '#', then the session id, for example
        // "device-2#FEDCBA9876543210FEDCBA9876543210".
        assertEquals("device-2#$id", getHttpXTealeafProperty())
        // The library version equals VERSION and the message version is 1.0.
        assertEquals("device-2,$VERSION,1.0", "${getDeviceId()},${getLibraryVersion()},${getMessageVersion()}")

        logCustomEvent("in session")
        assertEquals(id, flushed("CUSTOM_EVENT").csv("sessionId"))
    }

    @Test
    fun job03_customAndExceptionEvents() = with(Connect) {
        assertTrue(logCustomEvent("plain"))
        assertTrue(logCustomEvent("withData", hashMapOf("k" to "v")))
        assertTrue(logCustomEvent("level2", hashMapOf("a" to "b"), 2))
        // The fourth argument becomes the unhandled flag; logException reports false unless true
        // is passed, as the third call shows.
        assertTrue(logExceptionEvent("Boom", "msg", "stack", true))
        assertTrue(logException(IllegalStateException("one")))
        assertTrue(logException(IllegalArgumentException("two"), hashMapOf("x" to "y")))
        assertTrue(logException(RuntimeException("three"), null, true))

        val custom = flushed("CUSTOM_EVENT")
        assertEquals("plain,withData,level2", custom.csv("name"))
        // Calls without a level get the default info level, and the third call's explicit 2 is
        // kept.
        assertEquals("$info,$info,2", custom.csv("logLevel"))
        // The collector is read directly because the single flush above already uploaded every
        // message type.
        val ex = collector.ofType("EXCEPTION")
        assertEquals("Boom,IllegalStateException,IllegalArgumentException,RuntimeException",
            ex.csv("name").replace("java.lang.", ""))
        assertEquals("msg,one,two,three", ex.csv("message"))
        assertEquals("true,false,false,true", ex.csv("unhandled"))
        // Checks, in one string, the data map of the second custom event, the explicit stack trace
        // of the first exception and the data map of the third exception.
        assertEquals("v,stack,y", custom[1].obj("data").csv("k") + "," + ex[0].csv("stackTrace") + "," +
            ex[2].obj("data").csv("x"))
    }

    @Test
    fun job04_screenViews() = with(Connect) {
        // Both the Connect and the older screenview type enums are accepted.
        assertTrue(logScreenview(activity, "Home", ConnectScreenviewType.LOAD))
        assertTrue(logScreenview(activity, "Detail", ConnectScreenviewType.VISIT, "Home"))
        assertTrue(logScreenview(activity, "Detail", ConnectScreenviewType.UNLOAD))
        assertTrue(logScreenview(activity, "Old", ScreenviewType.VISIT))
        assertTrue(logScreenview(activity, "Old2", ScreenviewType.LOAD, "Old"))
        // The current view reflects the last call, with the activity's class name.
        val current = getCurrentConnectScreenView()!!
        assertEquals(listOf("Old2", ConnectScreenviewType.LOAD, "Old", Activity::class.java.name),
            listOf(current.logicalPageName, current.screenviewType, current.referringLogicalPageName, current.className))
        assertEquals("Old2", getCurrentScreenView()!!.logicalPageName)
        // Setting the logical page name sends no screen view; only five SCREENVIEW messages
        // follow.
        setCurrentLogicalPageName("Manual")
        assertEquals("Manual", getCurrentLogicalPageName())

        val views = flushed("SCREENVIEW")
        assertEquals("LOAD,VISIT,UNLOAD,VISIT,LOAD", views.csv("screenviewType"))
        assertEquals("Home,Detail,Detail,Old,Old2", views.csv("logicalPageName"))
        // The referrer is empty wherever none was passed, so the UNLOAD of Detail does not inherit
        // Home.
        assertEquals(",Home,,,Old", views.csv("referrer"))
    }

    @Test
    fun job05_viewAndUiEvents() = with(Connect) {
        // Id 7 shows up as the viewId of the first CONTROL message.
        val button = Button(activity).apply { id = 7 }
        val spinner = Spinner(activity).apply {
            adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, listOf("a", "b"))
            // Index 1 selects "b", which is expected as selectedItem.
            setSelection(1)
        }
        val dialog = Dialog(activity)
        // The one-argument form records eventType custom.
        logEvent(button)
        logEvent(button, "click")
        logEvent(button, "tap", "acc-1")
        logEvent(button, "press", 2)
        logSpinnerEvent(spinner, "select", spinner)
        logKeyboardEvent(activity, true)
        logKeyboardEvent(activity, false)
        // Each dialog event takes its viewId from the second argument (3, 4 and 5); without a name
        // the event type is custom.
        logDialogEvent(dialog, 3)
        logDialogEvent(dialog, 4, "dismiss")
        logDialogEvent(dialog, 5, "cancel", 2)
        assertTrue(registerFormField(EditText(activity), activity) && takeScreenShot(button))
        assertTrue(registerFormField(EditText(activity), activity, 2) && canCaptureUserEvents(activity, "P"))
        // For a button with no id, the property name's id is the class's simple name.
        assertEquals("Button", getPropertyName(Button(activity)).id)

        val detector = GestureDetector(activity, GestureDetector.SimpleOnGestureListener())
        setDetector(detector)
        assertSame(detector, getDetector())
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0)
        val up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 110f, 220f, 0)
        // This touch becomes the first GESTURE message, with eventType touch.
        assertTrue(dispatchTouchEvent(activity, down))
        val pinch = ConnectPinchData().apply {
            startX1 = 1; startY1 = 2; startX2 = 3; startY2 = 4; endX1 = 5; endY1 = 6; endX2 = 7; endY2 = 8; isOpen = true
        }
        val latches = listOf(logGestureEvent(activity, down, "tap", "Page"),
            logPinchGestureEvent(activity, pinch, "pinch", 2, "Page"),
            logPinchGestureEvent(activity, PinchData().apply { endY2 = 9 }, "pinchOld", 1, "Page"),
            logFlingGestureEvent(activity, down, up, 3f, 4f, "swipe", "Page"),
            logFlingGestureEvent(activity, down, up, 5f, 6f, "swipe2", 2, "Page"))
        // Every gesture call returns a latch already at zero, so its work is done before the
        // message check.
        assertEquals(listOf(0L, 0L, 0L, 0L, 0L), latches.map { it.count })
        // Six placeholders, matching the six GESTURE messages checked below.
        assertEquals(6, getGesturePlaceHolder().size)

        // All eight calls return true. Of the dialog variants, only the shown dialog produces a
        // layout message (D3); the other two dialogs are never shown.
        assertEquals(List(8) { true }, listOf(logScreenLayout(activity), logScreenLayout(activity, "L2"),
            logScreenLayout(activity, "L3", 10), logScreenLayout(activity, "L4", 20, true),
            logScreenLayout(activity, "L5", 30, false, false, true),
            logScreenLayoutSetOnShowListener(activity, Dialog(activity)),
            logScreenLayoutSetOnShowListener(activity, Dialog(activity), "D2"),
            logScreenLayoutSetOnShowListener(activity, dialog, "D3", true)))
        dialog.show()
        // Idling the looper lets the show listener run and log the D3 layout.
        shadowOf(Looper.getMainLooper()).idle()

        val controls = flushed("CONTROL")
        assertEquals("custom,click,tap,press,select,$TLF_UI_KEYBOARD_DID_SHOW_NOTIFICATION," +
            "$TLF_UI_KEYBOARD_DID_HIDE_NOTIFICATION,custom,dismiss,cancel,registerFormField,registerFormField",
            controls.csv("eventType"))
        // Level 2 appears only where it was passed: press, cancel and the second
        // registerFormField.
        assertEquals("1,1,1,2,1,1,1,1,1,2,1,2", controls.csv("logLevel"))
        // Spot checks: the button id, the accessibility id, the selected item and the three dialog
        // viewIds.
        assertEquals("7,acc-1,b,3,4,5", controls[0].csv("viewId") + "," + controls[2].csv("accessibilityId") + "," +
            controls[4].csv("selectedItem") + "," + controls.subList(7, 10).csv("viewId"))
        val gestures = collector.ofType("GESTURE")
        assertEquals("touch,tap,pinch,pinchOld,swipe,swipe2", gestures.csv("eventType"))
        // The pinch fields map one to one; the old PinchData sets only endY2, which appears as 9.
        assertEquals("1,2,3,4,5,6,7,8,true,9", gestures[2].csv("startX1", "startY1", "startX2", "startY2", "endX1",
            "endY1", "endX2", "endY2", "isOpen") + "," + gestures[3].csv("endY2"))
        val layouts = collector.ofType("LAYOUT")
        assertEquals("L2,L3,L4,L5,D3", layouts.drop(1).csv("logicalPageName"))
        // Without a delay argument the delay is 700 ms; the dialog layout reports 0.
        assertEquals("700,700,10,20,30,0", layouts.csv("delayMS"))
        // Only L4 and D3 pass true in the screenshot position, and only they capture a screenshot.
        assertEquals("false,false,false,true,false,true", layouts.csv("captureScreenShot"))
    }

    @Test
    fun job06_networkConnections() = with(Connect) {
        // Every field of the newer connection type is carried over.
        assertTrue(logConnection(ConnectConnection().apply {
            url = "https://api.example/items"; statusCode = 201; responseDataSize = 512; initTime = 1000
            responseTime = 1200; loadTime = 200; headers = mapOf("Accept" to listOf("json")); payload = "{}"; cookies = "c=1"
        }))
        // The older Connection type is accepted as well.
        assertTrue(logConnection(Connection().apply { url = "https://old.example"; statusCode = 404 }))

        val sent = flushed("CONNECTION")
        assertEquals("https://api.example/items,201,512,1000,1200,200,{},c=1", sent[0].csv("url", "statusCode",
            "responseDataSize", "initTime", "responseTime", "loadTime", "payload", "cookies"))
        // The headers are sent as a JSON object of string lists.
        assertEquals("""{"Accept":["json"]}""", sent[0].obj("headers").toString())
        assertEquals("https://old.example,404", sent[1].csv("url", "statusCode"))
    }

    @Test
    fun job07_locationAndForms() = with(Connect) {
        // Both geolocation messages carry these coordinates, so logGeolocation reuses the last
        // explicit update.
        assertTrue(logLocationUpdateEventWithLatitude(45.5, -73.6, 2))
        assertTrue(logGeolocation(1))
        assertTrue(logFormCompletion(true, false))
        assertTrue(logFormCompletion(false))

        val geo = flushed("GEOLOCATION")
        assertEquals("2,1", geo.csv("logLevel"))
        geo.forEach { assertEquals("45.5,-73.6", it.csv("latitude", "longitude")) }
        val forms = collector.ofType("FORM_COMPLETION")
        // The single-argument form leaves isValid empty, which gives "true,false;false,".
        assertEquals("true,false;false,", forms.csv("submitted") + ";" + forms.csv("isValid"))
    }

    @Test
    fun job08_performance() = with(Connect) {
        // The arguments are level, navigation type, redirect count, then seven timings in key
        // order, and all of them appear verbatim.
        assertTrue(logPerformanceEvent(2, ConnectPerformanceNavigationType.BACK_FORWARD, 1, 100, 110, 120, 130, 140, 150,
            160))
        assertTrue(logPerformanceEvent(3, TLFPerformanceNavigationType.RELOAD, 0, 1, 2, 3, 4, 5, 6, 7))
        // PerformanceLogger takes the navigation code first and applies the default level.
        assertTrue(PerformanceLogger().logPerformanceEvent(PerformanceLogger.RELOAD, 4, 10, 11, 12, 13, 14, 15, 16))

        val keys = arrayOf("navigationType", "logLevel", "redirectCount", "navigationStart", "unloadEventStart",
            "unloadEventEnd", "redirectStart", "redirectEnd", "loadEventStart", "loadEventEnd")
        val perf = flushed("PERFORMANCE")
        assertEquals("BACK_FORWARD,2,1,100,110,120,130,140,150,160", perf[0].csv(*keys))
        assertEquals("RELOAD,3,0,1,2,3,4,5,6,7", perf[1].csv(*keys))
        assertEquals("RELOAD,$info,4,10,11,12,13,14,15,16", perf[2].csv(*keys))
    }

    @Test
    fun job09_signals() = with(Connect) {
        assertTrue(logSignal(hashMapOf("behavior" to "click", "count" to 2)))
        assertTrue(logSignal(hashMapOf("step" to "pay"), 2))

        val signals = flushed("SIGNAL")
        // The first signal has no level and gets info.
        assertEquals("$info,2", signals.csv("logLevel"))
        // Value types are kept, so count stays the number 2 rather than a string.
        assertEquals("""{"behavior":"click","count":2}""", signals[0].obj("signal").toString())
        assertEquals("""{"step":"pay"}""", signals[1].obj("signal").toString())
    }

    @Test
    fun job10_identification() = with(Connect) {
        // The two-argument form sends signalType loggedIn and a url that the call itself does not
        // supply.
        assertTrue(logIdentificationEvent("email", "a@b.c"))
        assertTrue(logIdentificationEvent("phone", "555", "https://shop.example", "signUp", mapOf("plan" to "gold")))
        // The six-argument form sends signalType identification with category Behavior.
        assertTrue(logIdentificationEvent("Login", "email", "a@b.c", true, false, "HOME"))

        val sent = flushed("SIGNAL")
        // Every identification signal is sent at level 1.
        assertEquals("1,1,1", sent.csv("logLevel"))
        val signals = sent.map { it.obj("signal") }
        assertEquals("loggedIn,http://identity.example/test", signals[0].csv("signalType", "url"))
        assertEquals("signUp,https://shop.example,gold", signals[1].csv("signalType", "url", "plan"))
        assertEquals("identification,Login,Behavior,email,a@b.c,HOME,true,false", signals[2].csv("signalType", "name",
            "category", "identifierName", "identifierValue", "effect", "identificationFromLogin", "optIn"))
    }

    @Test
    fun job11_pushMessages() = with(Connect) {
        val sid = getCurrentSessionId()
        val before = System.currentTimeMillis()
        // With acceptPush true, an acceptPushTime inside the call window is set.
        assertTrue(logPushRegistrationEvent(MobileProvider.ANDROID_HUAWEI_HMS, true, "tok", sid, true, 1))
        assertTrue(logPushRegistrationEvent(MobileProvider.GOOGLE_FCM, null, "tok2", sid, false, 2))
        assertTrue(logPushActionEvent(PushAction.PushActionType.OPEN_URL, MobileProvider.GOOGLE_FCM, "c1", sid,
            "job", "jo", "step", true, 1))
        // Null ids are sent as empty fields.
        assertTrue(logPushReceivedEvent(MobileProvider.ANDROID_HUAWEI_HMS, null, sid, "job2", null, null, null, 1))

        val sent = flushed("PUSH_REGISTRATION")
        assertEquals("1,2", sent.csv("logLevel"))
        val keys = arrayOf("mobileProvider", "mobileToken", "sessionId", "newRegistration", "acceptPush")
        val regs = sent.map { it.obj("pushRegistration") }
        assertEquals("HMS,tok,$sid,true,true", regs[0].csv(*keys))
        assertTrue(regs[0].getLong("acceptPushTime") in before..System.currentTimeMillis())
        // With acceptPush false, acceptPushTime is absent, which leaves the trailing empty slot.
        assertEquals("FCM,tok2,$sid,false,,", regs[1].csv(*keys, "acceptPushTime"))
        val ids = arrayOf("mobileProvider", "sessionId", "contactId", "sendJobId", "joId", "joStepId", "testSend")
        val action = collector.ofType("PUSH_ACTION").single().obj("pushAction")
        assertEquals("FCM,$sid,c1,job,jo,step,true,OPEN_URL", action.csv(*ids, "actionType"))
        assertEquals("HMS,$sid,,job2,,,", collector.ofType("PUSH_RECEIVED").single().obj("pushReceived").csv(*ids))
    }

    @Test
    fun job12_lifecycleAndCaptureState() = with(Connect) {
        assertTrue(onResume(activity, "Home"))
        assertTrue(onPause(activity, "Home"))
        assertTrue(onResumeFragment(activity, "Frag", Any()))
        assertTrue(onPauseFragment(activity, "Frag", Any()))
        assertTrue(onDestroy(activity, "Home"))
        // This takes the last page name used, Frag, as its logical page.
        assertTrue(onPauseNoActivityInForeground())

        assertTrue(resumeTealeaf() && pauseTealeaf()) // the current capture value; the previous one
        // While capture is paused, a screenshot is refused.
        assertFalse(takeScreenShot(Button(activity)))
        assertTrue(resumeTealeaf() && isCaptureScreenContentsEnabled() && pauseTealeaf())
        // resumeConnect returns false here.
        assertFalse(resumeConnect(activity, "Back"))
        assertTrue(pauseTealeafIsUsingPause(true) && isUsingPause())
        // With the using-pause flag set, resumeConnect still returns false, content capture stays
        // on and the page name becomes Again.
        assertFalse(resumeConnect(activity, "Again", true))
        assertTrue(isCaptureScreenContentsEnabled())
        assertEquals("Again", getCurrentLogicalPageName())
        // The call returns false and turns the flag off; reset() turns it back on.
        assertFalse(updateCaptureScreenContentsEnabled(false) || isCaptureScreenContentsEnabled())
        assertEquals(activity.resources.displayMetrics.density, getPixelDensity(), 0f)

        val events = flushed("LIFECYCLE")
        assertEquals("onResume,onPause,onResumeFragment,onPauseFragment,onDestroy,onPauseNoActivityInForeground",
            events.csv("event"))
        assertEquals("Home,Home,Frag,Frag,Home,Frag", events.csv("logicalPageName"))
        // Fragment calls record the fragment's class name; the activity calls leave the field
        // empty.
        assertEquals(",,java.lang.Object,java.lang.Object,,", events.csv("fragment"))
        assertEquals(Activity::class.java.name, events[0].getString("activity"))
    }

    @Test
    fun job13_configurationAndCore() = with(Connect) {
        assertEquals(info, getDefaultLogLevel())
        setAdditionalHeaders(hashMapOf("X-Test" to "1"))
        assertEquals(mapOf("X-Test" to "1"), getAdditionalHeaders())
        setAdditionalCookie("a=1")
        setAdditionalCookie("b=2")
        // Cookies accumulate, joined with "; ".
        assertEquals("a=1; b=2", getAdditionalCookie())
        setApplication(app)
        assertSame(app, getApplication())
        assertEquals("capture", getLifecycleObject("capture")!!.name())
        assertNotNull(getEnvironmentalDataService())
        assertFalse(getHasComposeUI())

        // displayUpdate is false with an empty queue, true once a message is queued, and false
        // again after the flush.
        assertFalse(displayUpdate())
        logCustomEvent("queued")
        assertTrue(displayUpdate())
        assertFalse(isApplicationInBackground())
        assertEquals(1, flushed("CUSTOM_EVENT").size)
        // The flush ran in the foreground, so nothing was posted in the background.
        assertFalse(displayUpdate() || hasBeenPostedInBackground())
    }

    // ---- rules, branches and error paths ----

    @Test
    fun performanceLogger_rejectsNegatives_mapsCodes_atInfoLevel() = with(Connect) {
        val logger = PerformanceLogger()
        // Each pass puts -1 into exactly one of the nine arguments, so a negative in any position
        // is refused and nothing is queued.
        for (i in 0 until 9) {
            val a = LongArray(9) { if (it == i) -1 else 1 }
            assertFalse(logger.logPerformanceEvent(a[0].toInt(), a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8]))
        }
        assertEquals(0, queued("PERFORMANCE"))
        // Codes 0, 1, 2 and 255 map to NAVIGATE, RELOAD, BACK_FORWARD and RESERVED; the other
        // codes, 3 and 254, fall back to NAVIGATE.
        for (code in listOf(0, 1, 2, 255, 3, 254)) assertTrue(logger.logPerformanceEvent(code))

        val perf = flushed("PERFORMANCE")
        assertEquals("NAVIGATE,RELOAD,BACK_FORWARD,RESERVED,NAVIGATE,NAVIGATE", perf.csv("navigationType"))
        assertEquals(List(6) { info }.joinToString(","), perf.csv("logLevel"))
    }

    @Test
    fun identification_blankRefused_trimmed_reservedKeysKept() = with(Connect) {
        // A blank or whitespace-only type or value is refused, and the cache stays empty.
        assertFalse(logIdentificationEvent("", "x"))
        assertFalse(logIdentificationEvent("email", "   "))
        assertFalse(logIdentificationEvent(" \t", "x"))
        assertEquals(0, TLFCache.getMessages().size)
        // The caller's signalType, url and audience keys are ignored, while an unreserved key such
        // as plan passes through.
        val extra = mapOf("signalType" to "hacked", "url" to "http://evil", "audience" to "all", "plan" to "gold")
        assertTrue(logIdentificationEvent("  email ", " a@b.c  ", "https://ok.example", "loggedIn", extra))

        val signal = flushed("SIGNAL").single().obj("signal")
        assertEquals("loggedIn,https://ok.example,gold", signal.csv("signalType", "url", "plan"))
        // The type and value are trimmed and sent together as the audience object.
        assertEquals("""{"email":"a@b.c"}""", signal.obj("audience").toString())
    }

    @Test
    fun sessionAndDeviceIds_invalidValuesNotTaken() = with(Connect) {
        // Session ids are 32 uppercase hex characters.
        val format = Regex("[0-9A-F]{32}")
        val lowerCase = "0123456789abcdef0123456789abcdef"
        // A lowercase id still starts a session, but a freshly generated id is used instead.
        assertTrue(startSession(lowerCase))
        val id = getCurrentSessionId()
        assertTrue(id != lowerCase && id.matches(format))
        assertTrue(startSession(null))
        val kept = getCurrentSessionId()
        assertTrue(kept != id && kept.matches(format))
        // Blank and null ids are ignored, so the last valid id stays.
        setCurrentSessionId("  ")
        setCurrentSessionId(null)
        assertEquals(kept, getCurrentSessionId())

        val device = getDeviceId()
        // Blank, null or empty device ids are refused, and the previous id is kept.
        assertFalse(setDeviceId(" ") || setDeviceId(null) || setEOCoreDeviceId(""))
        assertEquals(device, getEOCoreDeviceId())
    }

    @Test
    fun mappers_passNullAndInvalidValuesOn() = with(Connect) {
        // A null connection is refused. A null pinch returns a latch still at 1 and queues
        // nothing.
        assertFalse(logConnection(null as ConnectConnection?))
        assertEquals(1L, logPinchGestureEvent(activity, null as ConnectPinchData?, "pinch", 1, "P").count)
        assertEquals(0, TLFCache.getMessages().size)
        // A null navigation type is accepted, and the message is sent without a navigationType
        // field.
        assertTrue(logPerformanceEvent(1, null as ConnectPerformanceNavigationType?, 0, 1, 2, 3, 4, 5, 6, 7))
        assertTrue(logScreenview(activity, "Typeless", null as ConnectScreenviewType?))

        assertFalse(flushed("PERFORMANCE").single().has("navigationType"))
        assertEquals("Typeless", getCurrentConnectScreenView()!!.logicalPageName)
    }

    @Test
    fun config_byModuleName_andTypedName_readTheSameModule() = with(Connect) {
        // A typed module name that resolves to "shop", so lookups by string and by typed name must
        // reach the same module.
        val typed = EOLifecycleObjectName { "shop" }
        assertTrue(updateConfig("Count", "42", "shop"))
        assertTrue(updateConfig("Ratio", "1.5", typed))
        // Whole JSON objects merge into the module; Minutes 2, read in milliseconds, gives 120000.
        assertTrue(updateConfig("shop", JSONObject("""{"On":true,"Minutes":2,"Tags":["a","b"]}""")))
        assertTrue(updateConfig(typed, JSONObject("""{"Name":"store"}""")))
        // The same string "42" reads as both Int and Long.
        val expected = listOf<Any?>(42, 42L, 1.5, true, 120000L, "store")
        assertEquals(expected, listOf(getConfigItemInt("Count", "shop"), getConfigItemLong("Count", "shop"),
            getConfigItemDouble("Ratio", "shop"), getConfigItemBoolean("On", "shop"),
            getConfigItemLongMSFromMinute("Minutes", "shop"), getConfigItemString("Name", "shop")))
        assertEquals(expected, listOf(getConfigItemInt("Count", typed), getConfigItemLong("Count", typed),
            getConfigItemDouble("Ratio", typed), getConfigItemBoolean("On", typed),
            getConfigItemLongMSFromMinute("Minutes", typed), getConfigItemString("Name", typed)))
        // Array values come back as their JSON text.
        assertEquals("""["a","b"]""", getConfig(typed)!!["Tags"])
        assertEquals(getConfig(typed), getConfig("shop"))
        // A module that was never configured yields null.
        assertNull(getConfigItemString("Count", "other"))

        assertTrue(appendConfig("hms", "agconnect-services.json")) // an app asset
        // The asset's client entry comes back as JSON text holding app_id.
        assertEquals("10473829", JSONObject(getConfigItemString("client", "hms")!!).getString("app_id"))
        val file = File.createTempFile("connect", ".json").apply { writeText("""{"Timeout":"7"}"""); deleteOnExit() }
        // A file path works too, and the string "7" reads as the Int 7.
        assertTrue(appendConfig(typed, file.path))
        assertEquals(7, getConfigItemInt("Timeout", "shop"))
        // A file that does not exist returns false.
        assertFalse(appendConfig("shop", "missing.json"))
    }
}
