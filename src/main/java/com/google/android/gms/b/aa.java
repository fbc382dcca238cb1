package com.google.android.gms.b;

final class aa
    implements bh
{
    /**
     * -1 means unset for both ints; the flag counts as true only when exactly 1.
     */
    int e = -1;
    String a;
    String b;
    String c;
    int d = -1;

    private boolean a()
    {
        return a != null;
    }

    private String b()
    {
        return a;
    }

    private boolean c()
    {
        return b != null;
    }

    private String d()
    {
        return b;
    }

    private boolean e()
    {
        return c != null;
    }

    private String f()
    {
        return c;
    }

    /**
     * Any value of zero or above counts as set, not just -1 being absent.
     */
    private boolean g()
    {
        return d >= 0;
    }

    private int h()
    {
        return d;
    }

    private boolean i()
    {
        return e != -1;
    }

    private boolean j()
    {
        return e == 1;
    }
}
