// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.hms.common;

/** Thrown or reported when an HMS call is refused. */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Message only here; the real ApiException carries a Status and a status code.
     */
    public ApiException(String message) {
        super(message);
    }
}
