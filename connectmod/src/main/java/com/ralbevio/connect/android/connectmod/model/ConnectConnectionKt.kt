@file:JvmName("ConnectConnectionKt")

package com.ralbevio.connect.android.connectmod.model

/**
 * Builds a new Tealeaf Connection each call; headers is assigned as the same map reference, so
 * later changes to it show in both objects.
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
