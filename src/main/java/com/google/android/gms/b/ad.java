package com.google.android.gms.b;

final class ad
    implements ai
{
    private final long a;
    private final int b;
    private final Object e;
    private double c;
    private long d;
    private final String f;

    /**
     * Token bucket: 60 tokens, one refilled every 2000 ms, starting full.
     */
    private ad(String name)
    {
        e = new Object();
        b = 60;
        c = b;
        a = 2000L;
        this.f = name;
    }

    public ad(String name, byte unused)
    {
        this(name);
    }

    public final boolean a()
    {
        boolean allowed = false;
        synchronized (e)
        {
            long now = System.currentTimeMillis();
            // Refill only below capacity; d is always updated, so time spent full is not credited
            // later.
            if (c < b)
            {
                // Refill tokens for the time elapsed since the last call.
                double refill = (double) (now - d) / a;
                // Example: 5000 ms since the last call adds 2.5 tokens, capped at 60.
                if (refill > 0.0D)
                    c = Math.min(b, c + refill);
            }
            d = now;
            if (c >= 1.0D)
            {
                c -= 1.0D;
                allowed = true;
            }
            else
            {
                // Rejected calls still reset the clock but consume nothing.
                ae.d("Excessive " + f + " detected; call ignored.");
            }
        }
        return allowed;
    }
}
