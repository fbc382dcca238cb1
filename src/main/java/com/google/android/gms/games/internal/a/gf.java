/*
 * Base for requests such as fu and fx. On failure it creates a gg holding the Status; the byte
 * constructor lets subclasses reach the private one.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class gf extends com.google.android.gms.games.g {
    private gf(com.google.android.gms.common.api.r client) {
        super(client);
    }

    gf(com.google.android.gms.common.api.r client, byte unused) {
        this(client);
    }

    @Override
    public final com.google.android.gms.games.snapshot.l a(Status status) {
        return new gg(this, status);
    }
}
