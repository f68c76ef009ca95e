package com.ralbevio.connect.android.connectmod.push

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import com.ralbevio.connect.android.connectmod.push.core.MobileServiceType
import com.ralbevio.connect.android.connectmod.push.core.Work
import com.ralbevio.connect.android.connectmod.push.model.Token
import com.ralbevio.connect.android.connectmod.push.model.mapper.Action
import com.ralbevio.connect.android.connectmod.push.model.mapper.Metadata
import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.AAIDResultWrapper
import com.ralbevio.connect.android.connectmod.push.notification.ImageLoaderType

/**
 * Public push entry point; permission queries take a Context so they can read the persisted state.
 */
interface PushApi {

    /**
     * Request the application notification permission at runtime.
     *
     * On Android 13+ (API 33), notifications require the `POST_NOTIFICATIONS` runtime
     * permission.
     *
     * @param activity the Activity hosting the permission request.
     * @param onResult optional callback invoked with `true` when the permission is granted.
     */
    fun requestNotificationPermission(
        activity: ComponentActivity,
        onResult: ((Boolean) -> Unit)? = null
    )

    /**
     * autoInit is passed to the provider; strictProvider, when set, narrows which provider may be
     * chosen, and failures go to onFailureListener instead of being thrown.
     */
    fun enable(
        application: Application,
        autoInit: Boolean,
        @DrawableRes iconRes: Int,
        strictProvider: MobileServiceType? = null,
        onFailureListener: (Exception) -> Unit = {}
    )

    fun disable()

    fun getToken(): Work<Token>

    /**
     * Work is returned so callers observe completion or failure of the provider call.
     */
    fun deleteToken(): Work<Unit>

    fun turnOnPush(): Work<Unit>

    fun turnOffPush(): Work<Unit>

    /**
     * Retrieves the AAID (only supported for HMS push service).
     * Returns a failed Work if not supported by the current service.
     */
    fun getAAID(): Work<AAIDResultWrapper>

    /**
     * Mutable so the image loading strategy for notification images can be switched after
     * enabling.
     */
    fun setImageLoaderType(type: ImageLoaderType)

    fun getImageLoaderType(): ImageLoaderType

    /**
     * Callers should check this before using token or the push on/off calls.
     */
    fun isInitialized(): Boolean

    /**
     * Returns the current local application notification permission state.
     */
    fun getPushPermissionState(context: Context): PushPermissionState

    /**
     * Returns the current local push notification permission:
     * `true` = accepted, `false` = declined, `null` = not requested yet.
     */
    fun isPushAccepted(context: Context): Boolean?

    fun onPushReceived(context: Context, action: Action, metadata: Metadata?): PendingIntent?

    @DrawableRes
    fun getSmallIconRes(): Int
}
