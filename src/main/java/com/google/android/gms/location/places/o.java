/*
 * Static registry of two k keys, two c entries built from afj and afx with those keys, and the d
 * and g implementations afe and aft.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.internal.afe;
import com.google.android.gms.internal.afj;
import com.google.android.gms.internal.aft;
import com.google.android.gms.internal.afx;

public final class o {

    public static final com.google.android.gms.common.api.k a = new com.google.android.gms.common.api.k();
    public static final com.google.android.gms.common.api.k b = new com.google.android.gms.common.api.k();
    /**
     * Needs a and b declared above, since static fields initialize in textual order and would
     * still be null here otherwise.
     */
    public static final com.google.android.gms.common.api.c c = new com.google.android.gms.common.api.c(new afj(), a);
    public static final com.google.android.gms.common.api.c d = new com.google.android.gms.common.api.c(new afx(), b);
    public static final d e = new afe();
    public static final g f = new aft();

    private o() {
    }
}
