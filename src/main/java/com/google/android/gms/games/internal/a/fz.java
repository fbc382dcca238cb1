/*
 * Base for snapshot requests such as fv. On failure it produces a ga that carries the Status and
 * null metadata; the byte constructor exposes the private one to the package.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class fz extends com.google.android.gms.games.g {
    private fz(com.google.android.gms.common.api.r client) {
        super(client);
    }

    fz(com.google.android.gms.common.api.r client, byte unused) {
        this(client);
    }

    @Override
    public final com.google.android.gms.games.snapshot.i a(Status status) {
        return new ga(this, status);
    }
}
