package com.ralbevio.connect.android.connectmod

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner

import com.ralbevio.connect.android.connectmod.model.ConnectConnection
import com.ralbevio.connect.android.connectmod.model.ConnectPerformanceNavigationType
import com.ralbevio.connect.android.connectmod.model.ConnectPinchData
import com.ralbevio.connect.android.connectmod.model.ConnectScreenview
import com.ralbevio.connect.android.connectmod.model.ConnectScreenviewType
import com.ralbevio.connect.android.connectmod.model.Identification
import com.ralbevio.connect.android.connectmod.model.LegacyIdentification
import com.ralbevio.connect.android.connectmod.model.PushAction
import com.ralbevio.connect.android.connectmod.model.PushReceived
import com.ralbevio.connect.android.connectmod.model.PushRegistration
import com.ralbevio.connect.android.connectmod.model.Signal
import com.ralbevio.connect.android.connectmod.model.toConnect
import com.ralbevio.connect.android.connectmod.model.toTealeaf
import com.ralbevio.connect.android.connectmod.push.ConnectPush
import com.ralbevio.connect.android.connectmod.push.ConnectPushConfig
import com.ralbevio.connect.android.connectmod.push.PushApi
import com.ibm.eo.EOCore
import com.ibm.eo.EOLifecycleObject
import com.ibm.eo.EOLifecycleObjectName
import com.ibm.eo.service.EnvironmentalDataService
import com.ibm.eo.util.LogInternal
import com.tl.uic.TLFCache
import com.tl.uic.Tealeaf
import com.tl.uic.model.Connection
import com.tl.uic.model.GesturePlaceHolder
import com.tl.uic.model.PinchData
import com.tl.uic.model.PropertyName
import com.tl.uic.model.Screenview
import com.tl.uic.model.ScreenviewType
import com.tl.uic.model.kotlin.TLFPerformanceNavigationType
import com.tl.uic.util.LayoutUtil
import com.tl.uic.util.keyboardview.KeyboardView

import java.util.concurrent.BlockingQueue
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

object Connect {
    /**
     * Tag used only for the push enable success and failure log lines.
     */
    private val TAG: String? = "CONNECT_ANDROID"
    const val TLF_HEADER: String = "X-Connect"
    const val TLF_SESSION_HEADER: String = "X-Connect-Session"
    const val TLF_PROPERTY_HEADER: String = "X-Connect-Property"
    const val TLF_MESSAGE_TYPES_HEADER: String = "X-Connect-MessageTypes"
    const val TLF_HASUICDATA_HEADER: String = "X-CONNECT_HASUICDATA"
    const val TLF_SAAS_APP_KEY_HEADER: String = "X-Connect-SaaS-AppKey"
    const val TLF_SAAS_TLTSID_HEADER: String = "X-Connect-SaaS-TLTSID"
    const val TLF_TLTDID_HEADER: String = "X-Connect-TLTDID"
    const val TLF_ON_FOCUS_CHANGE_IN: String = "OnFocusChange_In"
    const val TLF_ON_FOCUS_CHANGE_OUT: String = "OnFocusChange_Out"
    const val TLF_ON_GROUP_COLLAPSE: String = "OnGroupCollapse"
    const val TLF_ON_GROUP_EXPAND: String = "OnGroupExpand"
    const val TLF_ON_DRAWER_OPENED: String = "OnDrawerOpened"
    const val TLF_ON_DRAWER_CLOSED: String = "OnDrawerClosed"
    const val TLF_UI_KEYBOARD_DID_SHOW_NOTIFICATION: String = "UIKeyboardDidShowNotification"
    const val TLF_UI_KEYBOARD_DID_HIDE_NOTIFICATION: String = "UIKeyboardDidHideNotification"
    const val TLF_CONNECTION_LOGGING_LEVEL: String = "Connection"
    const val TLF_LOG_FULL_REQUEST_RESPONSE_PAYLOAD: String = "LogFullRequestResponsePayloads"
    const val TLF_KILL_SWITCH_ASYNC: String = "KillSwitchAsync"
    const val TLF_KILL_SWITCH_ENABLED: String = "KillSwitchEnabled"
    const val TLF_KILL_SWITCH_URL: String = "KillSwitchUrl"
    const val TLF_KILL_SWITCH_MAX_NUMBER_OF_TRIES: String = "KillSwitchMaxNumberOfTries"
    const val TLF_KILL_SWITCH_TIME_INTERVAL: String = "KillSwitchTimeInterval"
    const val TLF_USE_WHITE_LIST: String = "UseWhiteList"
    const val TLF_WHITE_LIST_PARAM: String = "WhiteListParam"
    const val TLF_USE_RANDOM_SAMPLE: String = "UseRandomSample"
    const val TLF_RANDOM_SAMPLE_PARAM: String = "RandomSampleParam"
    const val TLF_KILL_SWITCH_DELAY: String = "KillSwitchDelay"
    const val TLF_HAS_MASKING: String = "HasMasking"
    const val TLF_MASK_ID_LIST: String = "MaskIdList"
    const val TLF_MASK_VALUE_LIST: String = "MaskValueList"
    const val TLF_MASK_ACCESSIBILITY_ID_LIST: String = "MaskAccessibilityIdList"
    const val TLF_MASK_ACCESSIBILITY_LABEL_LIST: String = "MaskAccessibilityLabelList"
    const val TLF_DYNAMIC_MASK_STRING: String = "DynamicMaskString"
    const val TLF_HAS_CUSTOM_MASK: String = "HasCustomMask"
    const val TLF_SENSITIVE_SMALL_CASE_ALPHABET: String = "SensitiveSmallCaseAlphabet"
    const val TLF_SENSITIVE_CAPITAL_CASE_ALPHABET: String = "SensitiveCapitalCaseAlphabet"
    const val TLF_SENSITIVE_SYMBOL: String = "SensitiveSymbol"
    const val TLF_SENSITIVE_NUMBER: String = "SensitiveNumber"
    const val TLF_MAX_STRINGS_LENGTH: String = "MaxStringsLength"
    const val TLF_SENSITIVE: String = "Sensitive"
    const val TLF_SMALL_CASE_ALPHABET: String = "smallCaseAlphabet"
    const val TLF_CAPITAL_CASE_ALPHABET: String = "capitalCaseAlphabet"
    const val TLF_SYMBOL: String = "symbol"
    const val TLF_NUMBER: String = "number"
    const val TLF_FILTER_MESSAGE_TYPES: String = "FilterMessageTypes"
    const val TLF_MESSAGE_TYPES: String = "MessageTypes"
    const val TLF_ADD_MESSAGE_TYPE_HEADER: String = "AddMessageTypeHeader"
    const val TLF_MESSAGE_TYPE_HEADER: String = "MessageTypeHeader"
    const val TLF_LIBRARY_VERSION: String = "LibraryVersion"
    const val TLF_COOKIE_PARAM: String = "CookieParam"
    const val TLF_COOKIE_PATH: String = "CookiePath"
    const val TLF_COOKIE_DOMAIN: String = "CookieDomain"
    const val TLF_COOKIE_URL: String = "CookieUrl"
    const val TLF_COOKIE_SECURE: String = "CookieSecure"
    const val TLF_COOKIE_EXPIRES_FORMAT: String = "CookieExpiresFormat"
    const val TLF_SESSION_TIMEOUT: String = "SessionTimeout"
    const val TLF_COOKIE_EXPIRES: String = "CookieExpires"
    const val TLF_SESSION_TIMEOUT_KILLSWITCH: String = "SessionTimeoutKillSwitch"
    const val TLF_COOKIE_PARAM_NATIVE_REPLAY: String = "TlNativeReplay"
    const val TLF_REMOVE_ALL_COOKIES: String = "RemoveAllCookies"
    const val TLF_Disable_TLTDID: String = "disableTLTDID"
    const val TLF_PRINT_SCREEN: String = "PrintScreen"
    const val TLF_SCREENSHOT_FORMAT: String = "ScreenshotFormat"
    const val TLF_PERCENT_OF_SCREENSHOTS_SIZE: String = "PercentOfScreenshotsSize"
    const val TLF_PERCENT_TO_COMPRESS_IMAGE: String = "PercentToCompressImage"
    const val TLF_GESTURE_CONFIRMED_SCREENSHOT_DELAY: String = "GestureConfirmedScreenshotDelay"
    const val TLF_NAVIGATION_CONTROLLER_ENABLED: String = "NavigationControllerEnabled"
    const val TLF_LOG_SCREENLAYOUT: String = "LogViewLayoutOnScreenTransition"
    const val TLF_GET_IMAGE_DATA_ON_SCREEN_LAYOUT: String = "GetImageDataOnScreenLayout"
    const val TLF_SET_GESTURE_DETECTOR: String = "SetGestureDetector"
    const val TLF_CAPTURE_NATIVE_GESTURES_ON_WEBVIEW: String = "CaptureNativeGesturesOnWebview"
    const val TLF_TOUCH_EVENT_ENABLED: String = "TouchEventEnabled"
    const val TLF_LOG_LOCATION_ENABLED: String = "LogLocationEnabled"
    const val TLF_LOG_LOCATION_TIMEOUT: String = "LogLocationTimeout"
    const val TLF_LOG_LOCATION_TRIES: String = "LogLocationTries"
    const val TLF_APP_KEY: String = "AppKey"
    const val TLF_COLOR_PRIMARY: String = "ColorPrimary"
    const val TLF_COLOR_PRIMARY_DARK: String = "ColorPrimaryDark"
    const val TLF_COLOR_ACCENT: String = "ColorAccent"
    const val TLF_WEBVIEW_EXTENDS_GOOGLE_WEBVIEW_CLIENT: String = "ExtendsGoogleWebViewClient"
    const val TLF_WEBVIEW_DELAY: String = "WebViewDelay"
    const val TLF_WEBVIEW_SET_TAG_FOR_ID: String = "WebViewSetTagForId"
    const val TLF_TEALEAF_LAYOUT_CONFIG_FILE: String = "TealeafLayoutConfig.json"
    const val TLF_AUTO_LAYOUT: String = "AutoLayout"
    const val TLF_EXCLUDE_TEXT_VIEW_STYLE_FOR_OS: String = "ExcludeTextViewStyleForOS"
    const val TLF_DEFAULT_TEXT_VIEW_GRAVITY: String = "DefaultTextViewGravity"
    const val TLF_DEFAULT_TEXT_VIEW_PADDING_LEFT: String = "DefaultTextViewPaddingLeft"
    const val TLF_DEFAULT_TEXT_VIEW_PADDING_RIGHT: String = "DefaultTextViewPaddingRight"
    const val TLF_DEFAULT_AUTO_LAYOUT_DELAY: String = "DefaultAutoLayoutDelay"
    const val TLF_APPEND_MAP_IDS: String = "AppendMapIds"
    const val TLF_POST_MESSAGE_URL: String = "PostMessageUrl"
    const val TLF_ACTIVITY_LIFECYCLE_ENABLED: String = "ActivityLifecycleEnabled"
    const val TLF_NAVIGATION_DRAWER_TOGGLE_ENABLED: String = "NavigationDrawerToggleEnabled"
    const val TLF_EDITTEXT_ENABLED: String = "EditTextEnabled"
    const val TLF_WEBVIEW_ENABLED: String = "GoogleWebViewEnabled"
    const val TLF_CLICK_EVENT_ENABLED: String = "ClickEventEnabled"
    const val TLF_SCREENVIEW_UNLOAD_DELAY: String = "ScreenViewUnloadDelay"
    const val TLF_REMOVE_IP: String = "RemoveIp"
    const val TLF_IP_PLACEHOLDER: String = "IpPlaceholder"
    const val TLF_INITIAL_Z_INDEX: String = "InitialZIndex"
    const val TLF_SWITCH_WIDTH: String = "SwitchWidth"
    const val TLF_STRIP_DRAWABLE_FOLDER_EXT: String = "StripDrawableFolderExt"
    const val TLF_GENERATE_IMAGE_HASH: String = "GenerateImageHash"
    const val TLF_Enable_Activity_Life_Cycle_Listener: String = "EnableActivityLifeCycleListener"
    const val TLF_Enable_Fragment_Life_Cycle_Listener: String = "EnableFragmentLifeCycleListener"
    const val TLF_USE_XPATH_ID: String = "UseXpathId"
    const val TLF_USE_ZINDEX: String = "UseZindex"
    const val TLF_SCREENSHOT_PIXEL_DENSITY: String = "ScreenShotPixelDensity"
    const val TLF_ENABLE_GESTURE_SWIPE_LOGSCREEN: String = "EnableGestureSwipeLogScreen"
    const val TLF_ENABLE_SCREENSHOT_CACHE: String = "EnableScreenshotCache"
    const val TLF_FLUSH_UPDATED_PLACE_HOLDERS: String = "FlushUpdatedPlaceHolders"
    /**
     * Internal flag read through getHasComposeUI; nothing in this object sets it, so it stays
     * false unless other code in the module changes it.
     */
    internal var hasComposeUI = false
    const val VERSION: String = "11.0.20-beta"

