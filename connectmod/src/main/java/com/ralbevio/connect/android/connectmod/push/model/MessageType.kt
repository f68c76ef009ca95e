package com.ralbevio.connect.android.connectmod.push.model

/**
 * Kinds of messaging events broadcast within the application, and the values they travel as.
 */
enum class MessageType(val value: String) {
    /**
     * The string value is what travels, so keep values distinct.
     */
    NewToken("new_token"),
    DeletedMessages("deleted_messages"),
    MessageSent("message_sent"),
    SendError("send_error"),
    MessageReceived("message_received"),
}
