/*
 * Base for requests such as ft and fy. On failure it creates a ge holding the Status; the byte
 * constructor gives the package access to the private one.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class gd extends com.google.android.gms.games.g {
    private gd(com.google.android.gms.common.api.r client) {
        super(client);
    }

    gd(com.google.android.gms.common.api.r client, byte unused) {
        this(client);
    }

    @Override
    public final com.google.android.gms.games.snapshot.k a(Status status) {
        return new ge(this, status);
    }
}
