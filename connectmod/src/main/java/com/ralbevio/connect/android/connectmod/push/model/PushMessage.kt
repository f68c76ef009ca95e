package com.ralbevio.connect.android.connectmod.push.model

import android.net.Uri
import java.io.Serializable

/**
 * A push message received from a push provider, independent of the provider.
 * It travels in a Bundle as Serializable; the Uri fields are not serializable and are left out.
 */
data class PushMessage(
    val data: Map<String, String>?,
    val rawData: ByteArray?,
    val from: String?,
    val to: String?,
    val collapseKey: String?,
    val messageId: String?,
    val messageType: String?,
    val sentTime: Long,
    val ttl: Int,
    val originalUrgency: Int,
    val urgency: Int,
    val notification: Notification,
) : Serializable {

    /**
     * The notification part of a push message; every field is optional.
     */
    data class Notification(
        val title: String? = null,
        val titleLocalizationKey: String? = null,
        val titleLocalizationArgs: Array<String>? = null,
        val body: String? = null,
        val bodyLocalizationKey: String? = null,
        val bodyLocalizationArgs: Array<String>? = null,
        val icon: String? = null,
        @Transient val iconUrl: Uri? = null,
        val sound: String? = null,
        val tag: String? = null,
        val color: String? = null,
        val clickAction: String? = null,
        val channelId: String? = null,
        @Transient val link: Uri? = null,
        val ticker: String? = null,
        val notificationPriority: Int? = null,
        val visibility: Int? = null,
        val lightSettings: IntArray? = null,
        val localOnly: Boolean = false,
        val defaultSound: Boolean = false,
        val vibrateSettings: LongArray? = null,
    ) : Serializable
}
