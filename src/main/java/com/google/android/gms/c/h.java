package com.google.android.gms.c;

import android.net.Uri;
import android.view.View;

/**
 * A target given by a URL and a view.
 */
@Deprecated
public final class h {
  public final Uri a;

  public final Uri b;

  public final int c;

  /**
   * The view must be non-null, since its id is read here; the second URL is always left null.
   */
  private h(Uri uri, View currentView) {
    a = uri;
    b = null;
    c = currentView.getId();
  }

  /**
   * The byte argument only gives this constructor a distinct signature and is ignored.
   */
  private h(Uri uri, View currentView, byte marker) {
    this(uri, currentView);
  }
}
