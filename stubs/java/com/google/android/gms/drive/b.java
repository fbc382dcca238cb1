// Stand-in for Google Drive's Drive class (obfuscated name b): its API and scope.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.c;

public final class b {
    /** The Drive API. */
    public static final c c = new c("Drive.API");
    /** The app folder scope. */
    public static final Scope f = new Scope("https://www.googleapis.com/auth/drive.appdata");

    private b() {
    }
}