    /**
     * Push notification management entry point for the Acoustic Connect SDK.
     * Returns the singleton [ConnectPush] object.
     */
    val push: PushApi
        get() = ConnectPush

    /** A lifecycle object name for this SDK module, used to look up EO module configuration. */
    private fun moduleOf(module: String): EOLifecycleObjectName =
        EOLifecycleObjectName { module }

    /** Call in Application.onCreate. */
    fun init(application: Application) {
        // The version written to the log is the VERSION constant of this object.
        LogInternal.log("Connect SDK initialized, library version: $VERSION")
        // The Tealeaf instance is created for its side effects only; the reference is not kept
        // here.
        Tealeaf(application)
    }

    /** Enables the SDK queueing. */
    fun enable() {
        Tealeaf.enable()
    }

    /**
     * Enables the SDK queueing with the given Appkey; post data will be sent to the specified url.
     *
     * @param appKey          Your Appkey
     * @param postMessageUrl  Optional
     */
    fun enable(appKey: String?, postMessageUrl: String?) {
        Tealeaf.enable(appKey, postMessageUrl)
    }

    /**
     * Enables push alongside Connect in a single call.
     *
     * If [pushConfig] is omitted (null) push stays dormant.
     */
    fun enable(appKey: String?, postMessageUrl: String?, pushConfig: ConnectPushConfig? = null) {
        Tealeaf.enable(appKey, postMessageUrl)
        if (pushConfig != null) {
            // apply runs the configuration on ConnectPush and returns ConnectPush itself, so
            // turnOnPush is called on the same object only after the permission callback and
            // enable settings are in place.
            ConnectPush.apply {
                // The permission callback is registered before enable so that a permission result
                // raised while push is being enabled already has a receiver.
                setPermissionResultCallback(pushConfig.onPermissionResult)
                // The second argument is fixed at true on this path; only the application, icon,
                // provider strictness and failure callback come from pushConfig.
                enable(
                    pushConfig.application,
                    true,
                    pushConfig.iconRes,
                    pushConfig.strictProvider,
                    pushConfig.onFailure,
                )
            }.turnOnPush()
            .addOnSuccessListener {
                Log.d(TAG,"enablePush succeeded, isPushEnabled=true")
                // Hands the token to pushConfig.onTokenReady once push is on.
                EnableSuccessHandler(pushConfig)(it)
            }
            .addOnFailureListener { e ->
                Log.e(TAG,"enablePush failed: ${e.message}")
            }

        }

    }

    /**
     * Start a new session for the current Appkey.
     * You can only create one new session per appkey.
     *
     * @return [Boolean] True if a new session was created, false if it failed to create new session.
     */
    fun startSession(): Boolean = Tealeaf.startSession()

    /** Whether the app uses Compose UI. */
    fun getHasComposeUI(): Boolean = hasComposeUI

    /**
     * Sends information you want to track as a custom event to your Connect server.
     *
     * @param eventName        Cannot be null or empty.
     *
     * @return `true` if the message was added to the queue successfully; `false` otherwise.
     */
    fun logCustomEvent(eventName: String?): Boolean =
        Tealeaf.logCustomEvent(eventName)

    /**
     * Sends information you want to track as a custom event to your Connect server.
     *
     * @param eventName        Cannot be null or empty.
     * @param data             Up to 5 key-value pairs
     *
     * @return `true` if the message was added to the queue successfully; `false` otherwise.
     */
    fun logCustomEvent(eventName: String?, data: HashMap<String, String>?): Boolean =
        Tealeaf.logCustomEvent(eventName, data)

    /**
     * Sends uncaught or caught exception event for given parameters to your Connect server.
     *
     * @param name       Exception Name.
     * @param message    Exception message content.
     * @param stackInfo  Exception stack trace info as a string.
     * @param unhandled  True for an unhandled exception, false for a caught exception.
     *
     * @return `true` if the message was added to the queue successfully; `false` otherwise.
     */
    fun logExceptionEvent(name: String?, message: String?, stackInfo: String?, unhandled: Boolean?): Boolean =
        Tealeaf.logExceptionEvent(name, message, stackInfo, unhandled)

    /**
     * Logs the start of a new screenview activity and passes the ConnectScreenviewType.
     *
     * @param activity           Activity being viewed (required).
     * @param logicalPageName    Name you give the page (optional).
     * @param screenviewType     ConnectScreenviewType describing the screenview being viewed (optional).
     *
     * @return `true` if the message was added to the queue successfully; `false` otherwise.
     */
    fun logScreenview(
        activity: Activity?,
        logicalPageName: String?,
        screenviewType: ConnectScreenviewType?,
    ): Boolean {
        // A null screenviewType stays null rather than being mapped to a default, so Tealeaf
        // receives null and applies its own handling.
        val tealeafType = screenviewType?.toTealeaf()
        return Tealeaf.logScreenview(activity, logicalPageName, tealeafType)
    }

