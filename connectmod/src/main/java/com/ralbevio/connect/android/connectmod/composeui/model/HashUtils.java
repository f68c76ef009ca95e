/*
 * Folds a boolean into a running hash by adding Boolean's hash value, then multiplying by prime.
 */
package com.ralbevio.connect.android.connectmod.composeui.model;

public abstract class HashUtils {
    public static int combineHash(boolean b, int hashCode, int prime) {
        // Same value as Boolean.hashCode(b)
        int v = (b ? 1231 : 1237);
        return (v + hashCode) * prime;
    }
}
