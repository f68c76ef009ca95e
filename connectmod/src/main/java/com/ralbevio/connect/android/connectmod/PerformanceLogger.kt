package com.ralbevio.connect.android.connectmod

import com.ralbevio.connect.android.connectmod.model.ConnectPerformanceNavigationType
import com.ibm.eo.model.EOMonitoringLevel
import com.ibm.eo.util.LogInternal

/**
 * Hybrid app implementation of the public [Connect.logPerformanceEvent] method. Performs additional
 * data validation and normalization before invoking the public API.
 */
@Suppress("MemberVisibilityCanBePrivate")
class PerformanceLogger {

    /**
     * These codes mirror the JS navigation type values sent across the hybrid bridge.
     */
    companion object {
        /** Wraps Android JS WebPerformance kTypeNavigate */
        const val NAVIGATE = 0

        /** Wraps Android JS WebPerformance kTypeReload */
        const val RELOAD = 1

        /** Wraps Android JS WebPerformance kTypeBackForward */
        const val BACK_FORWARD = 2

        /** Wraps Android JS WebPerformance kTypeReserved */
        const val RESERVED = 255
    }

    /**
     * Hybrid app implementation of the Connect event logging API. Performs data validation and
     * invokes the public [Connect.logPerformanceEvent] method.
     *
     * @param navigationType Maps to the Android JS WebPerformance.type property.
     * @param redirectCount Maps to the Android JS WebPerformance.redirectCount property.
     * @param navigationStart Maps to the Android JS WebPerformance.navigationStart property.
     * @param unloadEventStart Maps to the Android JS WebPerformance.unloadEventStart property.
     * @param unloadEventEnd Maps to the Android JS WebPerformance.unloadEventEnd property.
     * @param redirectStart Maps to the Android JS WebPerformance.redirectStart property.
     * @param redirectEnd Maps to the Android JS WebPerformance.redirectEnd property.
     * @param loadEventStart Maps to the Android JS WebPerformance.loadEventStart property.
     * @param loadEventEnd Maps to the Android JS WebPerformance.loadEventEnd property.
     *
     * @see com.ibm.eo.util.LogInternal
     */
    fun logPerformanceEvent(
        navigationType: Int = NAVIGATE,
        redirectCount: Long = 0,
        navigationStart: Long = 0,
        unloadEventStart: Long = 0,
        unloadEventEnd: Long = 0,
        redirectStart: Long = 0,
        redirectEnd: Long = 0,
        loadEventStart: Long = 0,
        loadEventEnd: Long = 0
    ) : Boolean = try {
        // Every event from this path is logged at Info level, whatever the caller passes.
        val logLevel = EOMonitoringLevel.kEOMonitoringLevelInfo.value
        // Any negative argument throws, and the catch below turns that into a false return, so
        // nothing is logged.
        if(navigationType < 0) throw IllegalArgumentException("navigationType must be positive")
        if(redirectCount < 0) throw IllegalArgumentException("redirectCount must be positive")
        if(navigationStart < 0) throw IllegalArgumentException("navigationStart must be positive")
        if(unloadEventStart < 0) throw IllegalArgumentException("unloadEventStart must be positive")
        if(unloadEventEnd < 0) throw IllegalArgumentException("unloadEventEnd must be positive")
        if(redirectStart < 0) throw IllegalArgumentException("redirectStart must be positive")
        if(redirectEnd < 0) throw IllegalArgumentException("redirectEnd must be positive")
        if(loadEventStart < 0) throw IllegalArgumentException("loadEventStart must be positive")
        if(loadEventEnd < 0) throw IllegalArgumentException("loadEventEnd must be positive")
        // Unrecognised non-negative codes, such as 3, fall back to NAVIGATE rather than failing.
        val navigationTypeValue = when(navigationType) {
            NAVIGATE -> ConnectPerformanceNavigationType.NAVIGATE
            RELOAD -> ConnectPerformanceNavigationType.RELOAD
            BACK_FORWARD -> ConnectPerformanceNavigationType.BACK_FORWARD
            RESERVED -> ConnectPerformanceNavigationType.RESERVED
            else -> ConnectPerformanceNavigationType.NAVIGATE
        }
        // The result of this call is the Boolean returned to the hybrid caller.
        Connect.logPerformanceEvent(
            logLevel,
            navigationTypeValue,
            redirectCount,
            navigationStart,
            unloadEventStart,
            unloadEventEnd,
            redirectStart,
            redirectEnd,
            loadEventStart,
            loadEventEnd
        )
    } catch (e : Exception) {
        // All exceptions, including the validation ones above, are swallowed here; callers only
        // see false.
        LogInternal.log("Error processing logPerformanceEvent", 1)
        false
    }
}
