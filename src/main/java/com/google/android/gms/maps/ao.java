package com.google.android.gms.maps;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.google.android.gms.common.d;
import com.google.android.gms.e.r;
import com.google.android.gms.e.s;
import com.google.android.gms.maps.internal.cu;
import com.google.android.gms.maps.internal.m;
import com.google.android.gms.maps.model.l;

import java.util.ArrayList;
import java.util.List;

/** Extension of com.google.android.gms.e.b for map views */
final class ao extends com.google.android.gms.e.b {

  private final ViewGroup f;
  private final Context g;
  private final GoogleMapOptions h;
  final List e = new ArrayList();
  protected s d;

  ao(ViewGroup container,
                  Context context, GoogleMapOptions options) {
    this.f = container;
    this.g = context;
    this.h = options;
  }

  private void a(aq callback) {
    if (a != null) {
      ((am) a).a(callback);
    } else {
      e.add(callback);
    }
  }

  @Override
  protected void a(s delegate) {
    this.d = delegate;
    h();
  }

  public void h() {
    // Unlike ak, this needs no activity; the context and options are given at construction.
    if (d == null || a != null) {
      return;
    }

    try {
      // Options are passed directly instead of through a bundle.
      m remoteDelegate = cu.a(g).a(r.a(g), h);
      d.a(new am(f, remoteDelegate));
      // Allow map ready listeners to be added before this delegate creation.
      for (aq callback : (List<aq>) e) {
        ((am) a).a(callback);
      }
      // Cleared only after all queued callbacks were forwarded.
      e.clear();

    } catch (RemoteException e) {
      throw new l(e);
    } catch (d e) {
      /*
       * At this point the remote delegate is not available, wait for the next call of h().
       */
    }
  }
}
