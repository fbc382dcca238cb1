/*
 * Reads and writes zzj as safe-parcel data, where each field carries an id and is read back by id
 * in any order. a(zzj, Parcel) writes ids 1, 2 and 1000. a(Parcel) reads those ids into the zzj
 * constructor, and the Creator methods delegate to the static helpers.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;

public final class ah implements Parcelable.Creator {

    public static zzj a(Parcel parcel) {
        int field2 = 0;
        // Position just past this object's data; the loop stops there.
        int end = a.a(parcel);
        String field1 = null;
        // Stays 0 if field 1000 is absent.
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ('\uffff' & header) {
                case 1:
                    field1 = a.m(parcel, header);
                    break;
                case 2:
                    field2 = a.e(parcel, header);
                    break;
                // For example, a header whose low 16 bits are 0x03E8 (1000) lands here.
                case 1000:
                    versionCode = a.e(parcel, header);
                    break;
                // Unknown ids are skipped, so a parcel with extra fields still reads.
                default:
                    a.b(parcel, header);
            }
        }
        // A position past end means a field overran the object's size, so the parcel is rejected.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.b("Overread allowed size end=" + end, parcel);
        }
        return new zzj(versionCode, field1, field2);
    }

    static void a(zzj entity, Parcel parcel) {
        // The returned position is passed back at the end to close the object header.
        int objectHeaderPosition = com.google.android.gms.common.internal.safeparcel.c.a(parcel, 20293);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, entity.f, false);
        // The reader matches by id, so write order need not follow id order.
        com.google.android.gms.common.internal.safeparcel.c.b(parcel, 1000, entity.e);
        com.google.android.gms.common.internal.safeparcel.c.b(parcel, 2, entity.g);
        com.google.android.gms.common.internal.safeparcel.c.b(parcel, objectHeaderPosition);
    }

    private static zzj[] a(int size) {
        return new zzj[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        zzj entity = a(parcel);
        return entity;
    }

    @Override
    public final Object[] newArray(int size) {
        zzj[] entities = a(size);
        return entities;
    }
}
