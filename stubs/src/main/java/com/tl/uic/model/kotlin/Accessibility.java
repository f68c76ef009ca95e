// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model.kotlin;

/** Accessibility data of an element, matched against the mask lists. */
public class Accessibility {
    private String label;
    private String hint;
    private String id;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
