// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model.kotlin;

/** How the page of a performance event was reached. */
public enum TLFPerformanceNavigationType {
    NAVIGATE,
    RELOAD,
    BACK_FORWARD,
    RESERVED
}
