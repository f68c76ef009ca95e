/*
 * Exposes push notification features through one shared object: enable asks a factory for a
 * provider service, initializes it, records the active provider in memory and in
 * SharedPreferences, registers an activity lifecycle observer and a token broadcast receiver, and
 * then sends the current token to Connect. Token, push on/off and AAID calls go through an
 * initialization guard that reports failures to the listener given to enable and returns error
 * work. onPushReceived turns an action and its metadata into a PendingIntent for
 * NotificationActionActivity. logPushReceivedToConnect bootstraps Connect once, logs the received
 * push and then flushes Tealeaf on a background thread. disable clears the service, the
 * registrations and the persisted provider, so enable must run again before the guarded calls
 * succeed.
 */
package com.ralbevio.connect.android.connectmod.push

import android.annotation.SuppressLint
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.ralbevio.connect.android.connectmod.Connect
import com.ralbevio.connect.android.connectmod.R
import com.ralbevio.connect.android.connectmod.model.PushAction
import com.ralbevio.connect.android.connectmod.model.PushRegistration
import com.ralbevio.connect.android.connectmod.push.constants.ConnectConstants
import com.ralbevio.connect.android.connectmod.push.core.MobileServiceType
import com.ralbevio.connect.android.connectmod.push.core.Work
import com.ralbevio.connect.android.connectmod.push.exceptions.PushServiceNotInitializedException
import com.ralbevio.connect.android.connectmod.push.model.Provider
import com.ralbevio.connect.android.connectmod.push.model.PushMessage
import com.ralbevio.connect.android.connectmod.push.model.Token
import com.ralbevio.connect.android.connectmod.push.model.mapper.Action
import com.ralbevio.connect.android.connectmod.push.model.mapper.Metadata
import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.AAIDResultWrapper
import com.ralbevio.connect.android.connectmod.push.notification.ImageLoaderType
import com.ralbevio.connect.android.connectmod.push.notification.NotificationIdGenerator
import com.ralbevio.connect.android.connectmod.push.services.action.NotificationActionActivity
import com.tl.uic.Tealeaf

/**
 * Singleton public API for push notification operations.
 *
 * SDK developers interact with this class to initialize push services,
 * retrieve tokens, and manage push notifications.
 */
object ConnectPush : PushApi {
    /**
     * The lambda answers false only for NotificationActionActivity instances and true for every
     * other activity.
     */
    private val _activityLifecycleCallbacks = ActivityLifecycleHandler { activity ->
        activity !is NotificationActionActivity
    }

    /**
     * Holds the service created by the latest successful enable and is set to null by disable;
     * isInitialized() needs it to be non-null.
     */
    @SuppressLint("StaticFieldLeak")
    @Volatile
    private var pushService: PushService? = null

    /**
     * Replaced by enable and returned by getSmallIconRes; disable leaves it unchanged.
     */
    @DrawableRes
    private var smallIconRes: Int = R.drawable.minimal_dot_icon

    /**
     * Set only after every enable step before the receiver registration has run; a failure in
     * enable sets it back to false.
     */
    @Volatile
    private var isInitialized = false

    /**
     * Application reference. Set when [enable] is called.
     */
    @Volatile
    internal var application: Application? = null

    /**
     * Read and written inside synchronized(this) in logPushReceivedToConnect so the bootstrap runs
     * once per process until disable or the test reset clears it.
     */
    @Volatile
    private var bootstrapCompleted = false

    /**
     * Starts Connect from a background push when the app has not enabled it, preferring stored
     * credentials over the bundled configuration.
     */
    private val defaultBootstrapper: ConnectBootstrapper = ConnectBootstrapper { app ->
        Connect.init(app)

        // Reads the same preferences file that enable uses for the active provider key.
        val prefs = app.getSharedPreferences(ConnectConstants.PREFS_NAME, Context.MODE_PRIVATE)
        when (val variant = resolveEnableVariant(prefs)) {
            is EnableVariant.WithCredentials -> {
                Log.d(TAG, "Background bootstrap: using persisted appKey/collectorUrl from SharedPreferences")
                Connect.enable(variant.appKey, variant.collectorUrl)
            }
            EnableVariant.BundledConfig -> {
                Log.d(TAG, "Background bootstrap: no persisted credentials, using bundled config")
                Connect.enable()
            }
        }
    }

