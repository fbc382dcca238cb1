/*
 * Failure result built by gb. It returns the stored Status, and b() always gives null, so the
 * status must be checked first.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class gc implements com.google.android.gms.games.snapshot.j {
    final gb b;
    final Status a;

    gc(gb snapshotIdResultBase, Status status) {
        this.b = snapshotIdResultBase;
        this.a = status;
    }

    @Override
    public final Status a() {
        return this.a;
    }

    @Override
    public final String b() {
        return null;
    }
}
