package com.google.android.gms.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public final class a_2 extends BroadcastReceiver
{
    static Object a = new Object();
    static PowerManager.WakeLock b;

    public final void onReceive(Context context, Intent intent)
    {
        // Starting the service and taking the wake lock share one lock so concurrent broadcasts do
        // not interleave.
        Intent serviceIntent = new Intent(context, b.class);
        synchronized (a)
        {
            context.startService(serviceIntent);
            try
            {
                // Level 1 is a partial wake lock; the one-second timeout releases it even if the
                // service never starts.
                PowerManager.WakeLock newLock = ((PowerManager)context.getSystemService("power")).newWakeLock(1, "Analytics WakeLock");
                b = newLock;
                b.acquire(1000L);
            }
            catch (SecurityException e)
            {
                ae.d("Analytics service at risk of not starting. For more reliable analytics, add the WAKE_LOCK permission to your manifest. See http://goo.gl/8Rd3yj for instructions.");
            }
        }
    }
}
