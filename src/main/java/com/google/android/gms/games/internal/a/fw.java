/*
 * Request built by fs.b(client, metadata). Only the metadata's c() value reaches the service
 * through d_2.i. A failure yields gb's gc result, which holds a null string.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

final class fw extends gb {
    final fs b;
    final SnapshotMetadata a;

    fw(fs snapshotsImpl, com.google.android.gms.common.api.r client, SnapshotMetadata metadata) {
        super(client, (byte) 0);
        this.b = snapshotsImpl;
        this.a = metadata;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).i(this, this.a.c());
    }
}
