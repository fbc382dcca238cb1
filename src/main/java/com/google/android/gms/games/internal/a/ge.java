/*
 * Failure result built by gd. It returns the stored Status, and d() does nothing.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class ge implements com.google.android.gms.games.snapshot.k {
    final gd b;
    final Status a;

    ge(gd snapshotContentsResultBase, Status status) {
        this.b = snapshotContentsResultBase;
        this.a = status;
    }

    @Override
    public final Status a() {
        return this.a;
    }

    @Override
    public final com.google.android.gms.games.snapshot.c b() {
        // Unlike the other failure results here, this does not return null: each call builds a new
        // snapshot.c over DataHolder.b(14).
        return new com.google.android.gms.games.snapshot.c(DataHolder.b(14));
    }

    @Override
    public final void d() {
    }
}