    /**
     * Swappable so tests can avoid starting Connect; resetBootstrapForTest restores the default.
     */
    @VisibleForTesting
    internal var bootstrapper: ConnectBootstrapper = defaultBootstrapper

    /**
     * Passes false to Tealeaf.flushAll; called only from the background thread started in
     * logPushReceivedToConnect.
     */
    private val defaultFlusher: TealeafFlusher = TealeafFlusher { Tealeaf.flushAll(false) }

    /**
     * Polled by the flush thread until it returns true or the wait times out.
     */
    internal var isTealeafEnabled: () -> Boolean = { Tealeaf.isEnabled() }

    /**
     * With the defaults the flush thread checks at most 5000 / 100 = 50 times before giving up.
     */
    private const val FLUSH_WAIT_TIMEOUT_MS = 5000L
    private const val FLUSH_WAIT_POLL_MS = 100L

    /**
     * Read once per call of logPushReceivedToConnect, so a change affects only later calls.
     */
    @VisibleForTesting
    internal var flushWaitTimeoutMs: Long = FLUSH_WAIT_TIMEOUT_MS

    @VisibleForTesting
    internal var flusher: TealeafFlusher = defaultFlusher

    /**
     * A null result from the factory makes enable report the provider as unavailable and stop.
     */
    private val defaultPushServiceFactory: PushServiceFactory =
        PushServiceFactory { app: Application, strictProvider: MobileServiceType? ->

            PushService.getInstance(app, strictProvider)

        }

    @VisibleForTesting
    internal var pushServiceFactory: PushServiceFactory = defaultPushServiceFactory

    /**
     * The context argument is ignored; if the session ID cannot be read, no event is logged at
     * all.
     */
    private val defaultRegistrationSender: RegistrationSender =
        RegistrationSender { _, token, mobileProvider, acceptPush ->

            val sessionId = try {
                Connect.getCurrentSessionId()
            } catch (e: Exception) {
                Log.e(TAG, "Error getting session ID: $e")
                // Leaves only this lambda, so the caller carries on normally after the error is
                // logged.
                return@RegistrationSender
            }

            // The log level is always sent as 1 here.
            Connect.logPushRegistrationEvent(
                mobileProvider = mobileProvider,
                acceptPush = acceptPush,
                logLevel = 1,
                mobileToken = token.token,
                sessionId = sessionId,
                isNewRegistration = token.isNewToken
            )
        }

    @VisibleForTesting
    internal var registrationSender: RegistrationSender = defaultRegistrationSender

    /**
     * Kept so unregisterListeners can remove the exact receiver that the latest enable registered.
     */
    private var tokenReceiver : TokenUpdaterReceiver? = null

    private const val TAG = "ConnectPush"

    /**
     * Written by enable, removed by disable and read by onPushReceived when the in-memory provider
     * is null.
     */
    private const val PREF_KEY_ACTIVE_PROVIDER = "active_provider"

    private const val TOKEN_REDACTION_VISIBLE_CHARS = 4
    /**
     * Equals 9, so a token must have at least 10 characters before any part of it is shown.
     */
    private const val TOKEN_REDACTION_MIN_LENGTH = TOKEN_REDACTION_VISIBLE_CHARS * 2 + 1

    /**
     * Fetch FCM/HMS token and send it to Connect backend.
     * Called after push service initialization in [enable].
     */
    internal fun sendToken(context: Context) {
        // Without this check getToken would still run and report an error to the failure listener.
        if (!isInitialized()) {
            Log.w(TAG, "sendToken called but PushService is not initialized — skipping.")
            return
        }
        // The listeners run when the work completes, so registration is sent asynchronously and
        // not before this method returns.
        getToken()
            .addOnSuccessListener { newToken ->
                Log.d(TAG, "Push token received")
                // Errors thrown here are logged so that they do not escape the success listener.
                try {
                    sendPushRegistrationToConnect(context, newToken)
                } catch (e: Exception) {
                    Log.e(TAG, "Error logging push registration event: $e")
                }
            }
            .addOnFailureListener { exception ->
                Log.w(TAG, "Failed to obtain push token: $exception")
            }
    }

