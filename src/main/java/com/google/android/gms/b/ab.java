package com.google.android.gms.b;

import android.text.TextUtils;

public final class ab
{
    String a;
    /**
     * Defaults to https; only a url starting with "http:" in any case switches it.
     */
    String e = "https:";
    final long c;
    final long b;
    String d;
    private final String f;

    public ab(long startTimeMillis, long endTimeMillis, String tag) {
        a = null;
        this.b = startTimeMillis;
        this.c = endTimeMillis;
        this.f = tag;
    }

    private String a() {
        return a;
    }

    private void a(String hostname) {
        this.a = hostname;
    }

    private long b() {
        return b;
    }

    private void b(String url) {
        // Null or blank urls leave both the url and the scheme unchanged.
        if ((url != null) && (!TextUtils.isEmpty(url.trim()))) {
            this.d = url;
            String lowerCaseUrl = url.toLowerCase();
            if (lowerCaseUrl.startsWith("http:")) {
                this.e = "http:";
            }
        }
    }

    private long c() {
        return c;
    }

    private String d() {
        return e;
    }
}
