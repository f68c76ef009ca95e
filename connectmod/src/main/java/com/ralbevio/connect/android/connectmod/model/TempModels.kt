/*
 * Exposes a deprecated factory that returns the Tealeaf Connection type; the deprecation names
 * ConnectConnection as the replacement.
 */
package com.ralbevio.connect.android.connectmod.model

@Deprecated(
    "Returns a Tealeaf type. Construct ConnectConnection() instead.",
    replaceWith = ReplaceWith("ConnectConnection()", "com.ralbevio.connect.android.connectmod.model.ConnectConnection")
)
object TempModels {
    /**
     * Each call constructs a new instance.
     */
    fun Connection() = com.tl.uic.model.Connection()
}
