// Stand-in for the capture library, written from this project's calls.
package com.ibm.eo.util;

import android.util.Log;

/** Writes the core's log lines to android.util.Log. */
public final class LogInternal {
    private static final String TAG = "EOCore";

    private LogInternal() {
    }

    /** Logs a debug line. */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** Logs a debug line tagged with the given level. */
    public static void log(String message, int level) {
        Log.d(TAG, "[" + level + "] " + message);
    }

    /** Logs an error line with the exception. */
    public static void logException(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
