/*
 * Turns push-service callbacks into in-app broadcasts, and turns a JSON push payload into a
 * rendered notification. The callback handlers each pass a MessageType and, where needed, a Bundle
 * of extras to BroadcastHelper, so receivers must read back the same keys. processAcousticPayload
 * runs map, then render, then the Connect log, using the injected mapper and renderer and the
 * shared default channel. An exception at any step stops the steps after it and is logged. For
 * example, if the mapper throws IllegalArgumentException, nothing is rendered or logged to
 * Connect.
 */
package com.ralbevio.connect.android.connectmod.push.services

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.ralbevio.connect.android.connectmod.push.BroadcastHelper
import com.ralbevio.connect.android.connectmod.push.ConnectPush
import com.ralbevio.connect.android.connectmod.push.model.MessageType
import com.ralbevio.connect.android.connectmod.push.model.Provider
import com.ralbevio.connect.android.connectmod.push.model.PushMessage
import com.ralbevio.connect.android.connectmod.push.model.Token
import com.ralbevio.connect.android.connectmod.push.model.mapper.DataNotificationPayloadMapper
import com.ralbevio.connect.android.connectmod.push.notification.NotificationChannelParams
import com.ralbevio.connect.android.connectmod.push.notification.NotificationRender
import com.ralbevio.connect.android.connectmod.push.services.token.TokenStorage

import org.json.JSONObject

/**
 * Shared delegate that implements common push notification handling logic.
 */
class PushServiceDelegate(
    @VisibleForTesting internal val payloadMapper: DataNotificationPayloadMapper = DataNotificationPayloadMapper(),
    @VisibleForTesting internal val notificationRender: NotificationRender = NotificationRender()
) {
    
    private companion object {
        private const val TAG = "PushServiceDelegate"
        
        // Default notification channel configuration
        private val defaultChannelParams = NotificationChannelParams(
            channelId = "default",
            channelName = "Default Channel",
            importance = NotificationManager.IMPORTANCE_HIGH
        )
    }
    
    /**
     * Handles new push token registration.
     */
    fun handleNewToken(context: Context, token: String, provider: Provider) {
        // A new TokenStorage is built from the context on each call. isNewToken is computed while
        // the Bundle is built, before the broadcast goes out.
        val tokenStorage = TokenStorage(context)
        BroadcastHelper.sendMessage(
            context,
            MessageType.NewToken,
            Bundle().apply {
                // putSerializable requires Token to be Serializable, and receivers must read it
                // under the key "token".
                putSerializable("token", Token(
                    provider = provider,
                    token = token,
                    isNewToken = tokenStorage.tokenIsNew(token)
                ))
            })
    }
    
    /**
     * Handles deleted messages notification.
     */
    fun handleDeletedMessages(context: Context) {
        // This broadcast carries only the message type, with no extras Bundle.
        BroadcastHelper.sendMessage(context, MessageType.DeletedMessages)
    }
    
    /**
     * Handles message sent confirmation.
     */
    fun handleMessageSent(context: Context, messageId: String) {
        BroadcastHelper.sendMessage(context, MessageType.MessageSent, Bundle().apply {
            putString("message_id", messageId)
        })
    }
    
    /**
     * Handles message send error.
     */
    fun handleSendError(context: Context, messageId: String, exception: Exception) {
        // Receivers get the id under "message_id" and the exception under "exception". The
        // exception is stored as a Serializable.
        BroadcastHelper.sendMessage(context, MessageType.SendError, Bundle().apply {
            putString("message_id", messageId)
            putSerializable("exception", exception)
        })
    }
    
    /**
     * Broadcasts plain push message to the application.
     */
    fun broadcastPlainMessage(context: Context, pushMessage: PushMessage) {
        BroadcastHelper.sendMessage(context, MessageType.MessageReceived, Bundle().apply {
            putSerializable("message", pushMessage)
        })
    }
    
    /**
     * Processes Acoustic push payload and renders notification.
     * Handles all error cases with appropriate logging.
     */
    fun processAcousticPayload(context: Context, payload: JSONObject, provider: Provider) {
        // The catch clauses are tried in order, so the general Exception clause must stay last to
        // avoid hiding the specific ones. Errors that are not Exceptions are not caught and
        // propagate to the caller.
        try {
            // The payload's full JSON text is written to the debug log.
            Log.d(TAG, "Processing Acoustic payload: $payload")
            
            // Map payload to NotificationData
            val notificationData = payloadMapper.map(payload)
            
            // Render notification
            notificationRender.renderNotification(
                context = context,
                notificationData = notificationData,
                notificationChannelParams = defaultChannelParams
            )
            
            Log.d(TAG, "Notification rendering request completed")
            // This runs only if rendering returned without throwing, and it uses the metadata
            // taken from the mapped notification data.
            ConnectPush.logPushReceivedToConnect(context, notificationData.metadata, provider)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Invalid notification parameter: ${e.message}")
        } catch (e: SecurityException) {
            Log.e(TAG, "Security exception rendering notification: ${e.message}")
        } catch (e: ClassNotFoundException) {
            Log.e(TAG, "Class not found exception: ${e.message}")
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Illegal state exception: ${e.message}")
        } catch (e: Exception) {
            // Only this branch passes the throwable to Log.e, so only unexpected errors log a
            // stack trace.
            Log.e(TAG, "Unexpected error processing notification: ${e.message}", e)
        }
    }
    
}
