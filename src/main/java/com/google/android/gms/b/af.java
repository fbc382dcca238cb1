package com.google.android.gms.b;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class af
{
    final String d;
    final boolean c;
    final Map a = new HashMap();
    final Map b = new HashMap();

    public af(String baseUrl)
    {
        d = baseUrl;
        // c is always false here, so every method below is a no-op and the string form is empty.
        c = false;
    }

    private String a()
    {
        if (!c)
            return "";
        // Parameters are appended after the base with '&', counts first; HashMap order is not
        // fixed.
        StringBuilder builder = new StringBuilder();
        builder.append(d);
        for (String key : (Set<String>) a.keySet())
            builder.append("&").append(key).append("=").append(a.get(key));
        for (String key : (Set<String>) b.keySet())
            builder.append("&").append(key).append("=").append((String)b.get(key));
        return builder.toString();
    }

    /**
     * Adds to the running count for the key, treating a missing key as 0.
     */
    public final void a(String key, int amount)
    {
        if (c)
        {
            Integer current = (Integer)a.get(key);
            if (current == null)
                current = Integer.valueOf(0);
            Integer updated = Integer.valueOf(amount + current.intValue());
            a.put(key, updated);
        }
    }

    public final void a(String key, String value)
    {
        // Empty or null keys are dropped; a repeated key overwrites the earlier value.
        if ((c) && (!TextUtils.isEmpty(key)))
            b.put(key, value);
    }
}
