package com.google.android.gms.b;

public final class ae
{
    /**
     * Volatile so a logger swapped by one thread is seen by others; each method reads it once into
     * a local so a concurrent swap cannot null it mid-call.
     */
    private static volatile t a = null;

    static
    {
        a = new bl();
    }

    static void a(t logger)
    {
        ae.a = logger;
    }

    public static void a(String text)
    {
        t current = a;
        if (current != null)
            current.d(text);
    }

    public static boolean a()
    {
        // True only when a logger exists and its b() level is 0.
        return (a != null) && (a.b() == 0);
    }

    static t b()
    {
        return a;
    }

    public static void b(String text)
    {
        t current = a;
        if (current != null)
            current.b(text);
    }

    public static void c(String text)
    {
        t current = a;
        if (current != null)
            current.a(text);
    }

    public static void d(String text)
    {
        t current = a;
        if (current != null)
            current.c(text);
    }
}
