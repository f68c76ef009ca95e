// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model;

/** The kind of a queued message; written as "type" in its JSON. */
public enum MessageType {
    CUSTOM_EVENT,
    EXCEPTION,
    SCREENVIEW,
    CONTROL,
    CONNECTION,
    LAYOUT,
    SCREENSHOT,
    GESTURE,
    GEOLOCATION,
    FORM_COMPLETION,
    PERFORMANCE,
    LIFECYCLE,
    SIGNAL,
    PUSH_REGISTRATION,
    PUSH_ACTION,
    PUSH_RECEIVED
}
