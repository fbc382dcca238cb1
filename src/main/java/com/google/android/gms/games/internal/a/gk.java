/*
 * Request built with no client, whose strings a and b are left for the caller to fill. Running it
 * passes both to d_2.c.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class gk extends gx {
    String a;
    String b;

    protected gk() {
        super(null, (byte) 0);
    }

    @Override
    protected final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).c(this, this.a, this.b);
    }
}
