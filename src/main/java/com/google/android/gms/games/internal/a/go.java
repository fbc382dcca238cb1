/*
 * Request built by gh.b for a single match id. It extends gx, and when run passes the id and
 * itself to d_2.d.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class go extends gx {
    final gh b;
    final String a;

    go(gh turnBasedMatchesImpl, com.google.android.gms.common.api.r client, String matchId) {
        super(client, (byte) 0);
        this.b = turnBasedMatchesImpl;
        this.a = matchId;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).d(this, this.a);
    }
}