    /**
     * Logs the start of a new screenview activity and passes the ConnectScreenviewType and referrer.
     *
     * @param activity           Activity being viewed (required).
     * @param logicalPageName    Name you give the page (optional).
     * @param screenviewType     The SDK screenview type, such as ANDROID_ACTIVITY, TAB_BAR_CONTROLLER, or NAVIGATION_CONTROLLER.
     * @param referrer           The logicalPageName of the original source of this activity (optional).
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logScreenview(activity: Activity, logicalPageName: String, screenviewType: ConnectScreenviewType, referrer: String?): Boolean =
        Tealeaf.logScreenview(activity, logicalPageName, screenviewType.toTealeaf(), referrer)

    /**
     * Logs the current [ConnectScreenview] associated with the current screen.
     *
     * @return [ConnectScreenview] associated with the current screen, or null if unknown.
     */
    fun getCurrentConnectScreenView(): ConnectScreenview? {

        // Returns null when Tealeaf has no current screenview; otherwise the Tealeaf model is
        // converted into its Connect counterpart.
        val screenview = Tealeaf.getCurrentScreenView()
        return if (screenview != null) {
            screenview.toConnect()
        } else {
            null
        }
    }

    /**
     * Manually set the logical page name.
     *
     * @param logicalPageName Name you give the page.
     */
    fun setCurrentLogicalPageName(logicalPageName: String) =
        Tealeaf.setCurrentLogicalPageName(logicalPageName)

    /**
     * Log any view using the custom type (tlType:'custom').
     *
     * @param view View to be logged (required).
     */
    fun logEvent(view: View) {
        Tealeaf.logEvent(view)
    }

    /**
     * Log any view using a custom event type (tlType:eventType).
     *
     * @param view      View to be logged (required).
     * @param eventType String reference for the type. Default is 'custom'.
     */
    fun logEvent(view: View, eventType: String) {
        Tealeaf.logEvent(view, eventType)
    }

    /**
     * Log any view using a custom event type (tlType:eventType) and an accessibility id (accessibilityId:accessibilityID).
     *
     * @param view            View to be logged (required).
     * @param eventType       String reference for the type. Default is 'custom'.
     * @param accessibilityID String reference for the accessibility id. Default is 'no id'.
     */
    fun logEvent(view: View, eventType: String, accessibilityID: String) {
        Tealeaf.logEvent(view, eventType, accessibilityID)
    }

    /**
     * Log a spinner event.
     *
     * @param view            View to be logged (required).
     * @param eventType       String reference for the type. Default is 'custom'.
     * @param spinner         Spinner to be logged (required).
     */
    fun logSpinnerEvent(view: View, eventType: String, spinner: Spinner) {
        Tealeaf.logSpinnerEvent(view, eventType, spinner)
    }

    /**
     * Log any view using a custom event type (tlType:eventType) and a log level.
     *
     * @param view      View to be logged (required).
     * @param eventType String reference for the type. Default is 'custom'.
     * @param logLevel  int reference for the event log level. Default is 1.
     */
    fun logEvent(view: View, eventType: String, logLevel: Int) {
        Tealeaf.logEvent(view, eventType, logLevel)
    }

    /**
     * Log a keyboard event.
     *
     * @param isShow    boolean to show/hide keyboard (required).
     */
    fun logKeyboardEvent(context: Context, isShow: Boolean) {
        // A fresh KeyboardView is created on every call only to stand in as the logged view; the
        // event type carries whether the keyboard was shown or hidden.
        val keyboardView = KeyboardView(context, null)
        val eventType = if (isShow) TLF_UI_KEYBOARD_DID_SHOW_NOTIFICATION else TLF_UI_KEYBOARD_DID_HIDE_NOTIFICATION

        Tealeaf.logEvent(keyboardView, eventType)
    }

    /**
     * Log a dialog event.
     *
     * @param dialog    DialogInterface.
     * @param id        View reference ID.
     */
    fun logDialogEvent(dialog: DialogInterface, id: Int) {
        Tealeaf.logDialogEvent(dialog, id)
    }

    /**
     * Log a dialog event.
     *
     * @param dialog    DialogInterface.
     * @param id        View reference ID.
     * @param eventType String reference for the type. Default is 'custom'.
     */
    fun logDialogEvent(dialog: DialogInterface, id: Int, eventType: String) {
        Tealeaf.logDialogEvent(dialog, id, eventType)
    }

    /**
     * Log a dialog event.
     *
     * @param dialog    DialogInterface.
     * @param id        View reference ID.
     * @param eventType String reference for the type. Default is 'custom'.
     * @param logLevel  Int level for the message. Default is 1.
     */
    fun logDialogEvent(dialog: DialogInterface, id: Int, eventType: String, logLevel: Int) {
        Tealeaf.logDialogEvent(dialog, id, eventType, logLevel)
    }

    /**
     * Register any input based form field (EditText, AutoCompleteTextView, MultiAutoCompleteTextView) and start logging.
     *
     * @param formField The EditText, AutoCompleteTextView, MultiAutoCompleteTextView to add logging.
     * @param activity See [Activity] The Activity where the respective formField lives
     *
     * @return true is successful registration. False if failed for any reason
     */
    fun registerFormField(formField: View, activity: Activity): Boolean =
        Tealeaf.registerFormField(formField, activity)

    /**
     * Register any input based form field (EditText, AutoCompleteTextView, MultiAutoCompleteTextView) and start logging with a log level.
     *
     * @param formField The EditText, AutoCompleteTextView, MultiAutoCompleteTextView to add logging.
     * @param activity See [Activity] The Activity where the respective formField lives
     * @param logLevel Int log level used on the Connect server
     *
     * @return true is successful registration. False if failed for any reason
     */
    fun registerFormField(formField: View, activity: Activity, logLevel: Int): Boolean =
        Tealeaf.registerFormField(formField, activity, logLevel)

    /**
     * Logs the details of a ConnectConnection associated with the current session.
     *
     * @param connection ConnectConnection must be valid
     * @return true if message was added to the queue successfully. Return false otherwise.
     */
    fun logConnection(connection: ConnectConnection?): Boolean {
        // A null connection is passed on as null, with no conversion attempted.
        val tealeafConnection = connection?.toTealeaf()
        return Tealeaf.logConnection(tealeafConnection)
    }

    /**
     * Take a screen shot of the given view.
     */
    fun takeScreenShot(view: View?): Boolean =
        Tealeaf.takeScreenShot(view)

    /**
     * Ask whether the logical page name should capture gestures and editText events.
     *
     * @param activity See [Activity]
     * @param logicalPageName Name of the current page
     *
     * @return True if logicalPageName is not in the skip list
     */
    fun canCaptureUserEvents(activity: Activity?, logicalPageName: String?): Boolean =
        LayoutUtil.canCaptureUserEvents(activity, logicalPageName)

    /**
     * Logs the layout of the current screen. A layout for each view is sent to Connect.
     *
     * @param activity See {@link Activity}
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logScreenLayout(activity: Activity): Boolean =
        Tealeaf.logScreenLayout(activity, Tealeaf.getCurrentLogicalPageName(), 700)

    /**
     * Logs the layout of the current screen. A layout for each view is sent to Connect.
     *
     * @param activity See {@link Activity}
     * @param name
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logScreenLayout(activity: Activity, name: String): Boolean =
        Tealeaf.logScreenLayout(activity, name, 700)

    /**
     * Logs the layout of the current screen after a given delay in milliseconds. A layout for each view is sent to Connect.
     *
     * @param activity See {@link Activity}
     * @param name
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logScreenLayout(activity: Activity, name: String, delayMS: Int): Boolean =
        Tealeaf.logScreenLayout(activity, name, delayMS, true, false)

    /**
     * Logs the layout of the current screen after a given delay in milliseconds. A layout for each view is sent to Connect.
     * If captureScreenShot is true then a screenshot will also be logged.
     *
     * @param activity See {@link Activity}
     * @param name
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logScreenLayout(activity: Activity, name: String, delayMS: Int, captureScreenShot: Boolean): Boolean =
        Tealeaf.logScreenLayout(activity, name, delayMS, true, captureScreenShot)

    /**
     * Logs the layout of the current screen after a given delay in milliseconds. A layout for each view is sent to Connect.
     * If captureScreenShot is true then a screenshot will also be logged.
     *
     * @param activity See {@link Activity}
     * @param name
     * @param manualLog If true, it indicates that we're making the layout call manually.
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logScreenLayout(activity: Activity?, name: String?, delayMS: Int, manualLog: Boolean, captureScreenShot: Boolean): Boolean =
        Tealeaf.logScreenLayout(activity, name, delayMS, manualLog, captureScreenShot)

    /**
     * Logs the layout of the current screen after a given delay in milliseconds. A layout for each view is sent to Connect.
     * If captureScreenShot is true then a screenshot will also be logged.
     *
     * @param activity See {@link Activity}
     * @param name
     * @param manualLog If true, it indicates that we're making the layout call manually.
     * @param useOnGlobalLayout If true, this method will schedule logScreenLayout on the UI thread vs the original which used ViewTreeObserver.OnGlobalLayoutListener
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logScreenLayout(activity: Activity?, name: String?, delayMS: Int, manualLog: Boolean, captureScreenShot: Boolean, useOnGlobalLayout: Boolean): Boolean =
        Tealeaf.logScreenLayout(activity, name, delayMS, manualLog, captureScreenShot, useOnGlobalLayout)
    /**
     * Logs the layout of the current screen when the dialog is shown. A layout for each view is sent to Connect.
     *
     * @param activity See {@link Activity}
     * @param alertDialog
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logScreenLayoutSetOnShowListener(activity: Activity, alertDialog: Dialog): Boolean =
        Tealeaf.logScreenLayoutSetOnShowListener(activity, alertDialog, Tealeaf.getCurrentLogicalPageName(), false, false)


    /**
     * Logs the layout of the current screen when the dialog is shown. A layout for each view is sent to Connect.
     *
     * @param activity See {@link Activity}
     * @param alertDialog
     * @param name
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logScreenLayoutSetOnShowListener(activity: Activity, alertDialog: Dialog, name: String): Boolean =
        Tealeaf.logScreenLayoutSetOnShowListener(activity, alertDialog, name, false, false)

    /**
     * Logs the layout of the current screen when the dialog is shown. A layout for each view is sent to Connect.
     * If captureScreenShot is true then a screenshot will also be logged.
     *
     * @param activity See {@link Activity}
     * @param alertDialog
     * @param name
     * @param captureScreenShot
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logScreenLayoutSetOnShowListener(activity: Activity, alertDialog: Dialog, name: String, captureScreenShot: Boolean): Boolean =
        Tealeaf.logScreenLayoutSetOnShowListener(activity, alertDialog, name, false, captureScreenShot)

    /**
     * Creates a NEW gesture event for the current [MotionEvent]. DOWN, MOVE, or UP.
     *
     * @param activity A reference to the current activity.
     * @param motionEvent A reference to a MotionEvent to log.
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun dispatchTouchEvent(activity: Activity?, motionEvent: MotionEvent?): Boolean =
        Tealeaf.dispatchTouchEvent(activity, motionEvent)

    /**
     * Creates a NEW gesture event for the current [MotionEvent]. DOWN, MOVE, or UP.
     *
     * @param activity A reference to the current activity.
     * @param motionEvent A reference to a MotionEvent to log.
     * @param logicalPageName Name of the page (optional).
     *
     * @return countDownLatch
     */
    fun logGestureEvent(activity: Activity?, motionEvent: MotionEvent?, eventType: String?, logicalPageName: String?): CountDownLatch =
        Tealeaf.logGestureEvent(activity, motionEvent, eventType, logicalPageName)

