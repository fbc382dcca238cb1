package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.bq;
import com.google.android.gms.maps.internal.d;

/** Remote map-ready callback of a view delegate; wraps the received map. */
final class an extends bq {

  final am b;
  final aq a;

  an(am owner, aq callback) {
    this.b = owner;
    this.a = callback;
  }

  @Override
  public void a(d d) {
    aq callback = this.a;
    callback.a(new c(d));
  }
}
