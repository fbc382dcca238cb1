/*
 * Data buffer whose entries are agc views built from the shared DataHolder, a position and a
 * Context. It also reads an attribution string from the holder's extras once, at construction.
 */
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.a;
import com.google.android.gms.common.internal.ay;
import com.google.android.gms.internal.agc;

public final class k extends a implements com.google.android.gms.common.api.ae {
    /**
     * The constructor always sets this to 100.
     */
    private final int d;
    private final Status e;
    private final String b;
    private final Context c;

    public k(DataHolder dataHolder, Context context) {
        super(dataHolder);
        this.c = context;
        e = new Status(dataHolder.e());
        d = 100;
        // Attributions are null when f() gives no extras bundle; Bundle.getString also returns
        // null when the key is missing.
        if (dataHolder != null && dataHolder.f() != null) {
            b = dataHolder.f().getString("com.google.android.gms.location.places.PlaceLikelihoodBuffer.ATTRIBUTIONS_EXTRA_KEY");
        } else {
            b = null;
        }
    }

    private j a(int position) {
        agc likelihood = new agc(a, position, c);
        return likelihood;
    }

    private CharSequence h() {
        return b;
    }

    @Override
    public final Status a() {
        return e;
    }

    @Override
    public final Object b(int position) {
        agc likelihood = new agc(a, position, c);
        return likelihood;
    }

    @Override
    public final String toString() {
        // Shows the attribution text next to the status.
        return ay.a(this).a("status", e).a("attributions", b).toString();
    }
}
