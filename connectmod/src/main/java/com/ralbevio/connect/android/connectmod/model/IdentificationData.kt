package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.EventInfo

/**
 * All state objects of the Identification class.
 */
data class IdentificationData(
    var eventInfo: EventInfo? = null,
    var signalType: String? = "loggedIn",
    var url: String? = Identification.DEFAULT_URL,
    var identifierName: String = "",
    var identifierValue: String = "",
    var additionalParameters: Map<String, String> = mapOf()
)
