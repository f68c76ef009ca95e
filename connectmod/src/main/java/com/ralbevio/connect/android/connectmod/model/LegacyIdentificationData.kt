package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.EventInfo

/**
 * All state objects of the [LegacyIdentification] class.
 */
@Deprecated(message = "Use Identification instead.")
data class LegacyIdentificationData(
    var eventInfo: EventInfo? = null,
    var signalType: String? = null,
    var name: String? = null,
    var category: String? = null,
    var identifierName: String? = null,
    var identifierValue: String? = null,
    /** Boolean indicating if this identification should be associated with the user logging in.  */
    var identificationFromLogin: Boolean = false,
    var optIn: Boolean = false,
    var effect: String? = null
)
