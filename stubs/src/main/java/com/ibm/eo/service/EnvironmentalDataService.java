// Stand-in for the capture library, written from this project's calls.
package com.ibm.eo.service;

import android.content.Context;
import android.util.DisplayMetrics;

/** Reports facts about the device the app runs on. */
public class EnvironmentalDataService {
    private final Context context;

    public EnvironmentalDataService(Context context) {
        this.context = context;
    }

    /** Display width in pixels. */
    public int getWidth() {
        return metrics().widthPixels;
    }

    /** Display height in pixels. */
    public int getHeight() {
        return metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }
}
