@file:JvmName("ConnectPositionKt")

package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.Position

/**
 * Rect is assigned by reference, so the Tealeaf Position and this object share one Rect.
 */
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
 * Arguments are positional and must follow the constructor order of ConnectPosition.
 */
fun Position.toConnect() = ConnectPosition(this.x, this.y, this.width, this.height, this.relX, this.relY, this.rect, this.label)
