package com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper

/**
 * Mirrors a received remote message so mapping code can be exercised without the messaging
 * library.
 */
interface RemoteMessageWrapper {
    /**
     * Gets the originating entity of the message (for eg: project number or account id)
     */
    val from: String?

    /**
     * Gets the destination of [send][FirebaseMessaging.send] method.
     */
    val to: String?

    /**
     * Gets the collapse key of the message. It identifies a group of messages (for eg: with collapse_key: "Updates Available")
     * that can be collapsed, so that only the last message gets sent when delivery can be resumed. This is used to avoid
     * sending too many instances of the same message.
     */
    val collapseKey: String?

    /***
     * Message ID providing a unique id for each message.
     */
    val messageId: String?

    val messageType: String?

    val sentTime: Long

    /**
     * Time to live of the message.
     */
    val ttl: Int

    /**
     * Returns the original priority from the message.
     *
     * This is a hint as to the content of the message.
     *
     * One of [.PRIORITY_HIGH] or [.PRIORITY_NORMAL]. May return [.PRIORITY_UNKNOWN]
     * if priority can not be determined.
     */
    val originalUrgency: Int

    /**
     * Returns the delivery priority that was used to send this message.
     *
     * One of [.PRIORITY_HIGH] or [.PRIORITY_NORMAL]. May return [.PRIORITY_UNKNOWN]
     * if priority can not be determined.
     */
    val urgency: Int

    /**
     * Gets the message [notification][Notification] of the message.
     */
    val notification: RemoteMessageNotificationWrapper?

    /**
     * Get the dataMap of the message if you are sending the data for key/value pairs.
     */
    val dataOfMap: Map<String, String>
}
