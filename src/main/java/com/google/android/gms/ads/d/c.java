package com.google.android.gms.ads.d;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.b.g;
import com.google.android.gms.internal.cg;

public final class c
{
    /**
     * Location, extras, flags and strings go into this shared cg rather than builder fields; each
     * build wraps it in a new cf.
     */
    final cg a = new cg();
    int b;
    /**
     * Only this int has an explicit default; the rest start at 0.
     */
    int h = 0;
    int c;
    int d;
    int e;
    int f;
    int g;
    int i;
    String j;
    int k;
    String l;
    int m;
    int n;
    String o;

    private a a()
    {
        return new a(this, (byte)0);
    }

    private c a(int value)
    {
        b = value;
        return this;
    }

    /**
     * Setting a gradient clears the solid color to fully transparent; note the parameters are
     * stored end color first.
     */
    private c a(int endColor, int startColor)
    {
        c = Color.argb(0, 0, 0, 0);
        this.d = startColor;
        this.e = endColor;
        return this;
    }

    private c a(Location location)
    {
        a.j = location;
        return this;
    }

    private c a(g extras)
    {
        a.a(extras);
        return this;
    }

    private c a(Class clazz, Bundle bundle)
    {
        a.a(clazz, bundle);
        return this;
    }

    private c a(String value)
    {
        a.b(value);
        return this;
    }

    private c a(boolean enabled)
    {
        a.a(enabled);
        return this;
    }

    private c b(Class clazz, Bundle bundle)
    {
        a.b(clazz, bundle);
        return this;
    }

    /**
     * Setting a solid color clears both gradient colors to transparent, so the two modes exclude
     * each other.
     */
    private c b(int color)
    {
        this.c = color;
        d = Color.argb(0, 0, 0, 0);
        e = Color.argb(0, 0, 0, 0);
        return this;
    }

    private c b(String value)
    {
        this.j = value;
        return this;
    }

    private c c(int value)
    {
        this.f = value;
        return this;
    }

    private c c(String value)
    {
        this.l = value;
        return this;
    }

    private c d(int value)
    {
        this.g = value;
        return this;
    }

    private c d(String value)
    {
        this.o = value;
        return this;
    }

    private c e(int value)
    {
        this.h = value;
        return this;
    }

    private c e(String value)
    {
        a.m = value;
        return this;
    }

    private c f(int value)
    {
        this.i = value;
        return this;
    }

    private c g(int value)
    {
        this.k = value;
        return this;
    }

    private c h(int value)
    {
        this.m = value;
        return this;
    }

    private c i(int value)
    {
        this.n = value;
        return this;
    }
}
