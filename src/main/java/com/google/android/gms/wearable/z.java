/*
 * Has only a private static method that returns a new y.
 */
package com.google.android.gms.wearable;

public final class z {

    private static y a() {
        return new y((byte) 0);
    }
}
