package com.ralbevio.connect.android.connectmod.model

/**
 * Has no value field; only the entry names matter for mapping.
 */
enum class ConnectScreenviewType {
        LOAD,  /* a new page was loaded */
        UNLOAD,  /* a page was unloaded, i.e. removed from browser */
        VISIT /* return to a previously loaded page */
}
