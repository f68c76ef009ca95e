// Stand-in for the capture library, written from this project's calls.
package com.ibm.eo.util;

import java.util.Map;

/** Helpers to let go of held objects. */
public final class GCUtil {
    private GCUtil() {
    }

    /** Empties the map; a null map is left alone. */
    public static void clean(Map<?, ?> map) {
        if (map != null) {
            map.clear();
        }
    }
}
