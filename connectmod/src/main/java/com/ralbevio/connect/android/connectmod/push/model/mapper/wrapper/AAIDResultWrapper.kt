package com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper

/**
 * Exposes the ID from an ID lookup result.
 */
interface AAIDResultWrapper {
    /**
     * Gets the ID.
     */
    val id: String
}
