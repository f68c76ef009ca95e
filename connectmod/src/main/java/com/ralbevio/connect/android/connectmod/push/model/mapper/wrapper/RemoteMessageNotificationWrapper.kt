package com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper

import android.net.Uri

/**
 * Mirrors the notification block of a remote message so code can read it without depending on the
 * messaging class directly.
 */
interface RemoteMessageNotificationWrapper {
    /**
     * Gets the notification title.
     */
    val title: String?

    /**
     * Gets the notification title localization key.
     */
    val titleLocalizationKey: String?
    /**
     * Gets the string array of arguments for notification title localization.
     */
    val titleLocalizationArgs: Array<String>?

    /**
     * Gets the body text of notification.
     */
    val body: String?

    /**
     * Gets the notification body localization key.
     */
    val bodyLocalizationKey: String?
    /**
     * Gets the string array of arguments for notification body localization.
     */
    val bodyLocalizationArgs: Array<String>?

    /**
     * Gets the notification icon.
     */
    val icon: String?

    /**
     * Gets the notification image URI.
     */
    val imageUrl: Uri?

    /**
     * Gets the sound to play when the notification is shown.
     */
    val sound: String?

    /**
     * Gets the notification tag.
     */
    val tag: String?

    /**
     * Gets the color of the notification.
     */
    val color: String?

    /**
     * Gets the intent action that will be broadcast to receivers when the user clicks on the notification.
     */
    val clickAction: String?

    /**
     * Gets the channel ID that this notification will be posted to.
     */
    val channelId: String?

    /**
     * Gets the URL to open on the user's mobile device browser or the DeepLink in your app that includes the intent.
     */
    val link: Uri?

    /**
     * Gets the "ticker" text, which is sent to accessibility services.
     */
    val ticker: String?

    /**
     * Gets the notification's priority.
     */
    val importance: Int

    /**
     * Gets the lock screen visibility setting.
     */
    val visibility: Int

    /*
     * Gets array containing 3 colors values
     */
    val lightSettings: IntArray?

    /*
     * Only display the notification once, no sound/vibrate/ticker
     */
    val isLocalOnly: Boolean

    /**
     * Gets [boolean] value store whether or not DEFAULT_SOUND is set.
     */
    val isDefaultSound: Boolean

    /**
     * Gets array of vibrate timings in ms.
     */
    val vibrateConfig: LongArray?
}
