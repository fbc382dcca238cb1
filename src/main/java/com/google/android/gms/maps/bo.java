/*
 * Wraps an ar callback for the v delegate: the s it reports is wrapped in at and passed to ar.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.co;
import com.google.android.gms.maps.internal.s;

final class bo extends co {
    final bn b;
    final ar a;

    bo(bn owner, ar callback) {
        this.b = owner;
        this.a = callback;
    }

    @Override
    public final void a(s delegate) {
        this.a.a(new at(delegate));
    }
}
