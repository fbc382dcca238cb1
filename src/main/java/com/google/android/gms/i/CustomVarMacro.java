/*
 * Macro under CUSTOM_VAR that looks up the value named by its NAME argument in the i given at
 * construction, falling back to DEFAULT_VALUE.
 */
package com.google.android.gms.i;

import java.util.Map;

final class CustomVarMacro extends am {
    private static final String customVarKey = com.google.android.gms.internal.a.CUSTOM_VAR.toString();
    private static final String nameKey = com.google.android.gms.internal.bc.NAME.toString();
    private static final String defaultValueKey = com.google.android.gms.internal.bc.DEFAULT_VALUE.toString();
    private final i dataLayer;

    public CustomVarMacro(i paramDataLayer) {
        super(customVarKey, new String[]{nameKey});
        this.dataLayer = paramDataLayer;
    }

    @Override
    public final com.google.android.gms.internal.ez a(Map map) {
        // The NAME entry is turned into a string by en.a and looked up through dataLayer.b.
        Object value = this.dataLayer.b(en.a((com.google.android.gms.internal.ez) map.get(nameKey)));
        if (value != null) {
            return en.a(value);
        }
        // The DEFAULT_VALUE entry is returned as it is, without the en.a wrapping a found value
        // gets; with neither, en.g() is returned.
        com.google.android.gms.internal.ez defaultValue = (com.google.android.gms.internal.ez) map.get(defaultValueKey);
        return defaultValue != null ? defaultValue : en.g();
    }

    @Override
    public final boolean a() {
        return false;
    }
}
