package com.ralbevio.connect.android.connectmod.push.model

/**
 * Maps a value of one type to another.
 */
interface Mapper<From, To> {
    /**
     * Returns the converted value for a single input.
     */
    fun map(from: From): To
}
