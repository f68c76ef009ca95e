package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.ScreenviewType

/**
 * Has no value field; only the entry names matter for mapping.
 */
enum class ConnectScreenviewType {
        LOAD,  /* a new page was loaded */
        UNLOAD,  /* a page was unloaded, i.e. removed from browser */
        VISIT /* return to a previously loaded page */
}

/**
 * Exhaustive when, so a new ScreenviewType entry breaks compilation until mapped here.
 */
fun ScreenviewType.toConnect() : ConnectScreenviewType {
    return when(this) {
        ScreenviewType.LOAD -> ConnectScreenviewType.LOAD
        ScreenviewType.UNLOAD -> ConnectScreenviewType.UNLOAD
        ScreenviewType.VISIT -> ConnectScreenviewType.VISIT
    }
}

/**
 * Must stay the exact inverse of ScreenviewType.toConnect.
 */
fun ConnectScreenviewType.toTealeaf() : ScreenviewType {
    return when(this) {
        ConnectScreenviewType.LOAD -> ScreenviewType.LOAD
        ConnectScreenviewType.UNLOAD -> ScreenviewType.UNLOAD
        ConnectScreenviewType.VISIT -> ScreenviewType.VISIT
    }
}
