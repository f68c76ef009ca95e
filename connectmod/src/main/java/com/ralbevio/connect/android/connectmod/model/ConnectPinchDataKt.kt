@file:JvmName("ConnectPinchDataKt")

package com.ralbevio.connect.android.connectmod.model

/**
 * Straight field copy into a fresh PinchData; isOpen is passed through unchanged.
 */
fun ConnectPinchData.toTealeaf() = com.tl.uic.model.PinchData().apply {
    this.startX1 = this@toTealeaf.startX1
    this.startY1 = this@toTealeaf.startY1
    this.startX2 = this@toTealeaf.startX2
    this.startY2 = this@toTealeaf.startY2
    this.endX1 = this@toTealeaf.endX1
    this.endY1 = this@toTealeaf.endY1
    this.endX2 = this@toTealeaf.endX2
    this.endY2 = this@toTealeaf.endY2
    this.isOpen = this@toTealeaf.isOpen
}
