package com.ralbevio.connect.android.connectmod.model

/**
 * Start and end coordinates of two touch points for a pinch gesture, all zero until set.
 */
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
