// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model;

/** A queued gesture message kept until the next flush. */
public class GesturePlaceHolder {
    private final ClientMessageHeader message;

    public GesturePlaceHolder(ClientMessageHeader message) {
        this.message = message;
    }

    public ClientMessageHeader getMessage() {
        return message;
    }
}