    /**
     * Dispatches a [PushRegistration] event to Connect backend via [registrationSender].
     * The sender is [defaultRegistrationSender] in production.
     */
    internal fun sendPushRegistrationToConnect(
        context: Context,
        token: Token
    ) {
        try {
            // Only HMS maps to the Huawei provider; FCM is used for a null provider as well as for
            // any other value.
            val mobileProvider = when (activeProvider) {
                MobileServiceType.HMS -> PushRegistration.MobileProvider.ANDROID_HUAWEI_HMS
                else -> PushRegistration.MobileProvider.GOOGLE_FCM
            }

            Log.d(TAG, "Create token registration event ...")
            // acceptPush is null while the permission state is NOT_DETERMINED, and the sender
            // receives it unchanged.
            registrationSender.send(context, token, mobileProvider, ConnectPush.isPushAccepted(context))
        } catch (e: Exception) {
            Log.e(TAG, "Error sending push registration to Connect: $e")
        }
    }

    /**
     * For example, "abcdefghijkl" (12 characters) becomes "abcd...ijkl", while any token of 9
     * characters or fewer becomes "***".
     */
    @VisibleForTesting
    internal fun redactToken(token: String): String =
        if (token.length <= TOKEN_REDACTION_MIN_LENGTH) "***"
        else "${token.take(TOKEN_REDACTION_VISIBLE_CHARS)}...${token.takeLast(TOKEN_REDACTION_VISIBLE_CHARS)}"

    /** Runs [operation] only when initialized; failures are reported to [failureListener] and returned as error work. */
    private inline fun <T> safeApiCall(operation: () -> Work<T>?): Work<T> {
        // When the service is not initialized, the operation is never invoked; the listener is
        // told and the caller gets error work.
        if (!isInitialized()) {
            val exception = PushServiceNotInitializedException(
                "PushService is not initialized. Call enable() first."
            )
            failureListener(exception)
            return Work.error(exception)
        }

        return try {
            // A null result, which happens when pushService is null, gives error work without
            // calling the failure listener.
            operation() ?: Work.error(
                PushServiceNotInitializedException("PushService is not available. Call enable() first.")
            )
        } catch (e: Exception) {
            // Exceptions thrown synchronously by the operation reach the listener; failures
            // reported later through the work itself do not pass through here.
            failureListener(e)
            Work.error(e)
        }
    }

