/*
 * Request built by the two fs overloads that take a file name, a metadata change and contents. It
 * carries two file names, the change and the contents, and when run hands all four and itself to
 * d_2.a in constructor order. It extends gf, so a failure becomes a gg whose getters all return
 * null.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.snapshot.SnapshotContents;

final class fx extends gf {
    final fs e;
    final String a;
    final String b;
    final com.google.android.gms.games.snapshot.d c;
    final SnapshotContents d;

    fx(fs snapshotsImpl, com.google.android.gms.common.api.r client, String fromFileName, String toFileName, com.google.android.gms.games.snapshot.d metadataChange, SnapshotContents contents) {
        super(client, (byte) 0);
        this.e = snapshotsImpl;
        this.a = fromFileName;
        this.b = toFileName;
        this.c = metadataChange;
        this.d = contents;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).a(this, this.a, this.b, this.c, this.d);
    }
}
