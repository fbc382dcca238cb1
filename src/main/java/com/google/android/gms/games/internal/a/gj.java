/*
 * Request built by gh.i for a match id. It extends hb, and when run passes the id and itself to
 * d_2.g.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class gj extends hb {
    final gh b;
    final String a;

    gj(gh turnBasedMatchesImpl, com.google.android.gms.common.api.r client, String matchId) {
        super(client, (byte) 0);
        this.b = turnBasedMatchesImpl;
        this.a = matchId;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).g(this, this.a);
    }
}
