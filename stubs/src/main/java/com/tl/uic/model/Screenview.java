// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model;

/** A logged screen view. */
public class Screenview {
    private final String logicalPageName;
    private final ScreenviewType screenviewType;
    private final String referringLogicalPageName;
    private final String className;
    private final byte[] base64Image;

    public Screenview(String logicalPageName, ScreenviewType screenviewType, String referringLogicalPageName,
            String className, byte[] base64Image) {
        this.logicalPageName = logicalPageName;
        this.screenviewType = screenviewType;
        this.referringLogicalPageName = referringLogicalPageName;
        this.className = className;
        this.base64Image = base64Image;
    }

    public String getLogicalPageName() {
        return logicalPageName;
    }

    public ScreenviewType getScreenviewType() {
        return screenviewType;
    }

    public String getReferringLogicalPageName() {
        return referringLogicalPageName;
    }

    public String getClassName() {
        return className;
    }

    public byte[] getBase64Image() {
        return base64Image;
    }
}
