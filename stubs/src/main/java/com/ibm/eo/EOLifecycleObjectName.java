// Stand-in for the capture library, written from this project's calls.
package com.ibm.eo;

/** Names a module; its name keys the module's config in {@link EOCore}. */
@FunctionalInterface
public interface EOLifecycleObjectName {
    /** The module's name. */
    String name();
}
