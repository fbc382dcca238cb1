package com.google.android.gms.ads.d;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.b.g;
import com.google.android.gms.internal.cf;

public final class a
{
    public static final int a = 0;
    public static final int b = 1;
    public static final int c = 2;
    public static final int d = 3;
    /**
     * The constant groups restart at 0, so equal ints from different groups carry different
     * meanings and must not be mixed.
     */
    public static final int f = 0;
    public static final int g = 1;
    public static final int h = 2;
    public static final int i = 3;
    public static final int j = 0;
    public static final int k = 1;
    public static final int l = 2;
    public static final String e = cf.a;
    private final int n;
    private final int o;
    private final int p;
    private final int q;
    private final int r;
    private final int s;
    private final int t;
    private final int u;
    private final String v;
    private final int w;
    private final String x;
    private final int y;
    private final int z;
    private final String A;
    private final cf m;

    /**
     * Copies every builder field once, so later changes to the builder do not reach this request;
     * only the cf part is built from the builder's cg object.
     */
    private a(c builder)
    {
        n = builder.b;
        o = builder.c;
        p = builder.d;
        q = builder.e;
        r = builder.f;
        s = builder.g;
        t = builder.h;
        u = builder.i;
        v = builder.j;
        w = builder.k;
        x = builder.l;
        y = builder.m;
        z = builder.n;
        A = builder.o;
        // The cf is given this request as well as the builder's cg data.
        m = new cf(builder.a, this);
    }

    /**
     * Package entry point used by the builder; the byte argument only selects this overload.
     */
    a(c builder, byte unused)
    {
        this(builder);
    }

    /** @deprecated */
    private g a(Class clazz)
    {
        return m.a(clazz);
    }

    private boolean a(Context context)
    {
        return m.a(context);
    }

    private Bundle b(Class clazz)
    {
        return m.b(clazz);
    }

    private Bundle c(Class clazz)
    {
        return m.c(clazz);
    }

    private Location p()
    {
        return m.e();
    }

    public final int a()
    {
        return n;
    }

    public final int b()
    {
        return o;
    }

    public final int c()
    {
        return p;
    }

    public final int d()
    {
        return q;
    }

    public final int e()
    {
        return r;
    }

    public final int f()
    {
        return s;
    }

    public final int g()
    {
        return t;
    }

    public final int h()
    {
        return u;
    }

    public final String i()
    {
        return v;
    }

    public final int j()
    {
        return w;
    }

    public final String k()
    {
        return x;
    }

    public final int l()
    {
        return y;
    }

    public final int m()
    {
        return z;
    }

    public final String n()
    {
        return A;
    }

    /**
     * Package access lets the view in this package pass the underlying cf to its ch.
     */
    final cf o()
    {
        return m;
    }
}
