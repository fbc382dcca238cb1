/*
 * Wraps an aq callback for the j delegate: the d it reports is wrapped in c and passed to aq.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.d;

final class bk extends com.google.android.gms.maps.internal.bq {
    final bj b;
    final aq a;

    bk(bj owner, aq callback) {
        this.b = owner;
        this.a = callback;
    }

    @Override
    public final void a(d delegate) {
        this.a.a(new c(delegate));
    }
}
