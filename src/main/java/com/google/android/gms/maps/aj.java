package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.bq;
import com.google.android.gms.maps.internal.d;

/** Remote map-ready callback of a fragment delegate; wraps the received map. */
final class aj extends bq {

  final ai b;
  final aq a;

  aj(ai owner, aq callback) {
    this.b = owner;
    this.a = callback;
  }

  @Override
  public void a(d d) {
    aq callback = this.a;
    callback.a(new c(d));
  }
}
