/*
 * Request built with no client, whose strings a and b are set after construction. Running it
 * passes both to d_2.d.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.games.internal.d_2;

final class gl extends gx {
    String a;
    String b;

    protected gl() {
        super(null, (byte) 0);
    }

    @Override
    protected final void a(com.google.android.gms.common.api.i gamesClient) throws RemoteException {
        ((d_2) gamesClient).d(this, this.a, this.b);
    }
}