    /**
     * logPinchGestureEvent
     *
     * @param activity
     * @param pinchData
     * @param eventType
     * @param logLevel
     * @param logicalPageName
     *
     * @return CountDownLatch for the logged message.
     */
    fun logPinchGestureEvent(
        activity: Activity?,
        pinchData: ConnectPinchData?,
        eventType: String?,
        logLevel: Int,
        logicalPageName: String?
    ): CountDownLatch {
        // A null pinchData is passed on as null; only a present value is converted to the Tealeaf
        // model.
        val tealeafPinchData = pinchData?.toTealeaf()
        return Tealeaf.logPinchGestureEvent(activity, tealeafPinchData, eventType, logLevel, logicalPageName)
    }

    /**
     * logGeolocation
     *
     * @param logLevel
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logGeolocation(logLevel: Int): Boolean =
        Tealeaf.logGeolocation(logLevel)

    /**
     * logFormCompletion
     *
     * @param submitted
     * @param isValid
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logFormCompletion(submitted: Boolean?, isValid: Boolean?): Boolean =
        Tealeaf.logFormCompletion(submitted, isValid)

    /**
     * Takes in a reference to any view, and return the PropertyName for that view.
     *
     * @param view The reference to a View
     *
     * @deprecated Returns a Tealeaf type. Kept for compatibility: apps using it must
     *   keep their explicit Tealeaf dependency.
     */
    @Deprecated(
        "Returns a Tealeaf type. Kept for compatibility: apps using it must keep their explicit Tealeaf dependency.",
        level = DeprecationLevel.WARNING,
    )
    fun getPropertyName(view: View?): PropertyName =
        Tealeaf.getPropertyName(view)

    /**
     * Enable screen capture, gesture capture, and event logging again.
     *
     * @return current value for capture enabled.
     */
    fun resumeTealeaf(): Boolean =
        Tealeaf.updateCaptureScreenContentsEnabled(true)

    /**
     * Disable screen capture, gesture capture, and event logging.
     *
     * @return previous value for capture enabled.
     */
    fun pauseTealeaf(): Boolean =
        Tealeaf.pauseTealeaf()

    /**
     * Getter for the current logical page name the app set, or took from the current activity.
     *
     * @return String mCurrentLogicalPageName
     */
    fun getCurrentLogicalPageName(): String =
        Tealeaf.getCurrentLogicalPageName()

    /**
     * Sends caught exception event for given throwable to your Connect server.
     *
     * @param exception Exception being logged. [Throwable]
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logException(exception: Throwable?): Boolean =
        Tealeaf.logException(exception)

    /**
     * Sends caught exception event for given throwable to your Connect server.
     *
     * @param exception Exception being logged. [Throwable]
     * @param data HashMap of additional data to log
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logException(exception: Throwable?, data: HashMap<String, String>?) : Boolean =
        Tealeaf.logException(exception, data)

    /**
     * Sends caught or uncaught exception event for given throwable to your Connect server.
     *
     * @param exception Exception being logged. [Throwable]
     * @param data HashMap of additional data to log
     * @param unhandled Boolean that signifies if this exception is uncaught or not; must not be null.
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logException(exception: Throwable?, data: HashMap<String, String>?, unhandled: Boolean?) : Boolean =
        Tealeaf.logException(exception, data, unhandled!!)

    /**
     * Creates a fling gesture.
     *
     * @param activity A reference to the current activity.
     * @param motionEvent1 A reference to a MotionEvent.
     * @param motionEvent2 A reference to a MotionEvent.
     * @param velocityX A float for velocityX.
     * @param velocityY A float for velocityY.
     * @param logicalPageName String for the logical page name.
     * @return CountDownLatch for the logged message.
     */
    fun logFlingGestureEvent(activity: Activity?,
                             motionEvent1: MotionEvent?,
                             motionEvent2: MotionEvent?,
                             velocityX: Float, velocityY: Float, eventType: String?, logicalPageName: String?) : CountDownLatch =
        Tealeaf.logFlingGestureEvent(activity, motionEvent1, motionEvent2, velocityX, velocityY, eventType, logicalPageName)


    /**
     * Creates a fling gesture.
     *
     * @param activity A reference to the current activity.
     * @param motionEvent1 A reference to a MotionEvent.
     * @param motionEvent2 A reference to a MotionEvent.
     * @param velocityX A float for velocityX.
     * @param velocityY A float for velocityY.
     * @param logicalPageName String for the logical page name.
     * @return CountDownLatch containing a count of 1 if this message was added to the queue. 0 otherwise.
     */
    fun logFlingGestureEvent(activity: Activity?,
                             motionEvent1: MotionEvent?,
                             motionEvent2: MotionEvent?,
                             velocityX: Float, velocityY: Float, eventType: String?, logLevel: Int, logicalPageName: String?) : CountDownLatch =
        Tealeaf.logFlingGestureEvent(activity, motionEvent1, motionEvent2, velocityX, velocityY, eventType, logLevel, logicalPageName)

    /**
     * Get the current sessionId (TLTSID)
     *
     * @return String sessionId
     */
    fun getCurrentSessionId(): String = Tealeaf.getCurrentSessionId()

    /**
     * updates the value for the SessionId (TLTSID)
     *
     */
    fun setCurrentSessionId(sessionId: String?) = Tealeaf.setCurrentSessionId(sessionId)

    /**
     * Returns the device id for the current app
     * @return  Device ID
     */
    fun getDeviceId(): String = Tealeaf.getDeviceId()

    /**
     * Set the new device id for this app.
     * If the new device id becomes null or a blank string, it will be ignored and the app will continue to operate using the current device id.
     *
     * @param deviceId The new device id for this app.
     * @return true if the device id was successfully set, false otherwise.
     */
    fun setDeviceId(deviceId: String?): Boolean = Tealeaf.setDeviceId(deviceId)

    /**
     * logFormCompletion
     *
     * @param submitted
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logFormCompletion(submitted: Boolean?): Boolean =
        Tealeaf.logFormCompletion(submitted)

    /**
     * Sends information you want to track as a geolocation event to your Connect server.
     *
     * @param latitude latitude value.
     * @param longitude longitude value.
     * @param logLevel        0 if no event is sent, 1 for meta data only, 2 for meta data and screenshot
     *
     * @return `true` if the message was added to the queue successfully; `false` otherwise.
     */
    fun logLocationUpdateEventWithLatitude(latitude: Double, longitude: Double, logLevel: Int): Boolean =
        Tealeaf.logLocationUpdateEventWithLatitude(latitude, longitude, logLevel)

    /**
     * Sets additional headers of name and value in the hashmap.
     *
     * @param headers
     */
    fun setAdditionalHeaders(headers: HashMap<String, String>?) =
        Tealeaf.setAdditionalHeaders(headers)

    /**
     * Returns a hashmap of all additional headers.
     *
     * @return HashMap<String, String> additionalHeaders
     */
    fun getAdditionalHeaders(): HashMap<String, String> =
        Tealeaf.getAdditionalHeaders()

