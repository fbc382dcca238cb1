/*
 * Treats a string as empty when it is null or has zero length.
 */
package com.calvotor.PuyoTouch;

public final class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
