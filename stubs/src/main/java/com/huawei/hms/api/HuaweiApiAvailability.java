// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hms.api;

import android.content.Context;

/** Tells whether HMS can be used; this stand-in always says it can. */
public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Returns {@link ConnectionResult#SUCCESS}, as on a device with HMS. */
    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
