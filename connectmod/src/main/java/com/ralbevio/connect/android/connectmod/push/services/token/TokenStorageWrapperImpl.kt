/*
 * Forwards both calls to a TokenStorage built from the given context, so its SharedPreferences
 * file answers each check and save.
 */
package com.ralbevio.connect.android.connectmod.push.services.token

import android.content.Context

/**
 * Implementation backed by [TokenStorage].
 */
class TokenStorageWrapperImpl(context: Context) : TokenStorageWrapper {
    private val tokenStorage = TokenStorage(context)

    override fun tokenIsNew(token: String): Boolean = tokenStorage.tokenIsNew(token)

    override fun saveToken(token: String) = tokenStorage.saveToken(token)
}