    /**
     * Sets additional cookie using "; " as a delimeter to append. The cookie is always URL encoded.
     *
     * @param cookie
     */
    fun setAdditionalCookie(cookie: String?) =
        Tealeaf.setAdditionalCookie(cookie)

    /**
     * Returns additional cookie
     *
     * @return String cookie
     */
    fun getAdditionalCookie(): String =
        Tealeaf.getAdditionalCookie()

    /**
     * Get enabled status
     *
     * @return true is enabled, else false
     */
    fun isEnabled(): Boolean =
        Tealeaf.isEnabled()

    /**
     * Disable the sdk .
     *
     * @return true is successful.
     */
    fun disable(): Boolean {
        // Push is turned off before Tealeaf, and the return value reflects only the Tealeaf
        // disable, not whether push was disabled.
        push.disable()
        return Tealeaf.disable()
    }

    /**
     * onPause
     *
     * @param activity
     * @param logicalPageName
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun onPause(activity: Activity?, logicalPageName: String?): Boolean =
        Tealeaf.onPause(activity, logicalPageName)

    /**
     * onPauseFragment
     *
     * @param activity
     * @param logicalPageName
     * @param fragment
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun onPauseFragment(activity: Activity?, logicalPageName: String?, fragment: Any?): Boolean =
        Tealeaf.onPauseFragment(activity, logicalPageName, fragment)

    /**
     * onPauseNoActivityInForeground
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun onPauseNoActivityInForeground(): Boolean =
        Tealeaf.onPauseNoActivityInForeground()

    /**
     * onResume
     *
     * @param activity
     * @param logicalPageName
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun onResume(activity: Activity?, logicalPageName: String?): Boolean =
        Tealeaf.onResume(activity, logicalPageName)

    /**
     * onResumeFragment
     *
     * @param activity
     * @param logicalPageName
     * @param fragment
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun onResumeFragment(
        activity: Activity?,
        logicalPageName: String?,
        fragment: Any?
    ): Boolean {
        return Tealeaf.onResumeFragment(activity, logicalPageName, fragment)
    }

    /**
     * onDestroy
     *
     * @param activity
     * @param logicalPageName
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun onDestroy(activity: Activity?, logicalPageName: String?): Boolean =
        Tealeaf.onDestroy(activity, logicalPageName)

    /**
     * getPixelDensity
     *
     * @return the current pixel density for screenshots
     */
    fun getPixelDensity(): Float = Tealeaf.getPixelDensity()

    /**
     * Sends information you want to track as a custom event to your Connect server.
     *
     * @param eventName        Cannot be null or empty.
     * @param data             Up to 5 key-value pairs
     * @param logLevel        0 if no event is sent, 1 for meta data only, 2 for meta data and screenshot
     *
     * @return `true` if the message was added to the queue successfully; `false` otherwise.
     */
    fun logCustomEvent(eventName: String?, data: java.util.HashMap<String, String>?, logLevel: Int): Boolean =
        Tealeaf.logCustomEvent(eventName, data, logLevel)

    /**
     * logSignal
     *
     * @param data map of additional signal name-value pairs.
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logSignal(data: HashMap<String, Any>?): Boolean = logSignal(data, EOCore.getDefaultLogLevel())

    /**
     * logSignal
     *
     * @param data map of additional signal name-value pairs.
     * @param logLevel        0 if no event is sent, 1 for meta data only, 2 for meta data and screenshot
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logSignal(
        data: HashMap<String, Any>?,
        logLevel: Int
    ): Boolean {
        // The Signal is built with the log level first and data second; a null data map is passed
        // through unchanged.
        val msg = Signal(logLevel, data)

        // Signals go through logClientMessageHeader rather than TLFCache.addMessage, unlike the
        // identification and push messages.
        return Tealeaf.logClientMessageHeader(msg)
    }

    /**
     *  Get the queue of gesture place holders for the current app.
     *
     * @deprecated Returns a Tealeaf type. Kept for compatibility: apps using it must
     *   keep their explicit Tealeaf dependency.
     */
    @Deprecated(
        "Returns a Tealeaf type. Kept for compatibility: apps using it must keep their explicit Tealeaf dependency.",
        level = DeprecationLevel.WARNING,
    )
    fun getGesturePlaceHolder(): BlockingQueue<GesturePlaceHolder> =
        Tealeaf.getGesturePlaceHolder()

    /**
     * Gathers all session caches, and triggers a flush of said caches along with the Connect caches. This operation can be invoked regardless if Connect is enabled or not.
     * This operation is intensive, and can have a large impact on performance. Avoid using this operation on the UI thread.
     *
     * @return true, if flush completed successfully, false otherwise.
     */
    fun flushQueues(): Boolean =
        EOCore.flushQueues()

    /**
     * sets the application in the EOCore
     *
     * @param app, An Application to store in the EOCore.
     */
    fun setApplication(app: Application) = EOCore.setApplication(app)

    /**
     * Gets the current application that's stored in the EOCore.
     *
     * @return app, The current Application stored in EOCore.
     */
    fun getApplication() : Application? = EOCore.getApplication()

    /**
     * Gets the header value for the TLF_HEADER.
     *
     * Header Value is in the format of: "<device id>#<session id>"
     *
     * @return String parts joined by #
     */
    fun getHttpXTealeafProperty(): String = EOCore.getHttpXTealeafProperty()

    /**
     * Gets the library version.
     *
     * @return String library version.
     */
    fun getLibraryVersion(): String = VERSION

    /**
     * Returns the device id for the current app.
     *
     * @return String device id or generates one if it doesn't exist, or the default value "no device id"
     */
    fun getEOCoreDeviceId() : String = EOCore.getDeviceId()

    /**
     * Set the new device id for this app.
     *
     * If the new device id becomes null or a blank string, it will be ignored, and the app will continue to operate using the current device id.
     *
     * @param deviceId The new device id for this app.
     * @return true if the device id was successfully set, false otherwise.
     */
    fun setEOCoreDeviceId(deviceId: String) : Boolean = EOCore.setDeviceId(deviceId)

    /**
     * Returns the session id for the current app.
     *
     * @return String session id or null.
     */
    fun getEOCoreCurrentSessionId() : String? = EOCore.getCurrentSessionId()

    /**
     * Method used for creating a session for the current application.
     *
     * @return the application's session id or null if something went wrong.
     */
    fun createSessionId() : String? = EOCore.createSessionId()

    /**
     * Gets the library message data version
     *
     * @return String message version string
     */
    fun getMessageVersion() : String = EOCore.getMessageVersion()

    /**
     * Checks if the application is in the background.</br>
     * This can be useful if your application is using other technology and would like to optimize data captured from the application. Example: Mobile Analytics Library.
     *
     * @return true if the application is in the background and false if the application is not in the background.</br>
     *         When something goes wrong the method returns false.
     */
    fun isApplicationInBackground() : Boolean = EOCore.isApplicationInBackground()

    /**
     * Checks if a signal has been posted when backgrounding the app.</br>
     * This can be useful if your application is using other technology and would like to optimize data captured from the application. Example: Mobile Analytics Library.
     *
     * @return true if a signal has been posted and false otherwise.</br>
     *         When something goes wrong the method returns false.
     */
    fun hasBeenPostedInBackground() : Boolean = EOCore.hasBeenPostedInBackground()

    /**
     * Tells all currently running modules to generate messages if any of the following is true:
     *  <ol>
     *     <li>A new message was generated since we last tried posting.</li>
     *     <li>We should generate messages anyway, based on whether or not the app is in the background and
     *     how long its been since we generated a heartbeat message.</li>
     *  </ol>
     * @return true if messages were generated successfully otherwise false.
     */
    fun displayUpdate() : Boolean = EOCore.displayUpdate()

    /**
     * Allows calling the Start Session method using an existing session id.
     *
     * @param sessionID The session id to be used in the Start Session method.
     * @return true if a new session was created successfully otherwise false.
     * @apiNote The EO SDK will validate the session id that's provided to see if it matches our format. 
     *      If the session id does not match our format the Start Session will automatically create a new 
     *      session with a valid session id.
     */
    fun startSession(sessionID: String?) : Boolean = EOCore.startSession(sessionID)

    /**
     * Pauses Connect and its portion of logging.
     *
     * @param isUsingPause
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun pauseTealeafIsUsingPause(isUsingPause: Boolean?) : Boolean =
        Tealeaf.pauseTealeafIsUsingPause(isUsingPause)

    /**
     * Enable screen capture, gesture capture, and event logging.
     *
     * @param activity A reference to the current activity.
     * @param logicalPageName Name of the current page.
     */
    fun resumeConnect(activity: Activity?, logicalPageName: String): Boolean =
        Tealeaf.resumeTealeaf(activity, logicalPageName)

    /**
     * Enable screen capture, gesture capture, event logging and, if useGlobalUILayout is TRUE, set the global layout listener on this window.
     *
     * @param activity A reference to the current activity.
     * @param logicalPageName Name of the current page.
     * @param useGlobalUILayout if true, this method also sets a global layout listener on this window.
     *
     * @return previous value for capture enabled.
     */
    fun resumeConnect(activity: Activity?, logicalPageName: String, useGlobalUILayout: Boolean): Boolean =
        Tealeaf.resumeTealeaf(activity, logicalPageName, useGlobalUILayout)

