/*
 * Declares TokenStorage's two push-token operations as an interface.
 */
package com.ralbevio.connect.android.connectmod.push.services.token

/**
 * Wrapper for [TokenStorage].
 */
interface TokenStorageWrapper {
    fun tokenIsNew(token: String): Boolean

    fun saveToken(token: String)
}
