// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model;

/** Whether a screen view starts, ends or visits a screen. */
public enum ScreenviewType {
    LOAD,
    UNLOAD,
    VISIT
}
