/*
 * A read-only view of a library Screenview; toConnect copies names and image bytes, mapping the
 * type and keeping it null when the source type is null.
 */
package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.Screenview

class ConnectScreenview(
    val logicalPageName: String?,
    val screenviewType: ConnectScreenviewType?,
    val referringLogicalPageName: String?,
    val className: String?,
    val base64Image: ByteArray?
)

fun Screenview.toConnect(): ConnectScreenview {
    return ConnectScreenview(
        logicalPageName,
        screenviewType?.toConnect(),
        referringLogicalPageName,
        className,
        base64Image
    )
}
