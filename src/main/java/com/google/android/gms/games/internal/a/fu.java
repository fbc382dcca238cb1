/*
 * Request built by fs for the filename open. It keeps the filename and conflict policy, and when
 * run passes them to d_2.a together with itself and b.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class fu extends gf {
    final fs d;
    final String a;
    final boolean b;
    final int c;

    fu(fs snapshotsImpl, com.google.android.gms.common.api.r client, String filename, int conflictPolicy) {
        super(client, (byte) 0);
        this.d = snapshotsImpl;
        this.a = filename;
        // b is always false for every fu, because this constructor takes no value for it.
        this.b = false;
        this.c = conflictPolicy;
    }

    @Override
    protected final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).a(this, this.a, this.b, this.c);
    }
}
