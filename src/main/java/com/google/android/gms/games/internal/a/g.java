/*
 * Request extending n. It stores an account string next to the id passed to n's constructor. When
 * run, it passes only that string and itself to d_2.b.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class g extends n {
    final a b;
    final String a;

    g(a achievementsImpl, String id, com.google.android.gms.common.api.r client, String accountNameOrId) {
        super(id, client);
        this.b = achievementsImpl;
        this.a = accountNameOrId;
    }

    @Override
    public final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).b(this, this.a);
    }
}
