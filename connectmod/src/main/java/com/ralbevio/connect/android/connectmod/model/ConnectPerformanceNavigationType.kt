package com.ralbevio.connect.android.connectmod.model

import com.tl.uic.model.kotlin.TLFPerformanceNavigationType

/**
 * Each entry's type string matches its own name.
 */
enum class ConnectPerformanceNavigationType(val type: String) {
    NAVIGATE("NAVIGATE"),  /* The visit resulted from a new navigation to a URL. */
    RELOAD("RELOAD"),  /* The visit resulted from the user reloading the current page. */
    BACK_FORWARD("BACK_FORWARD"),  /* The visit resulted from the user navigating back or forward in the history list. */
    RESERVED("RESERVED") /* Reserved to distinguish this type */
}

/**
 * The when is exhaustive without else, so adding an entry to ConnectPerformanceNavigationType
 * fails compilation here until it is mapped.
 */
fun ConnectPerformanceNavigationType.toTealeaf(): TLFPerformanceNavigationType {
    return when (this) {
        ConnectPerformanceNavigationType.BACK_FORWARD -> TLFPerformanceNavigationType.BACK_FORWARD
        ConnectPerformanceNavigationType.NAVIGATE -> TLFPerformanceNavigationType.NAVIGATE
        ConnectPerformanceNavigationType.RELOAD -> TLFPerformanceNavigationType.RELOAD
        ConnectPerformanceNavigationType.RESERVED -> TLFPerformanceNavigationType.RESERVED
    }
}

/**
 * Inverse of toTealeaf; the two mappings must stay one-to-one so a round trip gives back the same
 * entry.
 */
fun TLFPerformanceNavigationType.toConnect(): ConnectPerformanceNavigationType {
    return when (this) {
        TLFPerformanceNavigationType.BACK_FORWARD -> ConnectPerformanceNavigationType.BACK_FORWARD
        TLFPerformanceNavigationType.NAVIGATE -> ConnectPerformanceNavigationType.NAVIGATE
        TLFPerformanceNavigationType.RELOAD -> ConnectPerformanceNavigationType.RELOAD
        TLFPerformanceNavigationType.RESERVED -> ConnectPerformanceNavigationType.RESERVED
    }
}
