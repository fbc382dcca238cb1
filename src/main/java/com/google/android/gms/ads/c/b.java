package com.google.android.gms.ads.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ki;
import com.google.android.gms.internal.kv;
import com.google.android.gms.internal.pf;

public final class b extends Activity {
  public static final String b = "InAppPurchaseActivity";
  public static final String a = "com.google.android.gms.ads.purchase.InAppPurchaseActivity";
  private ki c;

  /**
   * Forwards the result to the delegate when one was created, then always to the superclass, even
   * if the delegate call fails.
   */
  protected final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    try
    {
      if (c != null) {
        c.a(requestCode, resultCode, data);
      }
    } catch (RemoteException e) {
      pf.a(5);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // With no delegate the activity closes at once; every later callback then skips the delegate
    // through its null check.
    c = kv.a(this);
    if (c == null) {
      pf.a(5);
      finish();
      return;
    }
    try {
      c.a();
    } catch (RemoteException e) {
      pf.a(5);
      finish();
    }
  }

  protected final void onDestroy()
  {
    try
    {
      // Delegate teardown runs before the superclass so it still sees a live activity.
      if (c != null)
        c.b();
    }
    catch (RemoteException e)
    {
      pf.a(5);
    }
    super.onDestroy();
  }
}
