/*
 * Groups a push's content, optional metadata and action into one value.
 */
package com.ralbevio.connect.android.connectmod.push.model.mapper

data class NotificationData(
    val content: Content,
    val metadata: Metadata?,
    val action: Action
)
