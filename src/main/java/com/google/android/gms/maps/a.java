package com.google.android.gms.maps;

import com.google.android.gms.common.internal.bb;
import com.google.android.gms.e.o;

public final class a {

  //Wrapped remote object
  final o a;

  a(o delegate) {
    // A null delegate is rejected at construction, so the field is never null.
    this.a = bb.a(delegate);
  }

  //Returns the wrapped remote object
  private o a() {
    return a;
  }

}
