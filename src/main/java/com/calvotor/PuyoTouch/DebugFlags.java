/*
 * Holds one compile-time boolean constant for debug behaviour, set to false.
 */
package com.calvotor.PuyoTouch;

public final class DebugFlags {
    public static final boolean DEBUG = false;
}
