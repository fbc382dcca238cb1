/*
 * Failure result built by gf. Only a() carries data: it returns the stored Status.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;

final class gg implements com.google.android.gms.games.snapshot.l {
    final gf b;
    final Status a;

    gg(gf snapshotOpenResultBase, Status status) {
        this.b = snapshotOpenResultBase;
        this.a = status;
    }

    @Override
    public final Status a() {
        return this.a;
    }

    /**
     * b, c, e and f all return null, so a caller must check the Status before using any snapshot,
     * string or contents.
     */
    @Override
    public final Snapshot b() {
        return null;
    }

    @Override
    public final String c() {
        return null;
    }

    @Override
    public final Snapshot e() {
        return null;
    }

    @Override
    public final SnapshotContents f() {
        return null;
    }
}
