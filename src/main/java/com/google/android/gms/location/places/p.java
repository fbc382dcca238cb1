/*
 * Options object that copies the string from an r builder at construction.
 */
package com.google.android.gms.location.places;

public final class p implements com.google.android.gms.common.api.h {

    public final String a;

    private p(r builder) {
        a = builder.a;
    }

    p(r builder, byte ignored) {
        this(builder);
    }
}
