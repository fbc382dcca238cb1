/*
 * Data buffer whose entries are afd views made on demand from the shared DataHolder and a
 * position. Its status is rebuilt from the holder on every a() call.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.a;
import com.google.android.gms.common.internal.ay;
import com.google.android.gms.internal.afd;

public final class c extends a implements com.google.android.gms.common.api.ae {

    public c(DataHolder dataHolder) {
        super(dataHolder);
    }

    private a_2 a(int position) {
        afd prediction = new afd(a, position);
        return prediction;
    }

    @Override
    public final Status a() {
        Status status = new Status(a.e());
        return status;
    }

    @Override
    public final Object b(int position) {
        // Nothing is cached, so each call for the same position gives a new afd.
        afd prediction = new afd(a, position);
        return prediction;
    }

    @Override
    public final String toString() {
        return ay.a(this).a("status", a()).toString();
    }
}
