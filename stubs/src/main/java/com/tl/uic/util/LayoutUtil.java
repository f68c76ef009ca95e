// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.util;

import android.app.Activity;

/** Rules about which screens are captured. */
public final class LayoutUtil {
    /** Capture module config key: logical page names whose gestures and touches are not captured. */
    private static final String SKIP_LIST = "CaptureUserEventsSkipList";

    private LayoutUtil() {
    }

    /** False when the page name is in the skip list. */
    public static boolean canCaptureUserEvents(Activity activity, String logicalPageName) {
        return logicalPageName == null || !ValueUtil.configList(SKIP_LIST).contains(logicalPageName);
    }
}
