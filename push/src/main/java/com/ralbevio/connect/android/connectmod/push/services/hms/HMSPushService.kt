/*
 * Receives HMS push callbacks and forwards token, deletion and send events to PushServiceDelegate,
 * tagged as Provider.Huawei. Each incoming message is processed under a wake lock and tried
 * against a chain of handlers. With no data map, the message becomes a plain notification.
 * Otherwise an Acoustic payload is built and handed to the delegate; if that fails, a simple data
 * notification is shown; as a last resort the mapped message is broadcast. Its collaborators are
 * mutable internal fields, so tests can swap them before any callback runs.
 */
package com.ralbevio.connect.android.connectmod.push.services.hms

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.ralbevio.connect.android.connectmod.push.model.Provider
import com.ralbevio.connect.android.connectmod.push.model.mapper.hms.HmsPayloadBuilder
import com.ralbevio.connect.android.connectmod.push.model.mapper.hms.HuaweiMessageMapper
import com.ralbevio.connect.android.connectmod.push.notification.ForegroundNotificationHelper
import com.ralbevio.connect.android.connectmod.push.services.PushServiceDelegate
import com.ralbevio.connect.android.connectmod.push.services.PushWakeLock
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

/**
 * HMS push service implementation.
 * Handles Huawei push notifications on Huawei Mobile Services (HMS) devices.
 */
class HMSPushService : HmsMessageService() {

    /** Exposed with internal visibility for testing */
    @VisibleForTesting
    internal var delegate = PushServiceDelegate()
    @VisibleForTesting
    internal var payloadBuilder: HmsPayloadBuilder = HmsPayloadBuilder()
    @VisibleForTesting
    internal var huaweiMessageMapper = HuaweiMessageMapper()
    /**
     * A new PushWakeLock is made for each message through this factory, so a test can supply its
     * own lock.
     */
    @VisibleForTesting
    internal var wakeLockFactory: () -> PushWakeLock = { PushWakeLock(applicationContext) }
    @VisibleForTesting
    internal var foregroundNotificationHelper: ForegroundNotificationHelper? = null
    
    /**
     * Creates the helper on first use and stores it in the field above, so a helper already set by
     * a test is used rather than replaced.
     */
    private val foregroundNotificationHelperInstance: ForegroundNotificationHelper
        get() {
            if (foregroundNotificationHelper == null) {
                foregroundNotificationHelper = ForegroundNotificationHelper(applicationContext)
            }
            return foregroundNotificationHelper!!
        }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        delegate.handleNewToken(this, token, Provider.Huawei)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // The lock is acquired before processing and released in finally, so it is let go even
        // when processing throws.
        val wakeLock = wakeLockFactory()
        wakeLock.acquire()
        try {
            processRemoteMessage(message)
        } finally {
            wakeLock.release()
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        delegate.handleDeletedMessages(this)
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        delegate.handleMessageSent(this, msgId)
    }

    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
        delegate.handleSendError(this, msgId, exception)
    }

    /**
     * Process HMS remote message
     */
    private fun processRemoteMessage(remoteMessage: RemoteMessage) {
        val urgency = remoteMessage.urgency
        // Only urgency 1 is logged at debug level as HIGH; any other value is logged as a warning,
        // with 2 shown as NORMAL and, for example, 3 as UNKNOWN(3).
        if (urgency != 1) {
            val urgencyString = when (urgency) {
                1 -> "HIGH"
                2 -> "NORMAL"
                else -> "UNKNOWN($urgency)"
            }
            Log.w(TAG, "HMS message urgency is $urgencyString.")
        } else {
            Log.d(TAG, "HMS message urgency: HIGH")
        }

        // Mapped up front because both the no-data branch and the two last fallbacks use the
        // mapped message.
        val acousticMessage = huaweiMessageMapper.map(remoteMessage)

        // If no data payload, show as simple notification
        if (remoteMessage.dataOfMap.isEmpty()) {
            foregroundNotificationHelperInstance.showNotification(acousticMessage.notification)
            return
        }

        // Try to parse as Acoustic SDK payload
        try {
            // Only a non-null built payload ends processing here; a null result or a thrown
            // exception falls through to the data-map and broadcast fallbacks below.
            payloadBuilder.build(remoteMessage.dataOfMap)?.let { payload ->
                delegate.processAcousticPayload(this, payload, Provider.Huawei)
                return
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse Acoustic payload: ${e.message}")
        }

        // Try as simple data map
        val data = acousticMessage.data
        // Reached only when the raw data map is non-empty but no Acoustic payload was produced; a
        // null or empty mapped data map leads to the broadcast instead.
        if (!data.isNullOrEmpty()) {
            foregroundNotificationHelperInstance.showSimpleDataNotification(data)
            return
        }

        // Fallback: broadcast plain message
        delegate.broadcastPlainMessage(this, acousticMessage)
    }

    private companion object {
        private const val TAG = "HMSPushService"
    }
}
