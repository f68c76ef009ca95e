// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hms.api;

/** Result codes of {@link HuaweiApiAvailability#isHuaweiMobileServicesAvailable}. */
public final class ConnectionResult {

    /** HMS is present and usable. */
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
