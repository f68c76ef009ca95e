package com.ralbevio.connect.android.connectmod.push.services.token

import android.content.Context

/**
 * Keeps the last push token in SharedPreferences.
 */
class TokenStorage(context: Context) {
    private val prefs = context.getSharedPreferences("connect_push_token", Context.MODE_PRIVATE)

    /**
     * A token is new when it differs from the one saved.
     */
    fun tokenIsNew(token: String): Boolean = prefs.getString(KEY_TOKEN, null) != token

    /**
     * apply() updates the in-memory value at once and writes to disk later, so tokenIsNew sees the
     * new token immediately.
     */
    fun saveToken(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    private companion object {
        private const val KEY_TOKEN = "token"
    }
}
