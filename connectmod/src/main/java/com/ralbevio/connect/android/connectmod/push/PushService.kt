package com.ralbevio.connect.android.connectmod.push

import android.content.Context
import android.util.Log
import androidx.annotation.RestrictTo
import com.ralbevio.connect.android.connectmod.push.core.Device
import com.ralbevio.connect.android.connectmod.push.core.MobileServiceType
import com.ralbevio.connect.android.connectmod.push.core.Work
import com.ralbevio.connect.android.connectmod.push.model.Token
import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.AAIDResultWrapper
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Push Service that provides the base of all push notification services.
 *
 * This abstract class is used to encapsulate the
 * [Firebase Cloud Messaging Service](https://firebase.google.com/docs/cloud-messaging) or
 * [Huawei HMS Service](https://developer.huawei.com/consumer/en/doc/development/HMSCore-Guides/android-basic-dev-kit-client-p-0000001050040064).
 *
 * All messaging operations are abstracted from their underlying mechanics of FCM and HMS and provide a unified
 * API for performing push notification tasks.
 *
 *
 * When it is time to interact with the push provider, [getInstance]
 * will be invoked to obtain a singleton object as shown below.
 *
 *
 * ```
 * PushService mPushService = PushService.getInstance(context);
 * PushService mPushService = PushService.getInstance(context, MobileServiceType.FCM);
 * ```
 */
abstract class PushService(private val context: Context) {

    /**
     * Obtains a singleton instance of a [PushService] implementation available on the device.
     *
     * The implementation (Firebase Cloud Messaging or Huawei HMS) is chosen from the service type
     * reported by the device, optionally restricted by `strictProvider`. Returns null if no
     * service is available.
     *
     * The returned instance is cached and reused for subsequent calls with the same service type.
     *
     * @param context the context used for initializing the push service
     * @return a [PushService] implementation available on the device, or null if no service is available
     */
    companion object {

        /**
         * Tag shared by all log lines from provider lookup.
         */
        private const val TAG = "PushService"

        /**
         * One cached instance per provider type; guarded by the class lock in getInstance, so it
         * is only touched while that lock is held.
         */
        private val instances: MutableMap<MobileServiceType, PushService> = mutableMapOf()


        /**
         * The whole lookup runs under one lock so two threads cannot both build and cache a
         * provider for the same type.
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(
            context: Context,
            strictProvider: MobileServiceType? = null
        ): PushService? = synchronized(PushService::class.java) {

            // The application context is used so the cached singleton never holds an Activity.
            val applicationContext = context.applicationContext
            // strictProvider is passed to the device check, so the chosen type can differ between
            // calls with different arguments and each type gets its own cache entry.
            val serviceType = Device.getMobileServiceType(applicationContext, strictProvider)

            // Only a successful construction is cached; a null result is not stored, so a later
            // call retries the lookup.
            instances[serviceType] ?: when (serviceType) {
                MobileServiceType.HMS -> {
                    try {
                        // Loaded by name so this module compiles without the HMS implementation; a
                        // missing class returns null instead of crashing.
                        val hmsServiceClass = Class.forName(
                            "com.ralbevio.connect.android.connectmod.push.services.hms.HuaweiPushServiceImpl"
                        )
                        // Needs a public constructor taking a single Context; any other shape
                        // lands in the generic catch and yields null.
                        val constructor = hmsServiceClass.getConstructor(Context::class.java)
                        (constructor.newInstance(context.applicationContext) as PushService).also { service ->
                            instances[serviceType] = service
                        }
                    } catch (e: ClassNotFoundException) {
                        Log.e(TAG, "HMS implementation not found: ${e.message}", e)
                        null
                    } catch (e: Exception) {
                        Log.e(TAG, "HMS not available: ${e.message}", e)
                        null
                    }
                }
                MobileServiceType.FCM -> {
                    try {
                        // Same reflective loading as HMS, keeping the FCM implementation an
                        // optional dependency.
                        val fcmServiceClass = Class.forName(
                            "com.ralbevio.connect.android.connectmod.push.services.fcm.FirebasePushServiceImpl"
                        )
                        // A constructor throwing, for example when the provider library is
                        // unavailable, is logged and returns null.
                        val constructor = fcmServiceClass.getConstructor(Context::class.java)
                        (constructor.newInstance(context.applicationContext) as PushService).also { service ->
                            instances[serviceType] = service
                        }
                    } catch (e: ClassNotFoundException) {
                        Log.e(TAG, "FCM implementation not found: ${e.message}", e)
                        null
                    } catch (e: Exception) {
                        Log.e(TAG, "GMS not available: ${e.message}", e)
                        null
                    }
                }
                // No provider on the device: nothing is cached, so every call logs this warning
                // again.
                MobileServiceType.NON -> {
                    Log.w(TAG, "No push service provider available on this device")
                    null
                }
            }
        }
    }

    /**
     * Auto-init defaults to off, so callers must opt in explicitly.
     */
    fun initialize(autoInitEnabled: Boolean = false) {
        autoInitEnabled(autoInitEnabled)
    }

    /**
     * Hidden from library users; the type is chosen internally by getInstance.
     */
    @get:RestrictTo(RestrictTo.Scope.LIBRARY)
    abstract val serviceType: MobileServiceType

    abstract fun autoInitEnabled(enable: Boolean)

    abstract fun getToken(): Work<Token>

    abstract fun subscribeToTopic(topic: String): Work<Unit>

    abstract fun unsubscribeFromTopic(topic: String): Work<Unit>

    abstract fun isAutoInitEnabled(): Boolean

    abstract fun turnOffPush(): Work<Unit>

    abstract fun turnOnPush(): Work<Unit>

    /**
     * Retrieves the AAID (only supported for HMS push service).
     * By default returns a failed Work.
     */
    open fun getAAID(): Work<AAIDResultWrapper> =
        Work.error(UnsupportedOperationException("AAID is only supported for HMS push service"))

    /**
     * Deletes the device token.
     */
    abstract fun deleteToken(): Work<Unit>
}
