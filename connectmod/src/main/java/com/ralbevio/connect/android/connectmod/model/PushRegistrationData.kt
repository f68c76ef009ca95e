package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.EventInfo

/**
 * Description models actual push registration information.
 * @eventInfo: event information if any to be send as part of push registration information or null if not
 * * applicable.
 * @mobileToken: token information.
 * @sessionId: String id of the push registration invocation.
 * @acceptPush: Boolean based flag to indicate whether push is accepted.
 * @acceptPushTime: Timestamp when push was accepted.
 * @isNewRegistration: Flag to indicate if this is a new registration for current device on current client. Defaults to false.
 * @mobileProvider: mobile provider.
 */
data class PushRegistrationData(
    var eventInfo: EventInfo? = null,
    var mobileToken: String? = null,
    var sessionId: String? = null,
    var acceptPush: Boolean? = null,
    var acceptPushTime: Long? = null,
    var isNewRegistration: Boolean = false,
    var mobileProvider: PushRegistration.MobileProvider? = null
)
