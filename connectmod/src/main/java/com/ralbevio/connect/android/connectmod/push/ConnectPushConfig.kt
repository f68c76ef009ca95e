package com.ralbevio.connect.android.connectmod.push

import android.app.Application

import androidx.annotation.DrawableRes

import com.ralbevio.connect.android.connectmod.push.core.MobileServiceType
import com.ralbevio.connect.android.connectmod.push.model.Token

/**
 * Configuration object for Connect push.
 *
 * @param application The application instance.
 * @param iconRes The resource ID of the Connect app's small icon.
 * @param strictProvider The MobileService type for which the token is sought.
 * @param onFailure Callback to notify that asynchronous push operation has failed.
 * @param onTokenReady Callback to notify that the token is ready to sign up.
 * @param onPermissionResult optional callback with trust-able permission result.
 *    If null it will be ignored.
 *    If non-null it will be populated with one of the following results:
 *    - true - permission to receive notifications has been granted.
 *    - false - the user denied to grant permission.
 */
class ConnectPushConfig(
    val application: Application,
    @DrawableRes val iconRes: Int,
    val strictProvider: MobileServiceType? = null,
    val onFailure: (Exception) -> Unit = DefaultOnFailure,
    val onTokenReady: (Token) -> Unit = DefaultOnTokenReady,
    val onPermissionResult: ((Boolean) -> Unit)? = null
)
