/*
 * Request built by fs from a snapshot and a metadata change. When run, it forwards both and itself
 * to d_2.a. A failure goes through fz, which yields a ga whose metadata is null.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.snapshot.Snapshot;

final class fv extends fz {
    final fs c;
    final Snapshot a;
    final com.google.android.gms.games.snapshot.d b;

    fv(fs snapshotsImpl, com.google.android.gms.common.api.r client, Snapshot snapshot, com.google.android.gms.games.snapshot.d diff) {
        super(client, (byte) 0);
        this.c = snapshotsImpl;
        this.a = snapshot;
        this.b = diff;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).a(this, this.a, this.b);
    }
}
