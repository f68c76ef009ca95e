/*
 * Holds one network connection's URL, status code, response size, timings, headers, payload and
 * cookies as mutable fields, and toTealeaf copies each of them into a library Connection.
 */
package com.ralbevio.connect.android.connectmod.model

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

/**
 * Each call builds a new Connection; no conversion back to ConnectConnection exists here.
 */
fun ConnectConnection.toTealeaf() = com.tl.uic.model.Connection().apply {
    this.url = this@toTealeaf.url
    this.statusCode = this@toTealeaf.statusCode
    this.responseDataSize = this@toTealeaf.responseDataSize
    this.initTime = this@toTealeaf.initTime
    this.responseTime = this@toTealeaf.responseTime
    this.loadTime = this@toTealeaf.loadTime
    this.headers = this@toTealeaf.headers
    this.payload = this@toTealeaf.payload
    this.cookies = this@toTealeaf.cookies
}
