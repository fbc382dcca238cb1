/*
 * Abstract base for requests whose failure result is an fr holding only the failing Status. The
 * byte-taking constructor lets same-package subclasses reach the private one.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class fq extends com.google.android.gms.games.g {
    private fq(com.google.android.gms.common.api.r client) {
        super(client);
    }

    fq(com.google.android.gms.common.api.r client, byte unused) {
        this(client);
    }

    @Override
    public final com.google.android.gms.games.request.k a(Status status) {
        return new fr(this, status);
    }
}
