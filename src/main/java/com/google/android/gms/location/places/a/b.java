package com.google.android.gms.location.places.a;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.d;
import com.google.android.gms.common.e;
import com.google.android.gms.common.f;
import com.google.android.gms.common.internal.bb;
import com.google.android.gms.maps.model.LatLngBounds;

public final class b {

    //The Intent populated by this builder
    private final Intent a = new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");

    public b() {
        //force intent target package to GMS
        a.setPackage("com.google.android.gms");
    }

    //Returns an intent that can be used to invoke the PlacePicker UI.
    private Intent a(Context context) throws d, e {
        // Runs the availability check from com.google.android.gms.common.f first, so d or e are
        // thrown before the shared intent is handed out.
        f.b(context);

        return a;
    }

  //Puts these geographic bounds into the intent.
  private b a(LatLngBounds bounds) {
      // Fails fast on null bounds before anything is written into the intent.
      bb.a(bounds);
      // Stores the bounds under "latlng_bounds"; calling again overwrites the earlier value.
      com.google.android.gms.common.internal.safeparcel.d.a(bounds, a, "latlng_bounds");
      return this;
  }
}
