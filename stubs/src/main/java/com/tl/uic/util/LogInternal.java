// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.util;

import android.util.Log;

/** Writes the capture library's log lines to android.util.Log. */
public final class LogInternal {
    private static final String TAG = "Capture";

    private LogInternal() {
    }

    /** Logs an error line with the exception. */
    public static void logException(Throwable e, String message) {
        Log.e(TAG, message, e);
    }
}
