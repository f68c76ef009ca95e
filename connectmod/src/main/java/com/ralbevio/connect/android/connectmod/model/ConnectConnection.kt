package com.ralbevio.connect.android.connectmod.model

/**
 * Mutable holder for one network call's data, copied field by field into the Tealeaf connection
 * model by toTealeaf.
 */
class ConnectConnection {
    var url: String? = null
    var statusCode: Int = 0
    var responseDataSize: Long = 0
    var initTime: Long = 0
    var responseTime: Long = 0
    var loadTime: Long = 0
    var headers: Map<String, List<String>>? = null
    var payload: String? = null
    var cookies: String? = null
}
