// Stand-in for Google Play services' Api (obfuscated name c): names one service a client asks for.
package com.google.android.gms.common.api;

public final class c {
    final String name;

    public c(String name) {
        this.name = name;
    }
}
