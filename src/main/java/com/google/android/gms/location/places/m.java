/*
 * Reads and writes PlaceReport as safe-parcel data with id-tagged fields: id 1 is an int and ids 2
 * to 4 are strings. a(PlaceReport, Parcel) writes the ids that a(Parcel) switches on, and the
 * Creator methods delegate to these static helpers.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;

/**
 * Parcelable creator for {@link PlaceReport}.
 */
public final class m implements Parcelable.Creator {

    public static final int a_3 = 0;

    public static PlaceReport a(Parcel parcel) {
        int field1 = 0;
        int end = a.a(parcel);
        String field2 = null;
        String field3 = null;
        String field4 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ('\uffff' & header) {
                case 1:
                    // Stays 0 when field 1 is absent; the strings stay null the same way.
                    field1 = a.e(parcel, header);
                    break;
                case 2:
                    field2 = a.m(parcel, header);
                    break;
                case 3:
                    field3 = a.m(parcel, header);
                    break;
                case 4:
                    field4 = a.m(parcel, header);
                    break;
                // Unknown ids are skipped by a.b, so extra fields do not break reading.
                default:
                    a.b(parcel, header);
            }
        }
        // A position past end means a field overran the object's size, so reading fails with
        // safeparcel.b.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.b("Overread allowed size end=" + end, parcel);
        } else {
            return new PlaceReport(field1, field2, field3, field4);
        }
    }

    static void a(PlaceReport report, Parcel parcel) {
        // The returned position is passed back at the end to close the object header.
        int header = com.google.android.gms.common.internal.safeparcel.c.a(parcel, 20293);
        // Each id here must match its case in a(Parcel), or the value lands in the wrong
        // constructor argument.
        com.google.android.gms.common.internal.safeparcel.c.b(parcel, 1, report.a);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, report.a(), false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 3, report.b(), false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 4, report.c(), false);
        com.google.android.gms.common.internal.safeparcel.c.b(parcel, header);
    }

    private static PlaceReport[] a(int size) {
        return new PlaceReport[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return a(size);
    }
}
