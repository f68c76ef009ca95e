package com.ralbevio.connect.android.connectmod.model

/**
 * SDK specific object which provides push registration information specific to an invocation.
 * @sessionId: String id of the push registration invocation.
 * @contactId: String id of the device contact.
 * @sendJobId: String id of the send job.
 * @joId: String id of the journey definition.
 * @joStepId: String id of the step by which the push message was triggered.
 * @testSend: Boolean based flag to indicate if test push notification was sent.
 * @mobileProvider: mobile provider.
 */
data class PushReceivedData(
    var sessionId: String? = null,
    var contactId: String? = null,
    var sendJobId: String? = null,
    var joId: String? = null,
    var joStepId: String? = null,
    var testSend: Boolean? = false,
    var mobileProvider: PushRegistration.MobileProvider? = null
)
