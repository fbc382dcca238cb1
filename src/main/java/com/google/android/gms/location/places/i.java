/*
 * Deprecated holder of filter options; a() copies its collections and wraps its array to build a
 * PlaceFilter.
 */
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@Deprecated
public final class i {
    Collection a = null;
    boolean b = false;
    Collection c = null;
    String[] d = null;

    private i() {
    }

    i(byte ignored) {
        this();
    }

    private PlaceFilter a() {
        // Null collections stay null; non-null ones are copied into new ArrayLists.
        ArrayList arrayList = this.a != null ? new ArrayList(this.a) : null;
        ArrayList arrayList2 = this.c != null ? new ArrayList(this.c) : null;
        // Arrays.asList is a fixed-size view backed by d, not a copy.
        List asList = this.d != null ? Arrays.asList(this.d) : null;
        return new PlaceFilter(arrayList, this.b, asList, arrayList2);
    }
}
