package com.google.android.gms.location.places;

public final class r {

    String a;

    private static String a(r builder) {
        return builder.a;
    }

    public final p a() {
        return new p(this, (byte) 0);
    }

}
