package com.ralbevio.connect.android.connectmod.model

import android.graphics.Rect

/**
 * Data class, so equality compares all fields, including the shared Rect reference's own equality.
 */
data class ConnectPosition(
    var x: Int = 0,
    var y: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var relX: Double = 0.0,
    var relY: Double = 0.0,
    var rect: Rect? = null,
    var label: String? = null
)
