/*
 * Runs with no UI when a notification action button is tapped, with all input coming from the
 * Intent extras named in the companion. onCreate reads the extras, then enables Connect from saved
 * preferences if it is off, then cancels the notification. It then logs and flushes the action
 * event, launches the matching intent, and finishes. Logging comes before the launch so the event
 * is flushed before another app or screen takes over.
 */
package com.ralbevio.connect.android.connectmod.push.services.action

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity

import com.ralbevio.connect.android.connectmod.Connect
import com.ralbevio.connect.android.connectmod.model.PushAction.PushActionType
import com.ralbevio.connect.android.connectmod.model.PushRegistration.MobileProvider
import com.ralbevio.connect.android.connectmod.push.constants.ConnectConstants
import com.ralbevio.connect.android.connectmod.push.model.mapper.Metadata
import com.tl.uic.Tealeaf

/**
 * Activity that handles notification action button clicks.
 *
 * When an action button is pressed this activity:
 * 1. Dismisses the notification
 * 2. Logs push action event to Connect
 * 3. Executes the action (opens app/URL/dialer)
 * 4. Finishes immediately
 */
class NotificationActionActivity : AppCompatActivity() {

    companion object {
        /**
         * This is a replaceable var so that tests can swap out the flush. logPushAction calls it
         * in a finally block, so it runs whether logging succeeds or throws.
         */
        @VisibleForTesting
        var flusher: () -> Unit = { Tealeaf.flushAll(false) }

        const val EXTRA_ACTION_TYPE = "action_type"
        const val EXTRA_CONTACT_ID = "contact_id"
        const val EXTRA_URL = "url"
        const val EXTRA_PHONE = "phone_number"
        const val EXTRA_SEND_JOB_ID = "send_job_id"
        const val EXTRA_JO_ID = "jo_id"
        const val EXTRA_JO_STEP_ID = "jo_step_id"
        const val EXTRA_TEST_SEND = "test_send"
        const val EXTRA_NOTIFICATION_ID = "notification_id"
        const val EXTRA_MOBILE_PROVIDER = "mobile_provider"

        const val TAG = "NotificationActionActivity"
    }

    /**
     * This does nothing when Connect is already enabled. Otherwise init runs first. If the app key
     * or collector URL is null or empty, it returns with Connect initialized but not enabled, and
     * onCreate still goes on to log the action.
     */
    private fun initConnectIfNeeded() {
        val prefs = getSharedPreferences(ConnectConstants.PREFS_NAME, Context.MODE_PRIVATE)
        if (!Connect.isEnabled()) {
            Connect.init(application)

            val appKey = prefs.getString(ConnectConstants.CLIENT_APP_ID_KEY, null)
            val collectorUrl = prefs.getString(ConnectConstants.COLLECTOR_URL_KEY, null)

            if (appKey.isNullOrEmpty() || collectorUrl.isNullOrEmpty()) {
                Log.w(TAG, "Could not initialize Connect: missing appKey or collectorUrl in SharedPreferences")
                return
            }
            Connect.enable(appKey, collectorUrl);
        }
    }

    /**
     * sessionId is read from Connect when the event is logged, and logLevel is fixed at 1.
     */
    private fun logPushAction(actionType: PushActionType, metadata: Metadata, contactId: String, mobileProvider: MobileProvider) {
        try {
            Connect.logPushActionEvent(
                pushType = actionType,
                mobileProvider = mobileProvider,
                sessionId = Connect.getCurrentSessionId(),
                sendJobId = metadata.sendJobId,
                contactId = contactId,
                joId = metadata.joId,
                joStepId = metadata.joStepId,
                testSend = metadata.testSend,
                logLevel = 1
            )
            Log.d(TAG, "Push action logged: $actionType, metadata: $metadata")
        } catch (e: Exception) {
            Log.e(TAG, "Error logging push action: ${e.message}")
        } finally {
            flusher.invoke();
        }
    }

    private fun dismissNotification(notificationId: Int) {
        try {
            // If the cast or cancel throws, the catch below logs and swallows it, so logging and
            // the action still run.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
            Log.d(TAG, "Dismissed notification with ID: $notificationId")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to dismiss notification: ${e.message}")
        }
    }

    private fun performAction(actionType: PushActionType, url: String, phoneNumber: String) {
        // The same flags go on every launched intent. CLEAR_TOP plus SINGLE_TOP reuses an existing
        // instance of the target in its task and drops the activities above it.
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP

        when (actionType) {
            PushActionType.OPEN_APP -> {
                // getLaunchIntentForPackage can return null, in which case ?.apply skips the
                // launch.
                packageManager.getLaunchIntentForPackage(packageName)?.apply {
                    // Inside apply, the explicit this.flags sets the Intent's property, while the
                    // bare flags on the right is the local val above.
                    this.flags = flags
                    startActivity(this)
                }
            }
            PushActionType.OPEN_URL -> {
                // A blank URL launches nothing, but the action has already been logged by then.
                if (url.isNotBlank()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        this.flags = flags
                    }
                    startActivity(intent)
                }
            }
            PushActionType.OPEN_DIALER -> {
                if (phoneNumber.isNotBlank()) {
                    // The number is appended to the scheme as given. For example, "12345" becomes
                    // "tel:12345".
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")).apply {
                        this.flags = flags
                    }
                    startActivity(intent)
                }
            }
            else -> { /* No action */ }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = getIntent()

        // A missing extra gives -1, which maps to no action type below.
        val actionTypeOrdinal = intent.getIntExtra(EXTRA_ACTION_TYPE, -1)
        val contactId = intent.getStringExtra(EXTRA_CONTACT_ID) ?: ""
        val phoneNumber = intent.getStringExtra(EXTRA_PHONE) ?: ""
        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        val sendJobId = intent.getStringExtra(EXTRA_SEND_JOB_ID)
        val joId = intent.getStringExtra(EXTRA_JO_ID)
        val joStepId = intent.getStringExtra(EXTRA_JO_STEP_ID)
        val testSend = intent.getBooleanExtra(EXTRA_TEST_SEND, false)
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
        val mobileProviderValue = intent.getStringExtra(EXTRA_MOBILE_PROVIDER)
        // If no MobileProvider entry's value equals the extra, GOOGLE_FCM is used.
        val mobileProvider = MobileProvider.entries.firstOrNull { it.value == mobileProviderValue }
            ?: MobileProvider.GOOGLE_FCM

        // This runs before logging so that Connect is enabled, when possible, by the time the
        // event is logged.
        initConnectIfNeeded()
        // Senders must use these exact integers. For example, 1 maps to OPEN_DIALER. Any other
        // value gives null, so the notification is still dismissed and the activity finishes, but
        // nothing is logged or launched.
        val actionType = when(actionTypeOrdinal) {
            0 -> PushActionType.OPEN_URL
            1 -> PushActionType.OPEN_DIALER
            2 -> PushActionType.OPEN_APP
            else -> null
        }

        val metadata = Metadata(
            sendJobId = sendJobId,
            contactId = contactId,
            joId = joId,
            joStepId = joStepId,
            testSend = testSend
        )

        // Dismiss first, then log
        if (notificationId != -1) {
            // -1 is the default for a missing extra, so without an ID no notification is
            // cancelled.
            dismissNotification(notificationId)
        }

        actionType?.let { action ->
            logPushAction(action, metadata, contactId, mobileProvider)
            performAction(action, url, phoneNumber)
        }

        // The activity always finishes here, whether or not an action ran.
        finish()
    }
}
