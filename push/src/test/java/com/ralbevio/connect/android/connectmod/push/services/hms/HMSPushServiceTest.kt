/*
 * Tests HMSPushService and the HMS helpers around it under Robolectric. It covers new-token
 * broadcasts and re-registration, how data, plain and data-only messages are rendered, and the
 * broadcasts for deleted, sent and failed messages. It also covers the payload builder's rules and
 * HuaweiPushServiceImpl's token errors. Each test gets a new service after PushService's static
 * instances map is cleared. Teardown disables push, resets its bootstrap and disables Connect so
 * no enablement carries over. Results are read from Robolectric shadows (notifications,
 * broadcasts, wake locks) and from TLFCache or a local Collector.
 */
package com.ralbevio.connect.android.connectmod.push.services.hms

import android.app.Application
import android.app.NotificationManager
import android.content.*
import android.content.res.Resources
import androidx.core.app.NotificationCompat
import com.huawei.hmf.tasks.Task
import com.huawei.hms.aaid.entity.AAIDResult
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.RemoteMessage
import com.ralbevio.connect.android.connectmod.*
import com.ralbevio.connect.android.connectmod.push.*
import com.ralbevio.connect.android.connectmod.push.core.Work
import com.ralbevio.connect.android.connectmod.push.model.*
import com.ralbevio.connect.android.connectmod.push.model.mapper.hms.HmsPayloadBuilder
import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.AAIDResultWrapper
import com.ralbevio.connect.android.connectmod.push.services.action.NotificationActionActivity
import com.ralbevio.connect.android.connectmod.push.services.token.TokenStorage
import com.ralbevio.connect.android.connectmod.push.test.TaskWrapper
import com.tl.uic.TLFCache
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class HMSPushServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var service: HMSPushService
    /**
     * A getter, so each access reads the shadow NotificationManager again and sees the
     * notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications

    @Before
    fun setUp() {
        // The static "instances" map outlives each test, so it is cleared before the new service
        // is built to drop entries left by an earlier test.
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(PushService::class.java, "instances").clear()
        service = Robolectric.buildService(HMSPushService::class.java).create().get()
    }

    @After
    fun tearDown() {
        // Undoes the enables in the reverse of their order in the tests: push first, then its
        // bootstrap state, then Connect.
        ConnectPush.disable()
        ConnectPush.resetBootstrapForTest()
        Connect.disable()
    }

    /**
     * Keeps cached messages in cache order and extracts each PUSH_REGISTRATION's mobileToken, so
     * tests can compare whole lists.
     */
    private fun registrations() = TLFCache.getMessages().filter { it.optString("type") == "PUSH_REGISTRATION" }
        .map { it.getJSONObject("pushRegistration").getString("mobileToken") }

    /**
     * Every test message has urgency 1. The defaults (empty data, null notification) describe a
     * message with neither data nor a notification.
     */
    private fun message(data: Map<String, String> = emptyMap(), notification: RemoteMessage.Notification? = null) =
        RemoteMessage.Builder().setData(data).setNotification(notification).setUrgency(1).build()

    /**
     * Filters to the messaging-event action, so other broadcasts sent by the app never break
     * single() or the index-based checks.
     */
    private fun broadcasts() = shadowOf(app).broadcastIntents.filter { it.action == BroadcastHelper.ACTION_MESSAGING_EVENT }

    // Job 23
    @Test
    fun newTokenIsBroadcastAndResentByTheReceiver() {
        Connect.init(app)
        Connect.enable("key", "http://127.0.0.1:9/none")
        ConnectPush.enable(app, false, R.drawable.minimal_dot_icon)
        // The block gives null until the first registration is cached; its token is the one HMS
        // returned at enable time.
        val hmsToken = waitFor { registrations().firstOrNull() }
        // Exactly one broadcast is expected, addressed to the app's own package, typed "new_token"
        // and carrying Token(Provider.Huawei, token, true).
        service.onNewToken("fresh-token-123")
        val intent = broadcasts().single()
        assertEquals(listOf(app.packageName, "new_token"), listOf(intent.`package`, intent.getStringExtra(BroadcastHelper.EXTRA_MESSAGE_TYPE)))
        @Suppress("DEPRECATION")
        assertEquals(Token(Provider.Huawei, "fresh-token-123", true), intent.getBundleExtra(BroadcastHelper.EXTRA_DATA)!!.getSerializable("token"))
        // The receiver's response is a second registration. The next assertion expects both to
        // carry the first token, not "fresh-token-123".
        waitFor { registrations().takeIf { it.size == 2 } }
        assertEquals(listOf(hmsToken, hmsToken), registrations())
    }

    @Test
    fun dataMessageIsRenderedWithCustomLayoutsAndLoggedAfterBootstrap() = Collector().use { collector ->
        app.getSharedPreferences("connect_prefs", Context.MODE_PRIVATE).edit()
            .putString("client_id_value", "k").putString("collector_url_value", collector.url).commit()
        // The prefs committed above give the bootstrap a client id and the collector URL without
        // Connect.enable; the PUSH_RECEIVED check below relies on them.
        val data = """{"notification":{"title":"Sale","body":"Half off","expandedBody":"Today","expansionOption":"text"},
            "action":{"type":"openUrl","url":"https://example.com/sale","label":"Shop"},
            "metadata":{"sendJobId":"job7","contactId":"c7","joId":"jo7","joStepId":"s7","testSend":true}}"""
        // The top-level "metadata" names another sendJobId, yet the check below expects "job7", so
        // the metadata inside "data" is the one reported.
        service.onMessageReceived(message(mapOf("data" to data, "metadata" to """{"sendJobId":"other"}""")))
        val posted = notifications.single()
        // A payload with expandedBody and expansionOption "text" is drawn with the custom
        // collapsed and expanded layouts.
        assertEquals(listOf(R.layout.notification_collapsed, R.layout.notification_expanded), listOf(posted.contentView.layoutId, posted.bigContentView.layoutId))
        assertEquals("Sale", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        // The tap opens NotificationActionActivity with the action's URL under EXTRA_URL rather
        // than opening the URL directly.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(listOf(NotificationActionActivity::class.java.name, "https://example.com/sale"),
            listOf(tap.component!!.className, tap.getStringExtra(NotificationActionActivity.EXTRA_URL)))
        val received = waitFor { collector.ofType("PUSH_RECEIVED").singleOrNull() }.getJSONObject("pushReceived")
        assertEquals(listOf("HMS", "job7", "c7", "jo7", "s7"),
            listOf("mobileProvider", "sendJobId", "contactId", "joId", "joStepId").map { received.getString(it) })
        assertTrue(received.getBoolean("testSend"))
        // Any wake lock taken while handling the message must be released by the time the event
        // reaches the collector.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test
    fun plainAndDataOnlyMessagesUseTheForegroundHelper() {
        // A notification message: title, body and channel come from its Notification part.
        val note = RemoteMessage.Notification.Builder().setTitle("Hello").setBody("World").setChannelId("news").build()
        fun shown() = notifications.single().run {
            listOf(extras.getString(NotificationCompat.EXTRA_TITLE), extras.getString(NotificationCompat.EXTRA_TEXT), channelId)
        }
        service.onMessageReceived(message(notification = note))
        assertEquals(listOf("Hello", "World", "news"), shown())
        assertEquals(R.drawable.minimal_dot_icon, notifications.single().smallIcon.resId)
        // Clearing here lets shown() use single() again for the second message.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // A data-only message: the title comes from "gcm.notification.title" and the body from
        // "body". With no channel given, "default" is used.
        service.onMessageReceived(message(mapOf("gcm.notification.title" to "Hi", "body" to "There")))
        assertEquals(listOf("Hi", "There", "default"), shown())
        // Connect is never enabled in this test, so displaying messages caches nothing.
        assertTrue(TLFCache.getMessages().isEmpty())
    }

    @Test
    fun deletedSentAndSendErrorAreBroadcast() {
        // The bundle must return this same exception object, checked by equality below.
        val error = IllegalStateException("down")
        service.onDeletedMessages()
        service.onMessageSent("m1")
        service.onSendError("m2", error)
        val intents = broadcasts()
        // Broadcasts appear in call order, so intents[1] is the sent message and intents[2] the
        // error.
        assertEquals(listOf("deleted_messages", "message_sent", "send_error"),
            intents.map { it.getStringExtra(BroadcastHelper.EXTRA_MESSAGE_TYPE) })
        assertEquals("m1", intents[1].getBundleExtra(BroadcastHelper.EXTRA_DATA)!!.getString("message_id"))
        @Suppress("DEPRECATION")
        assertEquals(error, intents[2].getBundleExtra(BroadcastHelper.EXTRA_DATA)!!.getSerializable("exception"))
    }

    // HMS rules
    @Test
    fun payloadNeedsDataAndValidJsonElseFallsBackToTheDataMap() {
        val builder = HmsPayloadBuilder()
        // Four rejects: no "data", empty "data", invalid "data", and invalid "metadata". Each
        // makes build return null.
        for (bad in listOf(mapOf("metadata" to "{}"), mapOf("data" to ""), mapOf("data" to "{x"), mapOf("data" to "{}", "metadata" to "[x"))) {
            assertNull(builder.build(bad))
        }
        // An empty metadata string is allowed and becomes {}. For example, data {"a":1} yields
        // {"message":{"data":{"a":1},"metadata":{}}}.
        assertEquals("""{"message":{"data":{"a":1},"metadata":{}}}""", builder.build(mapOf("data" to """{"a":1}""", "metadata" to ""))!!.toString())
        Connect.init(app)
        Connect.enable("key", "http://127.0.0.1:9/none")
        // A payload that builds but cannot be mapped shows nothing and is not reported as received.
        service.onMessageReceived(message(mapOf("data" to """{"notification":{"title":"T"},"action":{"type":"openMap"}}""")))
        // Both must be empty: no notification is drawn and no PUSH_RECEIVED is cached for the
        // unmappable openMap action.
        assertTrue(notifications.isEmpty() && TLFCache.getMessages().isEmpty())
        // "{broken" makes build return null, so the service falls back to the raw data map and
        // takes the title from its "title" key.
        service.onMessageReceived(message(mapOf("data" to "{broken", "title" to "Fallback")))
        assertEquals("Fallback", notifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun getTokenReportsNullEmptyAndApiFailures() {
        // Only getToken answers; the other wrapper methods throw if called, so this path must not
        // use them.
        fun tokenWith(answer: () -> String?): Result<Token> {
            val ids = object : HmsInstanceIdWrapper {
                override fun getToken(appId: String, scope: String) = answer()
                override fun deleteToken(appId: String, scope: String) = throw ApiException("no delete")
                override fun getAAID(): Task<AAIDResult> = throw IllegalStateException("no aaid")
                override fun getAAIDWrapped(): TaskWrapper<AAIDResultWrapper> = throw IllegalStateException("no aaid")
            }
            return HuaweiPushServiceImpl(app, hmsInstanceIdWrapper = ids).getToken().await()
        }
        // Serving the system assets hides agconnect-services.json. The options builder then yields
        // empty options, and both calls report the missing app ID.
        val noAppId = object : ContextWrapper(app) { override fun getAssets() = Resources.getSystem().assets }
        assertEquals("App ID is null or empty", HuaweiPushServiceImpl(noAppId).getToken().await().exceptionOrNull()!!.message)
        assertEquals("App ID is null or empty", HuaweiPushServiceImpl(noAppId).deleteToken().await().exceptionOrNull()!!.message)
        // A null token fails with NullPointerException and an empty one with
        // IllegalStateException. An ApiException arrives with its own message.
        assertTrue(tokenWith { null }.exceptionOrNull() is NullPointerException)
        assertTrue(tokenWith { "" }.exceptionOrNull() is IllegalStateException)
        assertEquals("denied", tokenWith { throw ApiException("denied") }.exceptionOrNull()!!.message)
        // The first sight of "tok-1" is new. Once TokenStorage has recorded it (asynchronously,
        // hence the wait), the same token is not new.
        assertTrue(tokenWith { "tok-1" }.getOrThrow().isNewToken)
        waitFor { true.takeIf { !TokenStorage(app).tokenIsNew("tok-1") } }
        assertFalse(tokenWith { "tok-1" }.getOrThrow().isNewToken)
    }
}
