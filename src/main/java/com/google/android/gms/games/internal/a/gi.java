/*
 * Request built by gh from a match config. It keeps the config and, when run, passes it and itself
 * to d_2.a; its failure handling comes from gx.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class gi extends gx {
    final gh b;
    final com.google.android.gms.games.multiplayer.turnbased.d a;

    gi(gh turnBasedMatchesImpl, com.google.android.gms.common.api.r client, com.google.android.gms.games.multiplayer.turnbased.d matchConfig) {
        super(client, (byte) 0);
        this.b = turnBasedMatchesImpl;
        this.a = matchConfig;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).a(this, this.a);
    }
}
