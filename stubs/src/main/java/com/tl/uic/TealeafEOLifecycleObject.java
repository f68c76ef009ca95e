// Stand-in for the capture library, written from this project's calls.
package com.tl.uic;

import com.ibm.eo.EOLifecycleObject;

/** The capture module as the core knows it; its name keys the capture config. */
public final class TealeafEOLifecycleObject implements EOLifecycleObject {
    private static final TealeafEOLifecycleObject INSTANCE = new TealeafEOLifecycleObject();

    private TealeafEOLifecycleObject() {
    }

    public static TealeafEOLifecycleObject getInstance() {
        return INSTANCE;
    }

    @Override
    public String name() {
        return "capture";
    }
}
