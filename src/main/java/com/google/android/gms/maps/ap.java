/*
 * Fetches the remote creator and stores its two static delegates. It returns 0 on success or the
 * error code carried by a caught d.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.d;
import com.google.android.gms.common.internal.bb;
import com.google.android.gms.maps.internal.cu;
import com.google.android.gms.maps.model.internal.g;
import com.google.android.gms.maps.model.l;

/**
 * Sets up the static map delegates from the remote creator.
 */
public final class ap {

  private ap() {}

  private static void a(com.google.android.gms.maps.internal.al delegate) {
    try {
      // b.a is overwritten on every call, while model.b.k keeps the first delegate that was set.
      b.a = bb.a(delegate.a());
      g modelDelegate = delegate.b();
      if (com.google.android.gms.maps.model.b.k == null) {
        com.google.android.gms.maps.model.b.k = bb.a(modelDelegate);
      }
    } catch (RemoteException e) {
      throw new l(e);
    }
  }

  public static int a(Context context) {
    bb.a(context);
    try {
      com.google.android.gms.maps.internal.al delegate = cu.a(context);
      a(delegate);
      return 0;
    } catch (d e) {
      // The code comes from field a of the caught d; a RemoteException surfaces as l instead.
      return e.a;
    }
  }
}
