// Stand-in for the capture library, written from this project's calls.
package com.ibm.eo;

/** A module known to {@link EOCore}. */
public interface EOLifecycleObject extends EOLifecycleObjectName {
}