    /**
     * Returns if ScreenLayout capture is enabled for the current screen.
     *
     * @return true if screen contents are being captured, false otherwise.
     */
    fun isCaptureScreenContentsEnabled(): Boolean =
        Tealeaf.isCaptureScreenContentsEnabled()

    /**
     * isUsingPause
     *
     * @return the current value for isUsingPause
     */
    fun isUsingPause(): Boolean =
        Tealeaf.isUsingPause()

    /**
     * getter for gesture detector
     *
     * @return the current gesture detector
     */
    fun getDetector(): GestureDetector =
        Tealeaf.getDetector()

    /**
     * setter for gesture detector
     *
     * @param detector
     */
    fun setDetector(detector: GestureDetector?) =
        Tealeaf.setDetector(detector)

    /**
     * Update the current value for whether to enable screen capture, gesture capture, and event logging.
     *
     * @param enabled
     *
     * @return current value for capture enabled.
     */
    fun updateCaptureScreenContentsEnabled(enabled: Boolean): Boolean =
        Tealeaf.updateCaptureScreenContentsEnabled(enabled)

    /**
     * Create and add a PushRegistration message to the queue.
     *
     * @param mobileProvider - See [PushRegistration.MobileProvider]
     * @param acceptPush - Optional Boolean Parameter. Pass in this parameter if the user explicitly tapped on an option that indicated they agreed (true) or declined (false) to receive push notifications.
     * @param mobileToken - Required String Parameter. The value associated with the mobile push platform. If push token is not available, please consult with Connect FS to use alternate field instead.
     * @param sessionId - Required String Parameter. The Connect Session ID, typically obtained from Connect.getEOCoreCurrentSessionId().
     * @param isNewRegistration - Required Boolean Parameter.
     *      true: might be a new registration or re-registration, result depends on whether Tealeaf finds matching token.
     *      false: indicates that you've previously registered this token and your app is initializing.
     * @param logLevel - Required parameter, should be set to 1 (meta-data only) in most cases.
     *
     * @return true, if success, false otherwise.
     */
    fun logPushRegistrationEvent(mobileProvider: PushRegistration.MobileProvider, acceptPush: Boolean?, mobileToken: String, sessionId: String, isNewRegistration: Boolean, logLevel: Int): Boolean {
        return try {
            val msg = PushRegistration()
            msg.mobileProvider = mobileProvider
            // acceptPush and its timestamp are set together and only when the caller passed a
            // value; with null, neither field is set on the message.
            acceptPush?.let {
                msg.acceptPush = acceptPush
                // The timestamp records when this call ran, in milliseconds since the epoch, not
                // when the user answered the prompt.
                msg.acceptPushTime = System.currentTimeMillis()
            }

            msg.mobileToken = mobileToken
            msg.sessionId = sessionId
            msg.isNewRegistration = isNewRegistration
            msg.setLogLevel(logLevel)
            // The result of addMessage is the method's return value; any exception while building
            // or queuing the message is logged and reported as false, so callers never see it
            // thrown.
            TLFCache.addMessage(msg)
        } catch (ex: Exception) {
            com.tl.uic.util.LogInternal.logException(ex, "TealeafMod Library Error: Trying to log event.")
            false
        }
    }


    /**
     * Create and send an Identification message to Connect Server.
     *
     * @param identifierName - String parameter. The value of the Constant identifierName.
     * @param identifierValue - String parameter. The value of the identifierValue.
     * @param url -  String parameter. A value indicating the current URL.
     * @param signalType - String parameter. Type of signal logged.
     * @param additionalParameters - String:String key value mapping. Developer-defined data values to be logged in addition to core parameters defined above.
     */
    fun logIdentificationEvent(
        identifierName: String,
        identifierValue: String,
        url: String = "http://identity.example/test",
        signalType: String = "loggedIn",
        additionalParameters: Map<String, String> = emptyMap()
    ): Boolean {
        // Blank or whitespace-only name or value returns false before any message is built, so
        // nothing is queued for them; trim before isBlank changes nothing, since isBlank already
        // treats whitespace as blank.
        if (identifierName.trim().isBlank() || identifierValue.trim().isBlank()) {
            return false
        }

        return try {
            val msg = Identification()
            // Both identifier strings are stored trimmed, so " user@x " and "user@x" produce the
            // same message.
            msg.identifierName = identifierName.trim()
            msg.identifierValue = identifierValue.trim()
            // url, signalType and additionalParameters are passed through untrimmed and unchecked;
            // the defaults apply only when the caller omits them.
            msg.url = url
            msg.signalType = signalType
            msg.additionalParameters = additionalParameters
            // The log level is fixed at 1 here, unlike the push messages, which take it from the
            // caller.
            msg.setLogLevel(1)
            TLFCache.addMessage(msg)
        } catch (ex: Exception) {
            com.tl.uic.util.LogInternal.logException(ex, "TealeafMod Library Error: Trying to log event.")
            false
        }
    }


    /**
     * Create and add an Identification message to the queue.
     *
     * @param name - Required String parameter to map to Connect FS data models.
     * @param identifierName - Required String parameter to map identifierName field in Connect FS data models.
     * @param identifierValue - Required String parameter to map identifierValue field in Connect FS data models. Example values: email, phone #, etc...
     * @param identificationFromLogin - Required Boolean parameter to indicate the owner of the identifierValue. i.e. true means identifierValue belongs to us, false means not.
     * @param optIn - Required Boolean parameter to indicate if user has opted in to share identifierValue.
     * @param effect - Required String parameter to identify where the identification gesture happened to map effect field in Connect FS data models. Example values: HOME, BETA APP, FS
     *
     * @return true, if success, false otherwise.
     */
    @Deprecated("Use logIdentificationEvent(identifierName, identifierValue) instead.")
    fun logIdentificationEvent(name: String, identifierName: String, identifierValue: String, identificationFromLogin: Boolean, optIn: Boolean, effect: String): Boolean {
        return try {
            val msg = LegacyIdentification()
            // The legacy message always carries signal type "identification" and category
            // "Behavior"; callers cannot change either.
            msg.signalType = "identification"
            msg.name = name
            msg.category = "Behavior"
            msg.identifierName = identifierName
            msg.identifierValue = identifierValue
            msg.optIn = optIn
            msg.identificationFromLogin = identificationFromLogin
            msg.effect = effect
            msg.setLogLevel(1)
            // Same contract as the other message builders here: the queue result is returned and
            // exceptions become false.
            TLFCache.addMessage(msg)
        } catch (ex: Exception) {
            com.tl.uic.util.LogInternal.logException(ex, "TealeafMod Library Error: Trying to log event.")
            false
        }
    }


    /**
     * Create and add a PushAction message to the queue.
     *
     * @param pushType - Required PushAction.PushActionType enum value.
     * @param mobileProvider - Required See [PushRegistration.MobileProvider] enum value.
     * @param contactId - Required String parameter. The value associated with a user of a mobile app across devices. If contact ID is not available, please consult with Connect FS to use alternate field instead.
     * @param sessionId - Required String Parameter. The Connect Session ID, typically obtained from Connect.getEOCoreCurrentSessionId().
     * @param sendJobId - Optional String parameter.
     * @param joId - Optional String parameter. The value of Journey Orchestration Expiration that was passed in the notification payload.
     * @param joStepId - Optional String parameter. The value of Journey Orchestration Processing Step that was passed in the notification payload.
     * @param testSend - Optional Boolean parameter.
     * @param logLevel - Required parameter, should be set to 1 (meta-data only) in most cases.
     *
     * @return true, if success, false otherwise.
     */
    fun logPushActionEvent(pushType: PushAction.PushActionType, mobileProvider: PushRegistration.MobileProvider, contactId: String, sessionId: String, sendJobId: String?, joId: String?, joStepId: String?, testSend: Boolean?, logLevel: Int): Boolean {
        return try {
            val msg = PushAction()
            msg.pushActionType = pushType
            msg.mobileProvider = mobileProvider
            msg.sessionId = sessionId
            msg.contactId = contactId

            // The optional fields are passed straight through, null included, so the message class
            // decides how a missing value is written.
            msg.sendJobId = sendJobId
            msg.joId = joId
            msg.joStepId = joStepId
            msg.testSend = testSend

            msg.setLogLevel(logLevel)
            TLFCache.addMessage(msg)
        } catch (ex: Exception) {
            com.tl.uic.util.LogInternal.logException(ex, "TealeafMod Library Error: Trying to log event.")
            false
        }
    }

