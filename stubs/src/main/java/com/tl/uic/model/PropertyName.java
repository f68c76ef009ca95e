// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.model;

/** The name a view is known by in messages. */
public class PropertyName {
    private final String id;

    public PropertyName(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
