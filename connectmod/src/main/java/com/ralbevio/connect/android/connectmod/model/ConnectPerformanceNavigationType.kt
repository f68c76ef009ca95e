package com.ralbevio.connect.android.connectmod.model

/**
 * Each entry's type string matches its own name.
 */
enum class ConnectPerformanceNavigationType(val type: String) {
    NAVIGATE("NAVIGATE"),  /* The visit resulted from a new navigation to a URL. */
    RELOAD("RELOAD"),  /* The visit resulted from the user reloading the current page. */
    BACK_FORWARD("BACK_FORWARD"),  /* The visit resulted from the user navigating back or forward in the history list. */
    RESERVED("RESERVED") /* Reserved to distinguish this type */
}
