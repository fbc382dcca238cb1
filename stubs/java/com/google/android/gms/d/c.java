// Stand-in for Google Play services' AppStateManager (obfuscated name d.c): its API and scope.
package com.google.android.gms.d;

import com.google.android.gms.common.api.Scope;

public final class c {
    /** The AppState API. */
    public static final com.google.android.gms.common.api.c c = new com.google.android.gms.common.api.c("AppStateManager.API");
    /** The AppState scope. */
    public static final Scope b = new Scope("https://www.googleapis.com/auth/appstate");

    private c() {
    }
}
