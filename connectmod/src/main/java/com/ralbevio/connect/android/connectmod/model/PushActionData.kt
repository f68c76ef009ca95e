/*
 * Plain mutable holder for the values PushAction exposes; every field is nullable and defaults to
 * null except testSend, which defaults to false.
 */
package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.EventInfo

data class PushActionData(
    var pushActionType: PushAction.PushActionType? = null,
    var eventInfo: EventInfo? = null,
    var contactId: String? = null,
    var sessionId: String? = null,
    var sendJobId: String? = null,
    var joId: String? = null,
    var joStepId: String? = null,
    var testSend: Boolean? = false,
    var mobileProvider: PushRegistration.MobileProvider? = null
)
