// Stand-in for the capture library, written from this project's calls.
package com.ibm.eo.model;

/** Log levels of messages. */
public enum EOMonitoringLevel {
    kEOMonitoringLevelInfo(1);

    private final int value;

    EOMonitoringLevel(int value) {
        this.value = value;
    }

    /** The numeric level written in messages. */
    public int getValue() {
        return value;
    }
}
