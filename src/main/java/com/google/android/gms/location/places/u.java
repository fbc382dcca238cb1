/*
 * Reads and writes AutocompleteFilter as safe-parcel data: id 1 is a boolean, id 2 a list and id
 * 1000 the version code. a(AutocompleteFilter, Parcel) writes them, a(Parcel) reads them back by
 * id, and the Creator methods delegate to these static helpers.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;

import java.util.ArrayList;

/**
 * {@link Parcelable} creator for {@link AutocompleteFilter}.
 */
public final class u implements Parcelable.Creator {

    public static AutocompleteFilter a(Parcel parcel) {
        // The defaults null, false and 0 remain when a field's id is absent.
        ArrayList list = null;
        boolean flag = false;
        int end = a.a(parcel);
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ('\uffff' & header) {
                case 1:
                    // a.c reads the boolean the writer takes from b().
                    flag = a.c(parcel, header);
                    break;
                case 2:
                    list = a.t(parcel, header);
                    break;
                case 1000:
                    versionCode = a.e(parcel, header);
                    break;
                // Unknown ids are skipped, so extra fields do not break reading.
                default:
                    a.b(parcel, header);
            }
        }
        // A position past end means a field overran the declared size, so reading fails with
        // safeparcel.b.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.b("Overread allowed size end=" + end, parcel);
        }
        AutocompleteFilter autocompleteFilter = new AutocompleteFilter(versionCode, flag, list);
        return autocompleteFilter;
    }

    static void a(AutocompleteFilter autocompleteFilter, Parcel parcel) {
        // The returned position closes the object header in the final call.
        int header = com.google.android.gms.common.internal.safeparcel.c.a(parcel, 20293);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, autocompleteFilter.b());
        // The version code comes from field a and the list from field c, while id 1 uses b().
        com.google.android.gms.common.internal.safeparcel.c.b(parcel, 1000, autocompleteFilter.a);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, autocompleteFilter.c);
        com.google.android.gms.common.internal.safeparcel.c.b(parcel, header);
    }

    private static AutocompleteFilter[] a(int size) {
        return new AutocompleteFilter[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        AutocompleteFilter autocompleteFilter = a(parcel);
        return autocompleteFilter;
    }

    @Override
    public final Object[] newArray(int size) {
        AutocompleteFilter[] autocompleteFilters = a(size);
        return autocompleteFilters;
    }
}
