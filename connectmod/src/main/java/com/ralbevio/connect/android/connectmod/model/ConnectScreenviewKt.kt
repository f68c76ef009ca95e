@file:JvmName("ConnectScreenviewKt")

package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.Screenview

/**
 * A null screenviewType stays null instead of getting a default type.
 */
fun Screenview.toConnect(): ConnectScreenview {
    return ConnectScreenview(
        logicalPageName,
        screenviewType?.toConnect(),
        referringLogicalPageName,
        className,
        base64Image
    )
}