    /**
     * Create and add a PushReceived message to the queue.
     *
     * @param mobileProvider - Required [PushRegistration.MobileProvider] Parameter.
     * @param contactId - Optional String parameter. The value associated with a user of a mobile app across devices. If contact ID is not available, please consult with Connect FS to use alternate field instead.
     * @param sessionId - Required String Parameter. The Connect Session ID, typically obtained from Connect.getEOCoreCurrentSessionId().
     * @param sendJobId - Optional String parameter.
     * @param joId - Optional String parameter. The value of Journey Orchestration Expiration that was passed in the notification payload.
     * @param joStepId - Optional String parameter. The value of Journey Orchestration Processing Step that was passed in the notification payload.
     * @param testSend - Optional Boolean parameter.
     * @param logLevel - Required parameter, should be set to 1 (meta-data only) in most cases.
     *
     * @return true, if success, false otherwise.
     */
    fun logPushReceivedEvent(mobileProvider: PushRegistration.MobileProvider, contactId: String?, sessionId: String, sendJobId: String?, joId: String?, joStepId: String?, testSend: Boolean?, logLevel: Int): Boolean {
        return try {
            val msg = PushReceived()
            msg.mobileProvider = mobileProvider
            msg.sessionId = sessionId
            msg.contactId = contactId

            msg.sendJobId = sendJobId
            msg.joId = joId
            msg.joStepId = joStepId

            // testSend is forwarded even when null, in the same way as the job ids above.
            msg.testSend = testSend

            msg.setLogLevel(logLevel)
            TLFCache.addMessage(msg)
        } catch (ex: Exception) {
            com.tl.uic.util.LogInternal.logException(ex, "TealeafMod Library Error: Trying to log event.")
            false
        }
    }

    /**
     * Logs a performance message to the queue (a java version of objective-c logPerformanceEvent)).
     *
     * @param logLevel
     * @param navigationType
     * @param redirectCount
     * @param navigationStart
     * @param unloadEventStart
     * @param unloadEventEnd
     * @param redirectStart
     * @param redirectEnd
     * @param loadEventStart
     * @param loadEventEnd
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     */
    fun logPerformanceEvent(
        logLevel: Int,
        navigationType: ConnectPerformanceNavigationType?,
        redirectCount: Long,
        navigationStart: Long,
        unloadEventStart: Long,
        unloadEventEnd: Long,
        redirectStart: Long,
        redirectEnd: Long,
        loadEventStart: Long,
        loadEventEnd: Long
    ): Boolean {
        // A null navigation type stays null; the other timing values are forwarded as given with
        // no ordering or range check.
        val tealeafPerformanceNavigationType = navigationType?.toTealeaf()
        return Tealeaf.logPerformanceEvent(
            logLevel,
            tealeafPerformanceNavigationType,
            redirectCount,
            navigationStart,
            unloadEventStart,
            unloadEventEnd,
            redirectStart,
            redirectEnd,
            loadEventStart,
            loadEventEnd
        )
    }
    /**
     * Getter for a base EO Module Protocol
     *
     * @param name The key name for the module instance when you registered it in the EO SDK manager.
     * @return The EO Module object.
     *
     * @deprecated Returns an EOCore type. Kept for compatibility: apps using it must
     *   keep their explicit EOCore dependency.
     */
    @Deprecated(
        "Returns an EOCore type. Kept for compatibility: apps using it must keep their explicit EOCore dependency.",
        level = DeprecationLevel.WARNING,
    )
    /**
     * Kept only for callers that already depend on the EOCore type.
     */
    fun getLifecycleObject(name : String) : EOLifecycleObject? = EOCore.getLifecycleObject(name)

    /**
     * Method to get EO Module Protocol settings for Int values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The int value for the specified key and module type.
     */
    fun getConfigItemInt(key : String, module : String) : Int = EOCore.getConfigItemInt(key, moduleOf(module))

    /**
     * Method to get EO Module Protocol settings for Long values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The long value for the specified key and module type.
     */
    fun getConfigItemLong(key : String, module : String) : Long =
        EOCore.getConfigItemLong(key, moduleOf(module))

    /**
     * Method to get EO Module Protocol settings for Double values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The double value for the specified key and module type.
     */
    fun getConfigItemDouble(key : String, module : String) : Double =
        EOCore.getConfigItemDouble(key, moduleOf(module))

    /**
     * Method to get EO Module Protocol settings for Boolean values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The boolean value for the specified key and module type.
     */
    fun getConfigItemBoolean(key : String, module : String) : Boolean =
        EOCore.getConfigItemBoolean(key, moduleOf(module))

    /**
     * Method to get EO Module Protocol settings for String values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The string value for the specified key and module type.
     */
    fun getConfigItemString(key : String, module : String) : String? =
        EOCore.getConfigItemString(key, moduleOf(module))

    /**
     * Method to get EO Module Protocol settings for Long in Milliseconds values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The long value for the specified key and module type in milliseconds.
     */
    fun getConfigItemLongMSFromMinute(key : String, module : String) : Long =
        EOCore.getConfigItemLongMSFromMinute(key, moduleOf(module))

    /**
     * Method to update/add configuration values to a module.
     * @param key The key of the value you want to update/add.
     * @param value The new value you want to set.
     * @param module The module that you want to differentiate the key.
     * @return Boolean flag to indicate that we could update the configuration correctly.
     */
    fun updateConfig(key: String, value: String, module: String) : Boolean =
        EOCore.updateConfig(key, value, moduleOf(module))

    /**
     * Returns the config map for a specified module.
     * @param module The specified module that you want to return the other config values.
     * @return Map<String: String> of the key and value for a specified module.
     */
    fun getConfig(module: String) : Map<String, String>? =
        EOCore.getConfig(moduleOf(module))

    /**
     * Appends a module to EO Core when called, this method will allow you to insert modules into the EO Core on the fly.
     * When the module is inserted the Core will attempt to register it similar to when a module gets inserted during
     * the EO initialization.
     * @param module The specified module that you want to append to the EO Core.
     * @param fileName the filepath of the config file for the specified module. This file must have extensions in its
     * suffix such as (.plist or .json) again this must match the processor that you have for your module to run.
     * @return Boolean flag to indicate that we could successfully append the configuration file.
     */
    fun appendConfig(module: String, fileName: String) : Boolean =
        EOCore.appendConfig(moduleOf(module), fileName)

    /**
     * Updates the config map for a specified module.
     *
     * @param module The specified module that you want to update in the EO Core.
     * @param configurationObject the new configuration values for the specified module.
     * @return Boolean flag to indicate that we could update the config correctly.
     */
    fun updateConfig(module: String, configurationObject: JSONObject) : Boolean =
        EOCore.updateConfig(moduleOf(module), configurationObject)

    /**
     * Getter for the environmental data service.
     *
     * @return The instance of the Environmental Data Service for the Connect SDK.
     *
     * @deprecated Returns an EOCore type. Kept for compatibility: apps using it must
     *   keep their explicit EOCore dependency.
     */
    @Deprecated(
        "Returns an EOCore type. Kept for compatibility: apps using it must keep their explicit EOCore dependency.",
        level = DeprecationLevel.WARNING,
    )
    fun getEnvironmentalDataService(): EnvironmentalDataService? = EOCore.getEnvironmentalDataService()

    /**
     * Method returns the saved time stamp from the session in milliseconds since epoch time.
     *
     * @return the timestamp added to the session in milliseconds.
     *      This will be 0 if there isn't a timestamp for the active session.
     */
    fun getTimestampFromSession() : Long {
        return EOCore.getTimestampFromSession()
    }

    /**
     * Returns the default log level.
     *
     * @return The default log level.
     */
    fun getDefaultLogLevel() : Int {
        return EOCore.getDefaultLogLevel()
    }

    /**
     * Logs the start of a new screenview activity and passes the Screenview Type.
     *
     * @param activity           Activity being viewed (required).
     * @param logicalPageName    Name you give the page (optional).
     * @param screenviewType     The SDK screenview type, such as ANDROID_ACTIVITY, TAB_BAR_CONTROLLER, or NAVIGATION_CONTROLLER.
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     *
     * @deprecated Use logScreenview(activity, logicalPageName, ConnectScreenviewType) instead.
     */
    @Deprecated(
        "Use logScreenview(activity, logicalPageName, ConnectScreenviewType) instead.",
        ReplaceWith("logScreenview(activity, logicalPageName, screenviewType.toConnect())"),
    )
    fun logScreenview(
        activity: Activity?,
        logicalPageName: String?,
        screenviewType: ScreenviewType?
    ): Boolean {
        return Tealeaf.logScreenview(activity, logicalPageName, screenviewType)
    }

    /**
     * Logs the start of a new screenview activity and passes the Screenview Type and referrer.
     *
     * @param activity           Activity being viewed (required).
     * @param logicalPageName    Name you give the page (optional).
     * @param screenviewType     The SDK screenview type, such as ANDROID_ACTIVITY, TAB_BAR_CONTROLLER, or NAVIGATION_CONTROLLER.
     * @param referrer           The logicalPageName of the original source of this activity (optional).
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     *
     * @deprecated Use logScreenview(activity, logicalPageName, ConnectScreenviewType, referrer) instead.
     */
    @Deprecated(
        "Use logScreenview(activity, logicalPageName, ConnectScreenviewType, referrer) instead.",
        ReplaceWith("logScreenview(activity, logicalPageName, screenviewType.toConnect(), referrer)"),
    )
    fun logScreenview(activity: Activity, logicalPageName: String, screenviewType: ScreenviewType, referrer: String?): Boolean =
        Tealeaf.logScreenview(activity, logicalPageName, screenviewType, referrer)

