/*
 * Request built by fs for the boolean load. When run, it casts the given client object to d_2 and
 * calls e with itself and the stored allowDelete flag.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class ft extends gd {
    final fs b;
    final boolean a;

    ft(fs snapshotsImpl, com.google.android.gms.common.api.r client, boolean allowDelete) {
        super(client, (byte) 0);
        this.b = snapshotsImpl;
        this.a = allowDelete;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).e(this, this.a);
    }
}
