/*
 * Base for requests such as fw. On failure it creates a gc holding the Status; the byte
 * constructor lets subclasses reach the private one.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class gb extends com.google.android.gms.games.g {
    private gb(com.google.android.gms.common.api.r client) {
        super(client);
    }

    gb(com.google.android.gms.common.api.r client, byte unused) {
        this(client);
    }

    @Override
    public final com.google.android.gms.games.snapshot.j a(Status status) {
        return new gc(this, status);
    }
}
