/*
 * Failure result built by fq. It keeps the failing Status and the fq that made it, holds no
 * requests, and its d() does nothing.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

import java.util.Set;

final class fr implements com.google.android.gms.games.request.k {
    final fq b;
    final Status a;

    fr(fq requestResultBase, Status status) {
        this.b = requestResultBase;
        this.a = status;
    }

    @Override
    public final int a(String str) {
        // Every ID is rejected, because this result never carries any request.
        throw new IllegalArgumentException("Unknown request ID " + str);
    }

    @Override
    public final Status a() {
        return this.a;
    }

    @Override
    public final Set b() {
        return null;
    }

    @Override
    public final void d() {
    }
}
