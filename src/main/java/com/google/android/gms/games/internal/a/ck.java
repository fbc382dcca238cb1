/*
 * Implements games.r with two methods that have the same body. Each looks up d_2 for the client
 * with the flag false and calls G() on it. Neither does anything when the lookup returns null, and
 * no RemoteException handling appears here.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.d_2;

public final class ck implements com.google.android.gms.games.r {

    @Override
    public final void a(com.google.android.gms.common.api.r google_api_client) {
        d_2 s = com.google.android.gms.games.d.a(google_api_client, false);
        if (s != null) {
                s.G();
        }
    }

    @Override
    public final void b(com.google.android.gms.common.api.r google_api_client) {
        d_2 s = com.google.android.gms.games.d.a(google_api_client, false);
        if (s != null) {
                s.G();
        }
    }
}
