/*
 * Four monitoring levels, each carrying an integer from 0 (IGNORE) to 3 (INFO).
 */
package com.ralbevio.connect.android.connectmod.model

enum class ConnectMonitoringLevel(val value: Int) {
    IGNORE(0),
    CRITICAL(1),
    IMPORTANT(2),
    INFO(3)
}
