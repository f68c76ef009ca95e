/*
 * Records a pinch as start and end coordinates for two points plus an open flag; toTealeaf copies
 * all nine fields into a new library PinchData.
 */
package com.ralbevio.connect.android.connectmod.model

class ConnectPinchData {
    var startX1 = 0
    var startY1 = 0
    var startX2 = 0
    var startY2 = 0
    var endX1 = 0
    var endY1 = 0
    var endX2 = 0
    var endY2 = 0
    var isOpen = false
}

/**
 * Builds a separate PinchData on every call.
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
