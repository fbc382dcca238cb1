/*
 * Wraps an ab delegate in paired boolean setters and getters and keeps no state of its own, so
 * every getter asks the delegate. Each call goes straight across, and a RemoteException is
 * rethrown wrapped in l. Method letters match the delegate's only for a, b, c and setter j; the
 * other pairs map to different delegate methods, as noted below.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.ab;
import com.google.android.gms.maps.model.l;

public final class bq {
    private final ab a;

    /**
     * The delegate is stored as given, so a null ab fails with NullPointerException on the first
     * call.
     */
    bq(ab delegate) {
        this.a = delegate;
    }

    private void a(boolean enabled) {
        try {
            this.a.a(enabled);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private boolean a() {
        try {
            return this.a.a();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private void b(boolean enabled) {
        try {
            this.a.b(enabled);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private boolean b() {
        try {
            return this.a.b();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private void c(boolean enabled) {
        try {
            this.a.c(enabled);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private boolean c() {
        try {
            return this.a.c();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    /**
     * Setter d calls the delegate's i(boolean), while getter d reads its h().
     */
    private void d(boolean enabled) {
        try {
            this.a.i(enabled);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private boolean d() {
        try {
            return this.a.h();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    /**
     * From here the letters shift down by one: e, f, g and h call the delegate's d, e, f and g,
     * for both setter and getter.
     */
    private void e(boolean enabled) {
        try {
            this.a.d(enabled);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private boolean e() {
        try {
            return this.a.d();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private void f(boolean enabled) {
        try {
            this.a.e(enabled);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private boolean f() {
        try {
            return this.a.e();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private void g(boolean enabled) {
        try {
            this.a.f(enabled);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private boolean g() {
        try {
            return this.a.f();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private void h(boolean enabled) {
        try {
            this.a.g(enabled);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private boolean h() {
        try {
            return this.a.g();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    /**
     * Setter i calls the delegate's h(boolean), yet getter i below reads its i(), while getter d
     * above reads h().
     */
    private void i(boolean enabled) {
        try {
            this.a.h(enabled);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    private boolean i() {
        try {
            return this.a.i();
        } catch (RemoteException e) {
            throw new l(e);
        }
    }

    /**
     * Setter j calls the delegate's j(boolean) and has no matching getter here.
     */
    private void j(boolean enabled) {
        try {
            this.a.j(enabled);
        } catch (RemoteException e) {
            throw new l(e);
        }
    }
}
