/*
 * Macro registered under CONTAINER_VERSION whose a(Map) ignores its arguments and returns the
 * constructor's string through en.a, or en.g() when that string is null.
 */
package com.google.android.gms.i;

import java.util.Map;

final class ContainerVersionMacro extends am {
    private static final String containerVersionKey = com.google.android.gms.internal.a.CONTAINER_VERSION.toString();
    private final String value;

    public ContainerVersionMacro(String paramString) {
        super(containerVersionKey);
        this.value = paramString;
    }

    @Override
    public final com.google.android.gms.internal.ez a(Map map) {
        return this.value == null ? en.g() : en.a((Object) this.value);
    }

    @Override
    public final boolean a() {
        return true;
    }
}
