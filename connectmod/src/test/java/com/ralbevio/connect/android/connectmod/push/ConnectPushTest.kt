/*
 * Tests the push module under Robolectric. It covers enable and disable with HMS, token, AAID and
 * topic operations through Work, notification permission state, rendering and tapping
 * notifications, image loading from a local HTTP server, view bindings and several pure rules. Two
 * top-level helpers, waitFor and Work.await, turn asynchronous results into blocking ones by
 * polling while idling the main looper. setUp clears PushService's static instances by reflection,
 * makes NotificationActionActivity's flusher a no-op and enables Connect with a loopback collector
 * URL, so sent messages are read from TLFCache. tearDown disables push, resets the bootstrap and
 * loader type, and restores the flusher.
 */
package com.ralbevio.connect.android.connectmod.push

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.*
import android.content.pm.*
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.ralbevio.connect.android.connectmod.*
import com.ralbevio.connect.android.connectmod.databinding.*
import com.ralbevio.connect.android.connectmod.push.core.*
import com.ralbevio.connect.android.connectmod.push.core.MobileServiceType.*
import com.ralbevio.connect.android.connectmod.push.exceptions.PushServiceNotInitializedException
import com.ralbevio.connect.android.connectmod.push.model.*
import com.ralbevio.connect.android.connectmod.push.model.mapper.*
import com.ralbevio.connect.android.connectmod.push.notification.*
import com.ralbevio.connect.android.connectmod.push.services.PushServiceDelegate
import com.ralbevio.connect.android.connectmod.push.services.action.NotificationActionActivity
import com.ralbevio.connect.android.connectmod.push.services.hms.*
import com.ralbevio.connect.android.connectmod.push.services.token.TokenStorage
import com.sun.net.httpserver.HttpServer
import com.tl.uic.*
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/** Polls [what], idling the main looper, until it gives a value; fails after 5 s. Shared with HMSPushServiceTest. */
internal fun <T> waitFor(what: () -> T?): T {
    // Polling against a wall-clock deadline covers both kinds of work: tasks posted to the paused
    // main looper (run by idle) and background threads (given time by the sleep).
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        // A null result means "not ready yet", so waitFor cannot wait for a null outcome. Callers
        // that may get null wrap it in a Result first.
        what()?.let { return it }
        // Once the 5 s deadline passes, check throws IllegalStateException with "timed out", which
        // fails the calling test.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

internal fun <T> Work<T>.await(): Result<T> {
    // The reference may be set from another thread. Wrapping the value in a Result lets a failure
    // come back as a value instead of being thrown here.
    val box = AtomicReference<Result<T>>()
    // As the Work test below shows, listeners added after completion still run, so awaiting an
    // already finished Work returns at once.
    addOnSuccessListener { box.set(Result.success(it)) }
    addOnFailureListener { box.set(Result.failure(it)) }
    return waitFor { box.get() }
}

@RunWith(RobolectricTestRunner::class)
class ConnectPushTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Collects the errors that ConnectPush reports to its enable listener, so tests can count
     * them.
     */
    private val failures = mutableListOf<Exception>()
    private val prefs get() = app.getSharedPreferences("connect_prefs", Context.MODE_PRIVATE)
    /**
     * The preferences where the tests read the HMS client's push_on flag and topic set.
     */
    private val hmsPrefs get() = app.getSharedPreferences("com.huawei.hms.push.stand_in", Context.MODE_PRIVATE)
    /**
     * Reads the shadow notification manager's active notifications on each access, so
     * cancellations show up straight away.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications
    private val channel = NotificationChannelParams("default", "Default", NotificationManager.IMPORTANCE_HIGH)

    @Before
    fun setUp() {
        // PushService keeps instances in a static map. Clearing it makes each test create fresh
        // services.
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(PushService::class.java, "instances").clear()
        // The no-op flusher stops notification taps from flushing. The tap test installs a real
        // one itself.
        NotificationActionActivity.flusher = {}
        Connect.init(app)
        Connect.enable("key", "http://127.0.0.1:9/none")
    }

    @After
    fun tearDown() {
        ConnectPush.disable()
        ConnectPush.resetBootstrapForTest()
        ConnectPush.setImageLoaderType(ImageLoaderType.NATIVE)
        Connect.disable()
        // Restores a flusher that calls Tealeaf.flushAll(false).
        NotificationActionActivity.flusher = { Tealeaf.flushAll(false) }
    }

    private fun sent(type: String) = TLFCache.getMessages().filter { it.optString("type") == type }

    private fun enableHms() = ConnectPush.enable(app, true, R.drawable.minimal_dot_icon) { failures += it }

    /**
     * Waits for the latest PUSH_REGISTRATION payload. With accept null, any payload matches; with
     * accept true, only one that has acceptPush set to true.
     */
    private fun registration(accept: Boolean? = null) = waitFor {
        sent("PUSH_REGISTRATION").map { it.getJSONObject("pushRegistration") }
            .lastOrNull { accept == null || it.has("acceptPush") && it.getBoolean("acceptPush") == accept }
    }

    /**
     * Asks the HMS client directly for its token, so it can be compared with what ConnectPush
     * sent.
     */
    private fun hmsToken() = HmsInstanceId.getInstance(app).getToken("10473829", "HCM")

    private fun aaid() = HmsInstanceId.getInstance(app).aaid.result.id

    /**
     * Counts only TokenUpdaterReceiver registrations: enable is expected to add exactly one and
     * disable to remove it.
     */
    private fun tokenReceivers() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is ConnectPush.TokenUpdaterReceiver }

    // Job 20
    @Test
    fun enableRegistersHmsAndSendsTokenAndDisableUndoesIt() {
        // Reads the Application's callback list by reflection, to check that enable adds one
        // lifecycle callback and disable removes it again.
        val callbacks = ReflectionHelpers.getField<List<*>>(app, "mActivityLifecycleCallbacks")
        val before = callbacks.size
        enableHms()
        assertTrue(ConnectPush.isInitialized())
        assertTrue(ReflectionHelpers.getStaticField<Any>(ConnectPush::class.java, "pushService") is HuaweiPushServiceImpl)
        assertTrue(HuaweiPushServiceImpl(app).isAutoInitEnabled())
        assertEquals("HMS", prefs.getString("active_provider", null))
        assertEquals(listOf(before + 1, 1), listOf(callbacks.size, tokenReceivers()))
        val reg = registration()
        // The first registration carries the HMS token, provider HMS and newRegistration true, and
        // has no acceptPush field yet.
        assertEquals(listOf(hmsToken(), "HMS", true, false),
            listOf(reg.getString("mobileToken"), reg.getString("mobileProvider"), reg.getBoolean("newRegistration"), reg.has("acceptPush")))
        assertTrue(failures.isEmpty())

        ConnectPush.disable()
        assertFalse(ConnectPush.isInitialized())
        assertEquals(listOf(before, 0), listOf(callbacks.size, tokenReceivers()))
        // Disable also clears the stored active provider.
        assertNull(prefs.getString("active_provider", null))
    }

    @Test
    fun strictFcmWithoutGmsFailsAndApiCallsReportNotInitialized() {
        // Requesting FCM with the second argument false gives no fallback. This environment has no
        // GMS, so initialisation fails and reports a PushServiceNotInitializedException whose
        // message names FCM.
        ConnectPush.enable(app, false, R.drawable.minimal_dot_icon, FCM) { failures += it }
        assertFalse(ConnectPush.isInitialized())
        assertTrue(failures.single() is PushServiceNotInitializedException && failures[0].message!!.contains("FCM"))
        // API calls on an uninitialised ConnectPush fail with the same exception type and also
        // report it to the listener, so the count rises to 2.
        assertTrue(ConnectPush.getToken().await().exceptionOrNull() is PushServiceNotInitializedException)
        assertEquals(2, failures.size)
        // AAID is refused for a non-HMS provider before the listener is told anything.
        assertTrue(ConnectPush.getAAID().await().exceptionOrNull() is UnsupportedOperationException)
        assertEquals(2, failures.size)
    }

    // Job 21
    @Test
    fun tokenSwitchesAndAaidGoThroughWork() {
        enableHms()
        val first = registration().getString("mobileToken")
        // Waits until TokenStorage no longer treats the first token as new, so the next getToken
        // returns isNewToken false.
        waitFor { true.takeIf { !TokenStorage(app).tokenIsNew(first) } }
        assertEquals(Token(Provider.Huawei, first, false), ConnectPush.getToken().await().getOrThrow())
        assertTrue(ConnectPush.deleteToken().await().isSuccess)
        // After deleteToken, getToken gets a different token, and it is flagged as new.
        val renewed = ConnectPush.getToken().await().getOrThrow()
        assertNotEquals(first, renewed.token)
        assertTrue(renewed.isNewToken)
        assertTrue(ConnectPush.turnOffPush().await().isSuccess)
        assertFalse(hmsPrefs.getBoolean("push_on", true))
        // The registration count is taken before turning push back on, so the wait below can see
        // the extra registration that turnOnPush is expected to send.
        val count = sent("PUSH_REGISTRATION").size
        assertTrue(ConnectPush.turnOnPush().await().isSuccess)
        assertTrue(hmsPrefs.getBoolean("push_on", false))
        waitFor { sent("PUSH_REGISTRATION").size.takeIf { it > count } }
        assertEquals(aaid(), ConnectPush.getAAID().await().getOrThrow().id)
    }

    @Test
    fun topicsSubscribeAndUnsubscribeInBothForms() {
        val service = HuaweiPushServiceImpl(app)
        val topics = { hmsPrefs.getStringSet("topics", emptySet()) }
        // The plain and Wrapped forms write the same topic set, so one topic is subscribed through
        // each form.
        assertTrue(service.subscribeToTopic("news").await().isSuccess && service.subscribeToTopicWrapped("sport").await().isSuccess)
        assertEquals(setOf("news", "sport"), topics())
        assertTrue(service.unsubscribeFromTopic("news").await().isSuccess && service.unsubscribeFromTopicWrapped("sport").await().isSuccess)
        assertEquals(emptySet<String>(), topics())
        // A blank topic (" ") and an empty one ("") are both rejected with ApiException, in both
        // forms.
        assertTrue(service.subscribeToTopic(" ").await().exceptionOrNull() is ApiException)
        assertTrue(service.unsubscribeFromTopicWrapped("").await().exceptionOrNull() is ApiException)
        assertEquals(aaid(), service.getAAIDWrapped().await().getOrThrow().id)
    }

    // Job 22
    private fun activity() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** Answers the pending system request, which must be for POST_NOTIFICATIONS. */
    private fun answer(activity: ComponentActivity, result: Int) {
        // The assert fails the test if the pending request asks for anything other than
        // POST_NOTIFICATIONS alone.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // On a grant, the permission is given to the shadow app before the callback runs, so the
        // OS state already matches when the result is handled.
        if (result == PERMISSION_GRANTED) shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(POST_NOTIFICATIONS), intArrayOf(result))
    }

    @Test
    fun requestPermissionReportsDenialThenOsGrantWins() {
        val activity = activity()
        val state = { listOf(ConnectPush.getPushPermissionState(app), ConnectPush.isPushAccepted(app)) }
        var result: Boolean? = null
        ConnectPush.requestNotificationPermission(activity) { result = it }
        // Before the answer, the state is NOT_DETERMINED and isPushAccepted is null.
        assertEquals(listOf(PushPermissionState.NOT_DETERMINED, null), state())
        answer(activity, PERMISSION_DENIED)
        // A denial reaches the callback as false and is stored as DENIED.
        assertEquals(listOf(false, PushPermissionState.DENIED, false), listOf(result) + state())
        // A later grant at OS level turns the resolved state into GRANTED and acceptance into
        // true, even though a denial was stored.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        assertEquals(listOf(PushPermissionState.GRANTED, true), state())
    }

    @Test
    fun lifecycleHandlerAsksWhileUndeterminedAndResendsTokenAfterAnswer() {
        enableHms()
        registration()
        // The freshly resumed activity is expected to have a pending request from the lifecycle
        // handler. Granting it should lead to a new registration with acceptPush true and the same
        // token.
        answer(activity(), PERMISSION_GRANTED)
        assertEquals(hmsToken(), registration(accept = true).getString("mobileToken"))
        // Once determined, a resumed activity is not asked again.
        assertNull(shadowOf(activity()).lastRequestedPermission)
    }

    @Test
    fun permissionStoreFlipsRevokedGrantToDenied() {
        // A stored grant without the OS permission resolves to DENIED, and the store is rewritten
        // to match.
        NotificationPermissionStore.save(app, true)
        assertEquals(PushPermissionState.DENIED, NotificationPermissionStore.resolveAndSync(app))
        assertEquals(NotificationPermissionStore.State.DENIED, NotificationPermissionStore.load(app))
        // Writes a value that is not a known state, to show that resolveAndSync falls back to
        // NOT_DETERMINED.
        app.getSharedPreferences(NotificationPermissionStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(NotificationPermissionStore.KEY_PERMISSION_STATE, "MAYBE").commit()
        assertEquals(PushPermissionState.NOT_DETERMINED, NotificationPermissionStore.resolveAndSync(app))
    }

    // It finishes in onCreate, after which Android runs no onStart/onPostCreate: only create() is driven.
    private fun tap(pending: PendingIntent) =
        Robolectric.buildActivity(NotificationActionActivity::class.java, shadowOf(pending).savedIntent).create().get()

    // Job 24
    @Test
    fun tappedNotificationStartsConnectLogsActionOpensUrlAndFinishes() = Collector().use { collector ->
        Connect.disable()
        // Connect is disabled, but these preferences hold a client id, collector URL and provider,
        // so the tapped activity is expected to start Connect from them and post to this
        // collector.
        prefs.edit().putString("client_id_value", "k").putString("collector_url_value", collector.url)
            .putString("active_provider", "HMS").commit()
        // The real flusher is set here, so the PUSH_ACTION reaches the collector before the test
        // reads it.
        NotificationActionActivity.flusher = { Tealeaf.flushAll(false) }
        val meta = Metadata("job1", "c1", "jo1", "step1", true)
        NotificationRender().renderNotification(app,
            NotificationData(Content("Sale", "Half off", expansionOption = null), meta, Action.OpenUrl("https://example.com/sale", "Shop")), channel)
        val pending = notifications.single().contentIntent
        // A second notification, with id 7, is posted to check that tapping dismisses only the
        // tapped one.
        val other = android.app.Notification.Builder(app, "default").setSmallIcon(R.drawable.minimal_dot_icon).build()
        app.getSystemService(NotificationManager::class.java)!!.notify(7, other)
        val activity = tap(pending)
        val action = collector.ofType("PUSH_ACTION").single().getJSONObject("pushAction")
        // Each listed key of the logged action is checked against the values from the rendered
        // notification's Metadata and Action.
        assertEquals(listOf("OPEN_URL", "HMS", "c1", "job1", "jo1", "step1"),
            listOf("actionType", "mobileProvider", "contactId", "sendJobId", "joId", "joStepId").map { action.getString(it) })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://example.com/sale"), listOf(started.action, started.dataString))
        // Only the tapped notification is dismissed.
        assertEquals(listOf(other), notifications)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dialerAndAppActionsStartTheirIntentsAndNoActionHasNone() {
        // NoAction gives no PendingIntent, so there is nothing to tap.
        assertNull(ConnectPush.onPushReceived(app, Action.NoAction, null))
        val dial = shadowOf(tap(ConnectPush.onPushReceived(app, Action.OpenDialer("+1", "5550100", "Call"), null)!!)).nextStartedActivity
        // The prefix and number are joined into the tel: URI, so "+1" and "5550100" give
        // tel:+15550100.
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:+15550100"), listOf(dial.action, dial.dataString))
        val action = sent("PUSH_ACTION").single().getJSONObject("pushAction")
        // With no provider stored in this test, the logged action reports FCM.
        assertEquals(listOf("OPEN_DIALER", "FCM"), listOf(action.getString("actionType"), action.getString("mobileProvider")))
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Registers a launcher activity named Main for this package, so OpenApp has a component to
        // resolve and start.
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Main" }
        })
        assertEquals("Main", shadowOf(tap(ConnectPush.onPushReceived(app, Action.OpenApp("Open"), null)!!)).nextStartedActivity.component!!.className)
    }

    // Job 25
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun chosenLoaderCropsTheIconToACircleAndNativeCapsImageWidth() {
        val width = app.resources.displayMetrics.widthPixels
        val images = mapOf("/icon.png" to png(300, 200), "/wide.png" to png(width * 2, 100))
        // Port 0 lets the system choose a free port. Known paths return a PNG with 200; any other
        // path returns 404 with no body, which a length of -1 signals.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = images[ex.requestURI.path]
                ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { ex.responseBody.write(it) }
                ex.close()
            }
            start()
        }
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            // The same rendering check runs for every ImageLoaderType, cancelling earlier
            // notifications first so singleOrNull sees only the new one.
            for (type in ImageLoaderType.entries) {
                ConnectPush.setImageLoaderType(type)
                app.getSystemService(NotificationManager::class.java)!!.cancelAll()
                NotificationRender().renderNotification(app,
                    NotificationData(Content("T", null, "$base/icon.png", null), null, Action.NoAction), channel)
                val icon = (waitFor { notifications.singleOrNull() }.getLargeIcon().loadDrawable(app) as BitmapDrawable).bitmap
                // NotificationCompat shrinks the icon to the large-icon size; square with clear corners means a circle crop.
                val mid = icon.width / 2
                assertEquals(listOf(icon.width, 0, Color.RED), listOf(icon.height, Color.alpha(icon.getPixel(0, 0)), icon.getPixel(mid, mid)))
            }
            // The image is twice the screen width and 100 px high. As an expanded image it is
            // scaled down to the screen width with its aspect ratio kept: width by 50.
            val wide = load("$base/wide.png", ImageType.ExpandedImage)!!
            assertEquals(listOf(width, 50), listOf(wide.width, wide.height))
            // A 404 response and a file: URL both give a null bitmap.
            assertNull(load("$base/missing.png", ImageType.LargeIcon))
            assertNull(load("file:///icon.png", ImageType.LargeIcon))
        } finally {
            server.stop(0)
        }
    }

    /**
     * A solid red PNG at maximum quality, so any sampled pixel inside the image reads as red.
     */
    private fun png(w: Int, h: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private fun load(url: String, type: ImageType): Bitmap? {
        // The bitmap is wrapped in a Result, because null is a valid outcome here and waitFor
        // would otherwise keep waiting for it.
        val box = AtomicReference<Result<Bitmap?>>()
        NativeImageLoader().loadBitmap(app, url, type) { box.set(Result.success(it)) }
        return waitFor { box.get() }.getOrNull()
    }

    // Job 26
    @Test
    fun bindingsFindTheirViewsAndNameAMissingOne() {
        val inflater = LayoutInflater.from(app)
        val collapsed = NotificationCollapsedBinding.inflate(inflater)
        assertEquals(listOf(R.id.large_icon, R.id.message_body, R.id.message_title),
            listOf(collapsed.largeIcon.id, collapsed.messageBody.id, collapsed.messageTitle.id))
        val parent = FrameLayout(app)
        // Inflating with attachToParent true adds the binding's root as the parent's first child.
        val expanded = NotificationExpandedBinding.inflate(inflater, parent, true)
        assertEquals(expanded.root, parent.getChildAt(0))
        assertEquals(listOf(R.id.action_buttons_container, R.id.big_message_body, R.id.big_message_container,
            R.id.big_message_title, R.id.big_notification_image, R.id.button_action_1, R.id.expanded_message_body, R.id.large_icon),
            with(expanded) { listOf(actionButtonsContainer, bigMessageBody, bigMessageContainer, bigMessageTitle,
                bigNotificationImage, buttonAction1, expandedMessageBody, largeIcon).map { it.id } })
        // Removing a required view makes bind throw a NullPointerException whose message ends with
        // the missing view's id name.
        collapsed.root.removeView(collapsed.messageBody)
        val e = assertThrows(NullPointerException::class.java) { NotificationCollapsedBinding.bind(collapsed.root) }
        assertTrue(e.message!!.endsWith("id/message_body"))
    }

    // Rules
    @Test
    fun deviceHonoursExplicitProviderWithoutFallback() {
        // The last two lambdas stand for HMS and GMS availability, so every combination can be
        // tested without a real device.
        fun type(priority: MobileServiceType?, hms: Boolean, gms: Boolean) = Device.getMobileServiceType(app, priority, { hms }, { gms })
        // An explicit provider is used only if its service is present; otherwise the result is
        // NON. HMS without HMS does not fall back to FCM.
        assertEquals(listOf(NON, NON, FCM, NON), listOf(type(HMS, false, true), type(FCM, true, false), type(FCM, true, true), type(NON, true, true)))
        // With no explicit choice, HMS is preferred, then FCM, and NON when neither service is
        // present.
        assertEquals(listOf(HMS, FCM, NON), listOf(type(null, true, true), type(null, false, true), type(null, false, false)))
        // The default overload reports HMS in this test environment.
        assertEquals(HMS, Device.getMobileServiceType(app))
    }

    @Test
    fun workRunsLateListenersAndKeepsOnlyTheLastOne() {
        val work = Work<String>()
        val seen = mutableListOf<String>()
        // Before completion, a newly added success listener replaces the previous one, so "first"
        // never runs.
        work.addOnSuccessListener { seen += "first:$it" }.addOnSuccessListener { seen += "second:$it" }
        work.onSuccess("a")
        // A listener added after completion runs immediately with the stored value.
        work.addOnSuccessListener { seen += "late:$it" }
        assertEquals(listOf("second:a", "late:a"), seen)
        val error = IllegalStateException("x")
        assertEquals(error, Work.error<Unit>(error).await().exceptionOrNull())
    }

    @Test
    fun redactTokenHidesShortTokens() {
        // A 9-character token becomes "***". A 10-character one shows its first four and last four
        // characters around "...".
        assertEquals(listOf("***", "1234...7890"), listOf(ConnectPush.redactToken("123456789"), ConnectPush.redactToken("1234567890")))
    }

    @Test
    fun enableVariantNeedsBothCredentials() {
        // An empty collector URL with a client id still resolves to BundledConfig. Both values
        // must be non-empty to get WithCredentials.
        prefs.edit().putString("client_id_value", "k").putString("collector_url_value", "").commit()
        assertEquals(ConnectPush.EnableVariant.BundledConfig, ConnectPush.resolveEnableVariant(prefs))
        prefs.edit().putString("collector_url_value", "http://c").commit()
        assertEquals(ConnectPush.EnableVariant.WithCredentials("k", "http://c"), ConnectPush.resolveEnableVariant(prefs))
    }

    @Test
    fun notificationIdIsStableNonNegativeAndTreatsMissingMetadataAsEmpty() {
        val id = { a: Action, m: Metadata? -> NotificationIdGenerator.generate(a, m) }
        val url = Action.OpenUrl("https://example.com", "Go")
        val meta = Metadata("job", null, "jo", null, null)
        // The id depends only on the field values, so a copy gives the same id, while a different
        // action type gives a different one.
        assertEquals(id(url, meta), id(url, meta.copy()))
        assertNotEquals(id(url, meta), id(Action.OpenApp("Go"), meta))
        // Null metadata gives the same id as metadata whose fields are empty or null.
        assertEquals(id(url, null), id(url, Metadata("", null, "", null, null)))
        // All 201 dialer numbers from 0 to 200 give non-negative ids.
        assertTrue((0..200).all { id(Action.OpenDialer("", "$it", ""), null) >= 0 })
    }

    @Test
    fun receiverDispatchesTokensAndMessagesOnly() {
        val got = mutableListOf<Any>()
        val receiver = object : CommonPushReceiver() {
            override fun onNewToken(token: Token) { got += token }
            override fun onMessageReceived(remoteMessage: PushMessage) { got += remoteMessage }
        }
        // The receiver registers for the delegate's messaging action, so it gets whatever
        // PushServiceDelegate broadcasts.
        app.registerReceiver(receiver, IntentFilter(BroadcastHelper.ACTION_MESSAGING_EVENT), Context.RECEIVER_NOT_EXPORTED)
        val delegate = PushServiceDelegate()
        val message = PushMessage(mapOf("k" to "v"), null, null, null, null, "m1", null, 0, 0, 0, 0, PushMessage.Notification(title = "t"))
        delegate.handleNewToken(app, "tok", Provider.Huawei)
        // Deleted-messages events are expected to reach neither callback, so only the token and
        // the message appear below.
        delegate.handleDeletedMessages(app)
        delegate.broadcastPlainMessage(app, message)
        // The broadcasts are delivered on the main looper, so they arrive only after this idle.
        shadowOf(Looper.getMainLooper()).idle()
        // A token that arrives through handleNewToken is marked as new.
        assertEquals(listOf(Token(Provider.Huawei, "tok", true), message), got)
    }

    @Test
    fun actionJsonRulesAndMetadataFallback() {
        // An unknown type throws IllegalArgumentException. openUrl without a url, and a missing
        // type, both give NoAction.
        assertThrows(IllegalArgumentException::class.java) { Action.fromJson(JSONObject("""{"type":"openMap"}""")) }
        assertEquals(Action.NoAction, Action.fromJson(JSONObject("""{"type":"openUrl","label":"x"}""")))
        assertEquals(Action.NoAction, Action.fromJson(JSONObject("""{"label":"x"}""")))
        // The upper-case type name is accepted, and a missing label becomes an empty string.
        assertEquals(Action.OpenDialer("+1", "555", ""), Action.fromJson(JSONObject("""{"type":"OPEN_DIALER","phoneNumber":"555","phoneNumberPrefix":"+1"}""")))
        val data = DataNotificationPayloadMapper().map(JSONObject("""{"message":{"data":{"notification":{"title":"T","body":""}},"metadata":{"sendJobId":"j"}}}"""))
        // An empty body is mapped to null, and a payload with no action gives NoAction.
        assertEquals(listOf("j", null, Action.NoAction), listOf(data.metadata!!.sendJobId, data.content.body, data.action))
        // A data object with no notification cannot be mapped and throws.
        assertThrows(Exception::class.java) { DataNotificationPayloadMapper().map(JSONObject("""{"message":{"data":{}}}""")) }
    }

    @Test
    fun failedBootstrapIsRetriedAndFlushWaitsForCapture() {
        Connect.disable()
        var boots = 0
        var flushes = 0
        ConnectPush.bootstrapper = ConnectPush.ConnectBootstrapper {
            // The first bootstrap throws, so the first log call sends nothing. The second call
            // bootstraps again, sends the message and flushes once.
            if (++boots == 1) throw IllegalStateException("no config")
            Connect.enable("k", "http://127.0.0.1:9/none")
        }
        ConnectPush.flusher = ConnectPush.TealeafFlusher { flushes++ }
        val meta = Metadata("job", "c", null, null, false)
        ConnectPush.logPushReceivedToConnect(app, meta, Provider.Huawei)
        assertTrue(sent("PUSH_RECEIVED").isEmpty())
        ConnectPush.logPushReceivedToConnect(app, meta, Provider.Huawei)
        waitFor { flushes.takeIf { it == 1 } }
        val received = sent("PUSH_RECEIVED").single().getJSONObject("pushReceived")
        assertEquals(listOf("HMS", "job", "c"), listOf("mobileProvider", "sendJobId", "contactId").map { received.getString(it) })
        // Capture now reports as disabled, with a 200 ms wait limit. The 500 ms sleep outlasts
        // that limit, after which the message is logged but no flush is expected.
        ConnectPush.isTealeafEnabled = { false }
        ConnectPush.flushWaitTimeoutMs = 200
        ConnectPush.logPushReceivedToConnect(app, meta, Provider.Google)
        Thread.sleep(500)
        // boots stays at 2, because Connect is already enabled for the third call. flushes stays
        // at 1, and two PUSH_RECEIVED messages are sent.
        assertEquals(listOf(2, 1, 2), listOf(boots, flushes, sent("PUSH_RECEIVED").size))
    }
}
