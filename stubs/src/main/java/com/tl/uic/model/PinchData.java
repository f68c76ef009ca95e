// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model;

/** Start and end points of the two fingers of a pinch. */
public class PinchData {
    private int startX1;
    private int startY1;
    private int startX2;
    private int startY2;
    private int endX1;
    private int endY1;
    private int endX2;
    private int endY2;
    private boolean open;

    public int getStartX1() {
        return startX1;
    }

    public void setStartX1(int startX1) {
        this.startX1 = startX1;
    }

    public int getStartY1() {
        return startY1;
    }

    public void setStartY1(int startY1) {
        this.startY1 = startY1;
    }

    public int getStartX2() {
        return startX2;
    }

    public void setStartX2(int startX2) {
        this.startX2 = startX2;
    }

    public int getStartY2() {
        return startY2;
    }

    public void setStartY2(int startY2) {
        this.startY2 = startY2;
    }

    public int getEndX1() {
        return endX1;
    }

    public void setEndX1(int endX1) {
        this.endX1 = endX1;
    }

    public int getEndY1() {
        return endY1;
    }

    public void setEndY1(int endY1) {
        this.endY1 = endY1;
    }

    public int getEndX2() {
        return endX2;
    }

    public void setEndX2(int endX2) {
        this.endX2 = endX2;
    }

    public int getEndY2() {
        return endY2;
    }

    public void setEndY2(int endY2) {
        this.endY2 = endY2;
    }

    /** True when the fingers moved apart. */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
