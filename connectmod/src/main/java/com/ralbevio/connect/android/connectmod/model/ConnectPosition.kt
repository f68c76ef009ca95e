/*
 * Describes a placement by x, y, width, height, relative coordinates, an optional Rect and a
 * label; toTealeaf and toConnect copy all eight fields in each direction.
 */
package com.ralbevio.connect.android.connectmod.model

import android.graphics.Rect
import com.tl.uic.model.Position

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

fun ConnectPosition.toTealeaf() = com.tl.uic.model.Position().apply {
   this.x = this@toTealeaf.x
   this.y = this@toTealeaf.y
   this.width = this@toTealeaf.width
   this.height = this@toTealeaf.height
   this.relX = this@toTealeaf.relX
   this.relY = this@toTealeaf.relY
   this.rect = this@toTealeaf.rect
   this.label = this@toTealeaf.label
}
/**
 * Arguments are matched by position, so this order must follow the constructor's parameter order.
 */
fun Position.toConnect() = ConnectPosition(this.x, this.y, this.width, this.height, this.relX, this.relY, this.rect, this.label)
