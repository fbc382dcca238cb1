/*
 * Failure result built by fz. It returns the stored Status, and b() always returns null metadata,
 * so callers must check the status before using b().
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

final class ga implements com.google.android.gms.games.snapshot.i {
    final fz b;
    final Status a;

    ga(fz snapshotMetadataResultBase, Status status) {
        this.b = snapshotMetadataResultBase;
        this.a = status;
    }

    @Override
    public final Status a() {
        return this.a;
    }

    @Override
    public final SnapshotMetadata b() {
        return null;
    }
}