    /**
     * Removes the lifecycle callback and the token receiver that enable registered on [app].
     */
    private fun unregisterListeners(app: Application) {
        // Run before each new registration in enable and during disable.
        app.unregisterActivityLifecycleCallbacks(_activityLifecycleCallbacks)
        tokenReceiver?.let {
            try {
                // Unregistering a receiver that was never registered throws; that is ignored so
                // the caller's remaining steps still run.
                app.unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The token receiver hears only the messaging event action.
     */
    private fun getIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction(BroadcastHelper.ACTION_MESSAGING_EVENT)
        }
    }

    /**
     * Requests the notification permission.
     * When [onResult] is null, the stored [permissionResultCallback] is used.
     */
    override fun requestNotificationPermission(
        activity: ComponentActivity,
        onResult: ((Boolean) -> Unit)?
    ) {
        // An explicit onResult takes precedence; with neither provided, only the token is sent.
        val callback = onResult ?: permissionResultCallback
        // The token is re-sent whether the permission was granted or denied, so Connect receives
        // the updated acceptPush value; sendToken skips this when push is not enabled.
        val wrappedCallback: (Boolean) -> Unit = { granted ->
            sendToken(activity.applicationContext)
            callback?.invoke(granted)
        }
        // The permission manager is created afresh for every request and attached to the given
        // activity.
        NotificationPermissionManager(wrappedCallback).attach(activity)
    }

    /**
     * Select the image loading implementation for image-based push actions.
     * The default is [ImageLoaderType.NATIVE].
     */
    override fun setImageLoaderType(type: ImageLoaderType) {
        // Stored without checks; disable does not reset it.
        imageLoaderType = type
    }

    /**
     * Reports NATIVE until setImageLoaderType stores another type.
     */
    override fun getImageLoaderType(): ImageLoaderType = imageLoaderType

    /** User-provided callback invoked when Push API calls fail. Configurable via [enable]. */
    private var failureListener: (Exception) -> Unit = { exception ->
        Log.e(TAG, "PushService API call failed: ${exception.javaClass.simpleName}")
    }

    /**
     * Read and written without synchronization, unlike the volatile fields above.
     */
    private var imageLoaderType : ImageLoaderType = ImageLoaderType.NATIVE

    /**
     * Maps a push action and its optional metadata to the PendingIntent to open, or null for none.
     */
    interface PushActionHandler {
        fun onPushReceived(action: Action, metadata: Metadata?): PendingIntent?
    }

    /**
     * Lets tests replace the Tealeaf flush in logPushReceivedToConnect.
     */
    internal fun interface TealeafFlusher {
        fun flush()
    }

    /**
     * Chooses whether the background bootstrap enables Connect with explicit credentials or with
     * its bundled configuration.
     */
    internal sealed class EnableVariant {
        data class WithCredentials(val appKey: String, val collectorUrl: String) : EnableVariant()
        object BundledConfig : EnableVariant()
    }

    @VisibleForTesting
    internal fun resolveEnableVariant(prefs: SharedPreferences): EnableVariant {
        val appKey = prefs.getString(ConnectConstants.CLIENT_APP_ID_KEY, null)
        val collectorUrl = prefs.getString(ConnectConstants.COLLECTOR_URL_KEY, null)
        return if (!appKey.isNullOrEmpty() && !collectorUrl.isNullOrEmpty()) {
            EnableVariant.WithCredentials(appKey, collectorUrl)
        } else {
            EnableVariant.BundledConfig
        }
    }

    /**
     * Runs once per process, inside the lock in logPushReceivedToConnect.
     */
    internal fun interface ConnectBootstrapper {
        fun bootstrap(app: Application)
    }

    /**
     * acceptPush is nullable so an undetermined permission can be passed on as null.
     */
    internal fun interface RegistrationSender {
        fun send(
            context: Context,
            token: Token,
            mobileProvider: PushRegistration.MobileProvider,
            acceptPush: Boolean?
        )
    }

    /**
     * The context is the Application given to enable and is the one used to re-send the token.
     */
    internal class TokenUpdaterReceiver(val context : Context) : CommonPushReceiver(){
        /**
         * The broadcast token is logged in redacted form only; sendToken then fetches the token
         * again through getToken rather than sending this value.
         */
        override fun onNewToken(token: Token) {
            Log.d(TAG, "New token received: ${redactToken(token.token)}")
            sendToken(context)
        }

        /**
         * Only the key set of the data is logged, never its values.
         */
        override fun onMessageReceived(remoteMessage: PushMessage) {
            Log.d(TAG, "Message received: keys=${remoteMessage.data?.keys}")
        }
    }

    /**
     * Callback for the notification permission result. Defaults to `null` (no extra action after the system dialog),
     * set by [setPermissionResultCallback].
     */
    private var permissionResultCallback: ((Boolean) -> Unit)? = null


    /**
     * Returning null signals that no matching provider is available on this device.
     */
    internal fun interface PushServiceFactory {
        fun create(application: Application, strictProvider: MobileServiceType?): PushService?
    }

    /**
     * The active [MobileServiceType] of the initialized push provider.
     * Set by [enable] once the service initializes successfully.
     * Used by [getAAID] to guard calls, as AAID is only supported for HMS (Huawei) devices.
     */
    @Volatile
    private var activeProvider: MobileServiceType? = null


    /**
     * Initializes the push provider, registers the token receiver and sends the current token to Connect.
     */
    override fun enable(
        application : Application,
        autoInit: Boolean,
        @DrawableRes iconRes: Int,
        strictProvider: MobileServiceType?,
        onFailureListener: (Exception) -> Unit) {

        // Stored first so that the guarded API calls made after this point report to the new
        // listener.
        failureListener = onFailureListener

        // Secondary processes need their own WebView data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName needs API 28, which the check above ensures.
            val processName = Application.getProcessName()
            val packageName = application.packageName
            // The main process name matches the package name, so only secondary processes get a
            // suffix; it must be set before any WebView is created in that process.
            if (processName != packageName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        val applicationContext = application.applicationContext
        // Stored before the factory runs, so it stays set even when the provider turns out to be
        // unavailable.
        ConnectPush.application = application
        val newService = pushServiceFactory.create(application, strictProvider)
        if (newService == null) {
            // "any" appears in the message when no strict provider was requested.
            val providerLabel = strictProvider?.name ?: "any"
            val exception = PushServiceNotInitializedException("Push service ($providerLabel) is not available on this device")
            Log.e(TAG, exception.message.orEmpty())
            onFailureListener(exception)
            return
        }
        // State is published only after initialize returns; if it throws, pushService keeps its
        // earlier value.
        try {
            newService.initialize(autoInit)
            pushService = newService
            activeProvider = newService.serviceType
            // Persisted so onPushReceived can still resolve the provider in a new process where
            // activeProvider is null; apply writes asynchronously.
            application.getSharedPreferences(ConnectConstants.PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(PREF_KEY_ACTIVE_PROVIDER, activeProvider?.name)
                .apply()
            smallIconRes = iconRes
            isInitialized = true

            // A repeated enable replaces the earlier registrations rather than adding to them.
            unregisterListeners(application)
            // Observe activity lifecycle to track the current foreground activity internally.
            application.registerActivityLifecycleCallbacks(_activityLifecycleCallbacks)

            // Created with the Application so the receiver outlives any single activity.
            val receiver = TokenUpdaterReceiver(application)
            tokenReceiver = receiver
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; ContextCompat chooses
            // the right registerReceiver call for the running API level.
            ContextCompat.registerReceiver(
                application,
                receiver,
                getIntentFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            // Sent last, after the receiver is registered, so a token refresh that follows is also
            // noticed.
            this.sendToken(applicationContext)
        } catch (e: Exception) {
            // pushService may already hold the new service here, but isInitialized() still returns
            // false because this flag is false.
            isInitialized = false
            Log.e(TAG, "Push service initialization failed: $e")
            onFailureListener(PushServiceNotInitializedException("Push service initialization failed: $e"))
        }
    }

    /**
     * Creates and returns the PendingIntent for the notification action.
     * Returns `null` for [Action.NoAction].
     */
    override fun onPushReceived(context: Context,
                                action: Action,
                                metadata: Metadata?) : PendingIntent?{

        // The same ID serves as the notification ID extra and as the PendingIntent request code.
        val notificationId = NotificationIdGenerator.generate(action, metadata)

        // NEW_TASK is needed because the context may not be an activity; CLEAR_TOP reuses an
        // existing instance of the activity.
        val intent = Intent(context, NotificationActionActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        when (action) {
            is Action.OpenApp -> {
                // The action type travels as an enum ordinal, so the receiving activity must
                // decode it in the same PushActionType order.
                intent.putExtra(NotificationActionActivity.EXTRA_ACTION_TYPE, PushAction.PushActionType.OPEN_APP.ordinal)
            }
            is Action.OpenDialer -> {
                intent.putExtra(NotificationActionActivity.EXTRA_ACTION_TYPE, PushAction.PushActionType.OPEN_DIALER.ordinal)
                // The prefix and the number are joined with no separator, so prefix "+1" and
                // number "234" give "+1234".
                val fullNumber = "${action.phoneNumberPrefix}${action.phoneNumber}"
                intent.putExtra(NotificationActionActivity.EXTRA_PHONE, fullNumber)
            }
            is Action.OpenUrl -> {
                intent.putExtra(NotificationActionActivity.EXTRA_ACTION_TYPE, PushAction.PushActionType.OPEN_URL.ordinal)
                intent.putExtra(NotificationActionActivity.EXTRA_URL, action.url)
            }
            // Returns before any extras are added or any PendingIntent is created.
            Action.NoAction -> return null
        }

        // With null metadata each of these extras is stored as null.
        intent.putExtra(NotificationActionActivity.EXTRA_CONTACT_ID, metadata?.contactId)
        intent.putExtra(NotificationActionActivity.EXTRA_SEND_JOB_ID, metadata?.sendJobId)
        intent.putExtra(NotificationActionActivity.EXTRA_JO_ID, metadata?.joId)
        intent.putExtra(NotificationActionActivity.EXTRA_JO_STEP_ID, metadata?.joStepId)
        intent.putExtra(NotificationActionActivity.EXTRA_TEST_SEND, metadata?.testSend)
        intent.putExtra(NotificationActionActivity.EXTRA_NOTIFICATION_ID, notificationId)
        // For example, if activeProvider is null and the stored name is "HMS", HMS is used; a name
        // that valueOf rejects gives null and therefore FCM.
        val effectiveProvider = activeProvider ?: context.applicationContext
            .getSharedPreferences(ConnectConstants.PREFS_NAME, Context.MODE_PRIVATE)
            .getString(PREF_KEY_ACTIVE_PROVIDER, null)
            ?.let { runCatching { MobileServiceType.valueOf(it) }.getOrNull() }
        val mobileProvider = when (effectiveProvider) {
            MobileServiceType.HMS -> PushRegistration.MobileProvider.ANDROID_HUAWEI_HMS
            else -> PushRegistration.MobileProvider.GOOGLE_FCM
        }
        // Sent as the provider's value field, not its enum name.
        intent.putExtra(NotificationActionActivity.EXTRA_MOBILE_PROVIDER, mobileProvider.value)

        // A distinct request code keeps each notification's extras from overwriting the others.
        return PendingIntent.getActivity(
            context.applicationContext,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * The provider is checked before initialization, so after disable, when activeProvider is
     * null, the caller gets the unsupported error and the failure listener is not called.
     */
    override fun getAAID(): Work<AAIDResultWrapper> {
        if (activeProvider != MobileServiceType.HMS) {
            return Work.error(UnsupportedOperationException("AAID is only supported for HMS push service"))
        }
        if (!isInitialized()) {
            val exception = PushServiceNotInitializedException(
                "PushService is not initialized. Call enable() first."
            )
            failureListener(exception)
            return Work.error(exception)
        }

        return try {
            pushService?.getAAID()
                ?: Work.error(PushServiceNotInitializedException("PushService is not available. Call enable() first."))
        } catch (e: Exception) {
            failureListener(e)
            Work.error(e)
        }
    }

    /**
     * Runs through safeApiCall, so the same guard and error reporting apply here and in the two
     * methods below.
     */
    override fun getToken(): Work<Token> {
        return safeApiCall { pushService?.getToken() }
    }

    override fun deleteToken(): Work<Unit> {
        return safeApiCall { pushService?.deleteToken() }
    }

    override fun turnOffPush(): Work<Unit> {
        return safeApiCall { pushService?.turnOffPush() }
    }

    /**
     * The sendToken listener is added only when the service returns work; when the service is
     * missing, safeApiCall returns error work instead.
     */
    override fun turnOnPush(): Work<Unit> {
        return safeApiCall {
            // On success the token is re-sent while an application is still set, so the backend
            // learns the new state.
            pushService?.turnOnPush()?.apply {
                addOnSuccessListener { _ ->
                    application?.let { app -> sendToken(app) }
                }
            }
        }
    }

    override fun getSmallIconRes() : Int {
        return smallIconRes
    }

    /**
     * Both conditions are required, because a failed enable can leave pushService set while the
     * flag is false.
     */
    override fun isInitialized(): Boolean {
        return pushService != null && isInitialized
    }

    /**
     * Returns the current push permission state (see [PushPermissionState]),
     * resolved and synced by [NotificationPermissionStore].
     */
    override fun getPushPermissionState(context: Context): PushPermissionState =
        NotificationPermissionStore.resolveAndSync(context)

    /**
     * NOT_DETERMINED maps to null rather than false, so callers can tell that no decision has been
     * made yet.
     */
    override fun isPushAccepted(context: Context): Boolean? =
        when (getPushPermissionState(context)) {
            PushPermissionState.GRANTED -> true
            PushPermissionState.DENIED -> false
            PushPermissionState.NOT_DETERMINED -> null
        }

    /**
     * When not initialized, nothing is cleared, including state left behind by a failed enable.
     */
    override fun disable() {
        if (!isInitialized())
            return

        try {
            // The turnOffPush work is started but not awaited, and its outcome is ignored.
            application?.let { app ->
                unregisterListeners(app)
                pushService?.turnOffPush()
            }
        } catch (e: Exception) {
            // Swallow errors during shutdown
        } finally {
            // These resets run even when the unregistering or turnOffPush threw.
            pushService = null
            tokenReceiver = null
            // Must come before application is set to null, because it needs the application to
            // reach the preferences.
            application?.getSharedPreferences(ConnectConstants.PREFS_NAME, Context.MODE_PRIVATE)
                ?.edit()
                ?.remove(PREF_KEY_ACTIVE_PROVIDER)
                ?.apply()
            application = null
            isInitialized = false
            // Reset bootstrap flag so the next background push bootstraps Connect again.
            bootstrapCompleted = false
            activeProvider = null

            // The failure listener, icon and image loader type are left as they are.
            permissionResultCallback = null
        }
    }


    /**
     * Internal hook called when the hosting app receives a push at the Android level.
     *
     * Bootstraps the Connect SDK once if needed, logs the push received event, and then
     * flushes Tealeaf on a background thread once it is enabled or the wait times out.
     */
    internal fun logPushReceivedToConnect(context: Context, metadata: Metadata?, provider: Provider) {
        // The lock keeps two pushes arriving at once from bootstrapping twice; returning early
        // skips both the logging and the flush.
        synchronized(this) {
            if (!bootstrapCompleted) {
                // The cast gives null when the application context is not an Application, and
                // bootstrap then stops.
                val appContext = context.applicationContext as? Application
                if (appContext == null) {
                    Log.e(TAG, "Cannot bootstrap Connect SDK: applicationContext is not an Application")
                    return
                }
                try {
                    bootstrapper.bootstrap(appContext)
                    // Set only after bootstrap returns normally, so a failed attempt is retried on
                    // the next push.
                    bootstrapCompleted = true
                    Log.d(TAG, "Core SDK bootstrapped from config for background push signal")
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to bootstrap Connect SDK for background push logging: ${e.message}")
                    return
                }
            }
        }

        // Huawei maps to HMS; every other provider maps to FCM.
        try {
            val mobileProvider = when (provider) {
                Provider.Huawei -> PushRegistration.MobileProvider.ANDROID_HUAWEI_HMS
                else -> PushRegistration.MobileProvider.GOOGLE_FCM
            }
            // An exception from getCurrentSessionId or from the logging call is caught below, and
            // the flush still follows.
            Connect.logPushReceivedEvent(
                mobileProvider,
                metadata?.contactId,
                Connect.getCurrentSessionId(),
                metadata?.sendJobId,
                metadata?.joId,
                metadata?.joStepId,
                metadata?.testSend,
                1
            )
            Log.d(TAG, "Push received logged, metadata: $metadata")
        } catch (e: Exception) {
            Log.e(TAG, "Error logging push received to Connect: ${e.message}")
        } finally {
            // The three values are read on the calling thread, so a later swap does not affect a
            // thread that is already running.
            val capturedFlusher = flusher
            val capturedIsEnabled = isTealeafEnabled
            val capturedTimeoutMs = flushWaitTimeoutMs
            // With the defaults, if Tealeaf becomes enabled after 1.2 seconds the loop ends after
            // 12 sleeps and the flush runs; if it never does, the thread stops after 50 sleeps
            // without flushing.
            Thread {
                var waited = 0L
                while (!capturedIsEnabled() && waited < capturedTimeoutMs) {
                    Thread.sleep(FLUSH_WAIT_POLL_MS)
                    waited += FLUSH_WAIT_POLL_MS
                }

                if (capturedIsEnabled()) {
                    capturedFlusher.flush()
                }
            }.start()
        }
    }

    /**
     * Stores a user-provided permission result callback.
     */
    internal fun setPermissionResultCallback(callback: ((Boolean) -> Unit)?) {
        // Used by requestNotificationPermission when it is called without onResult; disable sets
        // it back to null.
        permissionResultCallback = callback
    }

    /**
     * Restores every test seam to its default, along with the bootstrap flag.
     */
    @VisibleForTesting
    internal fun resetBootstrapForTest() {
        bootstrapCompleted = false
        bootstrapper = defaultBootstrapper
        flusher = defaultFlusher
        flushWaitTimeoutMs = FLUSH_WAIT_TIMEOUT_MS
        isTealeafEnabled = { Tealeaf.isEnabled() }
        pushServiceFactory = defaultPushServiceFactory
        registrationSender = defaultRegistrationSender
    }
}
