/*
 * Data buffer whose entries are agh views built from the shared DataHolder, a position and the
 * Context. Its status is read once at construction.
 */
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.a;
import com.google.android.gms.internal.agh;

public final class f extends a implements com.google.android.gms.common.api.ae {
    /**
     * May be null; ac creates f with a null Context, and it goes straight to each agh.
     */
    private final Context b;
    private final Status c;

    public f(DataHolder dataHolder, Context context) {
        super(dataHolder);
        this.b = context;
        // e() is called on dataHolder, so the holder must be non-null.
        c = new Status(dataHolder.e());
    }

    private e a(int position) {
        agh place = new agh(a, position, b);
        return place;
    }

    @Override
    public final Status a() {
        return c;
    }

    @Override
    public final Object b(int position) {
        agh place = new agh(a, position, b);
        return place;
    }
}
