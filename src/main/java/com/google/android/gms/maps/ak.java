package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.RemoteException;

import com.google.android.gms.common.d;
import com.google.android.gms.e.r;
import com.google.android.gms.e.s;
import com.google.android.gms.maps.internal.cu;
import com.google.android.gms.maps.internal.j;
import com.google.android.gms.maps.model.l;

import java.util.ArrayList;
import java.util.List;

/** Extension of com.google.android.gms.e.b for Fragments */
final class ak extends com.google.android.gms.e.b {

  private final Fragment f;
  final List e = new ArrayList();
  protected s d;
  Activity g;

  ak(Fragment fragment) {
    this.f = fragment;
  }

  void a(Activity activity) {
    this.g = activity;
    h();
  }

  private void a(aq callback) {
    if (a != null) {
      ((ai) a).a(callback);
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
    // Creates the delegate only once, and only when both the activity and the delegate sink are
    // set.
    if (g == null || d == null || a != null) {
      return;
    }

    try {
      // Initializes the static map delegates before the fragment delegate is requested.
      ap.a(g);
      j remoteDelegate = cu.a(g).b(r.a(g));
      d.a(new ai(f, remoteDelegate));
      // Allow map ready listeners to be added before this delegate creation.
      for (aq callback : (List<aq>) e) {
        ((ai) a).a(callback);
      }
      // Cleared only after every queued callback was forwarded; a RemoteException midway leaves
      // the list intact.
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
