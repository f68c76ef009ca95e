/*
 * Compile-time string constants naming a preferences store and two value keys.
 */
package com.ralbevio.connect.android.connectmod.push.constants

object ConnectConstants {
    const val PREFS_NAME = "connect_prefs"
    const val CLIENT_APP_ID_KEY = "client_id_value"
    const val COLLECTOR_URL_KEY = "collector_url_value"
}
