/*
 * Holds public static final objects created once, when the class is initialized; the private
 * constructor prevents instances.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.wearable.internal.be;
import com.google.android.gms.wearable.internal.bh;
import com.google.android.gms.wearable.internal.bi;

public final class w {

    public static final a a = new bi();
    public static final m b = new com.google.android.gms.wearable.internal.u();
    public static final r c = new com.google.android.gms.wearable.internal.aa();
    public static final ai d = new be();
    public static final am e = new bh();
    public static final ap f = new com.google.android.gms.wearable.internal.ao();
    public static final com.google.android.gms.common.api.k g = new com.google.android.gms.common.api.k();
    /**
     * i is declared before h because static fields initialize in order, and h must receive a
     * non-null i.
     */
    private static final com.google.android.gms.common.api.j i = new x();
    public static final com.google.android.gms.common.api.c h = new com.google.android.gms.common.api.c(i, g);

    private w() {
    }
}
