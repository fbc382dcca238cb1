/*
 * Substring test for the ee base: a("abcd", "bc", map) is true, and the map is ignored.
 */
package com.google.android.gms.i;

import java.util.Map;

final class ContainsMacro extends ee {
    private static final String containsMacroName = com.google.android.gms.internal.a.CONTAINS.toString();

    public ContainsMacro() {
        super(containsMacroName);
    }

    @Override
    protected final boolean a(String paramString1, String paramString2, Map map) {
        return paramString1.contains(paramString2);
    }
}