    /**
     * Logs the current [Screenview] associated with the current screen.
     *
     * @return [Screenview] associated with the current screen, or null if unknown.
     *
     * @deprecated Returns a Tealeaf type. Use getCurrentConnectScreenView() instead.
     */
    @Deprecated(
        "Returns a Tealeaf type. Use getCurrentConnectScreenView() instead.",
        ReplaceWith("getCurrentConnectScreenView()"),
    )
    fun getCurrentScreenView(): Screenview? =
        Tealeaf.getCurrentScreenView()

    /**
     * Logs the details of a Connection associated with the current session.
     *
     * @param connection Connection must be valid
     * @return true if message was added to the queue successfully. Return false otherwise.
     *
     * @deprecated Takes a Tealeaf type. Use logConnection(ConnectConnection) instead.
     */
    @Deprecated(
        "Takes a Tealeaf type. Use logConnection(ConnectConnection) instead.",
        ReplaceWith("logConnection(connection.toConnect())"),
    )
    fun logConnection(connection: Connection?): Boolean =
        Tealeaf.logConnection(connection)

    /**
     * logPinchGestureEvent
     *
     * @param activity
     * @param pinchData
     * @param eventType
     * @param logLevel
     * @param logicalPageName
     *
     * @return CountDownLatch for the logged message.
     *
     * @deprecated Takes a Tealeaf type. Use logPinchGestureEvent(activity, ConnectPinchData, ...) instead.
     */
    @Deprecated("Takes a Tealeaf type. Use logPinchGestureEvent(activity, ConnectPinchData, ...) instead.")
    fun logPinchGestureEvent(activity: Activity?, pinchData: PinchData?, eventType: String?, logLevel: Int, logicalPageName: String?): CountDownLatch =
        Tealeaf.logPinchGestureEvent(activity, pinchData, eventType, logLevel, logicalPageName)

    /**
     * Logs a performance message to the queue (a java version of objective-c logPerformanceEvent)).
     *
     * @param logLevel
     * @param navigationType
     * @param redirectCount
     * @param navigationStart
     * @param unloadEventStart
     * @param unloadEventEnd
     * @param redirectStart
     * @param redirectEnd
     * @param loadEventStart
     * @param loadEventEnd
     *
     * @return true if the message was added to the queue successfully; false otherwise.
     *
     * @deprecated Takes a Tealeaf type. Use logPerformanceEvent(logLevel, ConnectPerformanceNavigationType, ...) instead.
     */
    @Deprecated("Takes a Tealeaf type. Use logPerformanceEvent(logLevel, ConnectPerformanceNavigationType, ...) instead.")
    fun logPerformanceEvent(logLevel: Int, navigationType: TLFPerformanceNavigationType?, redirectCount: Long, navigationStart: Long, unloadEventStart: Long, unloadEventEnd: Long, redirectStart: Long, redirectEnd: Long, loadEventStart: Long, loadEventEnd: Long): Boolean =
        Tealeaf.logPerformanceEvent(logLevel, navigationType, redirectCount, navigationStart, unloadEventStart, unloadEventEnd, redirectStart, redirectEnd, loadEventStart, loadEventEnd)

    /**
     * Method to get EO Module Protocol settings for Int values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The int value for the specified key and module type.
     *
     * @deprecated Takes an EOCore type. Use getConfigItemInt(key, moduleName) instead.
     */
    @Deprecated(
        "Takes an EOCore type. Use getConfigItemInt(key, moduleName) instead.",
        ReplaceWith("getConfigItemInt(key, module.name())"),
    )
    /**
     * Same lookup as the String overload, which wraps the module name into an
     * EOLifecycleObjectName through moduleOf.
     */
    fun getConfigItemInt(key: String, module: EOLifecycleObjectName): Int =
        EOCore.getConfigItemInt(key, module)

    /**
     * Method to get EO Module Protocol settings for Long values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The long value for the specified key and module type.
     *
     * @deprecated Takes an EOCore type. Use getConfigItemLong(key, moduleName) instead.
     */
    @Deprecated(
        "Takes an EOCore type. Use getConfigItemLong(key, moduleName) instead.",
        ReplaceWith("getConfigItemLong(key, module.name())"),
    )
    fun getConfigItemLong(key: String, module: EOLifecycleObjectName): Long =
        EOCore.getConfigItemLong(key, module)

    /**
     * Method to get EO Module Protocol settings for Double values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The double value for the specified key and module type.
     *
     * @deprecated Takes an EOCore type. Use getConfigItemDouble(key, moduleName) instead.
     */
    @Deprecated(
        "Takes an EOCore type. Use getConfigItemDouble(key, moduleName) instead.",
        ReplaceWith("getConfigItemDouble(key, module.name())"),
    )
    fun getConfigItemDouble(key: String, module: EOLifecycleObjectName): Double =
        EOCore.getConfigItemDouble(key, module)

    /**
     * Method to get EO Module Protocol settings for Boolean values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The boolean value for the specified key and module type.
     *
     * @deprecated Takes an EOCore type. Use getConfigItemBoolean(key, moduleName) instead.
     */
    @Deprecated(
        "Takes an EOCore type. Use getConfigItemBoolean(key, moduleName) instead.",
        ReplaceWith("getConfigItemBoolean(key, module.name())"),
    )
    fun getConfigItemBoolean(key: String, module: EOLifecycleObjectName): Boolean =
        EOCore.getConfigItemBoolean(key, module)

    /**
     * Method to get EO Module Protocol settings for String values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The string value for the specified key and module type.
     *
     * @deprecated Takes an EOCore type. Use getConfigItemString(key, moduleName) instead.
     */
    @Deprecated(
        "Takes an EOCore type. Use getConfigItemString(key, moduleName) instead.",
        ReplaceWith("getConfigItemString(key, module.name())"),
    )
    fun getConfigItemString(key: String, module: EOLifecycleObjectName): String? =
        EOCore.getConfigItemString(key, module)

    /**
     * Method to get EO Module Protocol settings for Long in Milliseconds values.
     *
     * @param key The key of the setting that you want to retrieve. This key will have had its module type removed.
     * @param module The module type for where this setting is stored.
     * @return The long value for the specified key and module type in milliseconds.
     *
     * @deprecated Takes an EOCore type. Use getConfigItemLongMSFromMinute(key, moduleName) instead.
     */
    @Deprecated(
        "Takes an EOCore type. Use getConfigItemLongMSFromMinute(key, moduleName) instead.",
        ReplaceWith("getConfigItemLongMSFromMinute(key, module.name())"),
    )
    fun getConfigItemLongMSFromMinute(key: String, module: EOLifecycleObjectName): Long =
        EOCore.getConfigItemLongMSFromMinute(key, module)

    /**
     * Method to update/add configuration values to a module.
     * @param key The key of the value you want to update/add.
     * @param value The new value you want to set.
     * @param module The module that you want to differentiate the key.
     * @return Boolean flag to indicate that we could update the configuration correctly.
     *
     * @deprecated Takes an EOCore type. Use updateConfig(key, value, moduleName) instead.
     */
    @Deprecated(
        "Takes an EOCore type. Use updateConfig(key, value, moduleName) instead.",
        ReplaceWith("updateConfig(key, value, module.name())"),
    )
    fun updateConfig(key: String, value: String, module: EOLifecycleObjectName): Boolean =
        EOCore.updateConfig(key, value, module)

    /**
     * Returns the config map for a specified module.
     * @param module The specified module that you want to return the other config values.
     * @return Map<String, String> of the key and value for a specified module.
     *
     * @deprecated Takes an EOCore type. Use getConfig(moduleName) instead.
     */
    @Deprecated(
        "Takes an EOCore type. Use getConfig(moduleName) instead.",
        ReplaceWith("getConfig(module.name())"),
    )
    fun getConfig(module: EOLifecycleObjectName): Map<String, String>? =
        EOCore.getConfig(module)

    /**
     * Appends a module to EO Core when called, this method will allow you to insert modules into the EO Core on the fly.
     * When the module is inserted the Core will attempt to register it similar to when a module gets inserted during
     * the EO initialization.
     * @param module The specified module that you want to append to the EO Core.
     * @param fileName the filepath of the config file for the specified module. This file must have extensions in its
     * suffix such as (.plist or .json) again this must match the processor that you have for your module to run.
     * @return Boolean flag to indicate that we could successfully append the configuration file.
     *
     * @deprecated Takes an EOCore type. Use appendConfig(moduleName, fileName) instead.
     */
    @Deprecated(
        "Takes an EOCore type. Use appendConfig(moduleName, fileName) instead.",
        ReplaceWith("appendConfig(module.name(), fileName)"),
    )
    fun appendConfig(module: EOLifecycleObjectName, fileName: String): Boolean =
        EOCore.appendConfig(module, fileName)

    /**
     * Updates the config map for a specified module.
     *
     * @param module The specified module that you want to update in the EO Core.
     * @param configurationObject The new configuration values for the specified module.
     * @return Boolean flag to indicate that we could update the config correctly.
     *
     * @deprecated Takes an EOCore type. Use updateConfig(moduleName, configurationObject) instead.
     */
    @Deprecated(
        "Takes an EOCore type. Use updateConfig(moduleName, configurationObject) instead.",
        ReplaceWith("updateConfig(module.name(), configurationObject)"),
    )
    fun updateConfig(module: EOLifecycleObjectName, configurationObject: JSONObject): Boolean =
        EOCore.updateConfig(module, configurationObject)
}
