/*
 * Reads and writes AddPlaceRequest as safe-parcel data. Ids 1, 3 and 5 are strings, 2 is a LatLng,
 * 4 is a list, 6 is a Uri and 1000 is the version code. a(AddPlaceRequest, Parcel, int) writes
 * them. Both a(Parcel) and createFromParcel read them back by id into the seven-argument
 * constructor.
 */
package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class t implements Parcelable.Creator {

    /**
     * Same parsing as createFromParcel, which does not call this method, so any change to the
     * field layout must be made in both.
     */
    private static AddPlaceRequest a(Parcel parcel) {
        // Each field local starts at null or 0 and keeps that value when its id is absent.
        Uri uri = null;
        int end = a.a(parcel);
        int versionCode = 0;
        String field5 = null;
        ArrayList list = null;
        String field3 = null;
        LatLng latLng = null;
        String field1 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ('\uffff' & header) {
                case 1:
                    field1 = a.m(parcel, header);
                    break;
                case 2:
                    // Nested parcelables are read with their own CREATOR, here LatLng.CREATOR.
                    latLng = (LatLng) a.a(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    field3 = a.m(parcel, header);
                    break;
                case 4:
                    // a.t reads the list that the writer puts under id 4 from d().
                    list = a.t(parcel, header);
                    break;
                case 5:
                    field5 = a.m(parcel, header);
                    break;
                case 6:
                    uri = (Uri) a.a(parcel, header, Uri.CREATOR);
                    break;
                // For example, a header whose low 16 bits equal 1000 (0x03E8) sets versionCode.
                case 1000:
                    versionCode = a.e(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields still reads.
                    a.b(parcel, header);
            }
        }
        // The loop runs while below end, so only landing past end can fail here; that means a
        // field overran the object's size.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.b("Overread allowed size end=" + end, parcel);
        }
        return new AddPlaceRequest(versionCode, field1, latLng, field3, list, field5, uri);
    }

    /**
     * flags is passed only to the LatLng and Uri fields, which are written as nested parcelables.
     */
    static void a(AddPlaceRequest addPlaceRequest, Parcel parcel, int flags) {
        // The returned position is passed back at the end to close the object header.
        int header = com.google.android.gms.common.internal.safeparcel.c.a(parcel, 20293);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, addPlaceRequest.a(), false);
        // Written second, but the reader matches by id, so write order need not follow id order.
        com.google.android.gms.common.internal.safeparcel.c.b(parcel, 1000, addPlaceRequest.a);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, addPlaceRequest.b(), flags, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 3, addPlaceRequest.c(), false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 4, addPlaceRequest.d());
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 5, addPlaceRequest.e(), false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 6, addPlaceRequest.f(), flags, false);
        com.google.android.gms.common.internal.safeparcel.c.b(parcel, header);
    }

    private static AddPlaceRequest[] a(int size) {
        return new AddPlaceRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Uri uri = null;
        int end = a.a(parcel);
        int versionCode = 0;
        String field5 = null;
        ArrayList list = null;
        String field3 = null;
        LatLng latLng = null;
        String field1 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header select the field, as in a(Parcel).
            switch ('\uffff' & header) {
                case 1:
                    field1 = a.m(parcel, header);
                    break;
                case 2:
                    latLng = (LatLng) a.a(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    field3 = a.m(parcel, header);
                    break;
                case 4:
                    list = a.t(parcel, header);
                    break;
                case 5:
                    field5 = a.m(parcel, header);
                    break;
                case 6:
                    uri = (Uri) a.a(parcel, header, Uri.CREATOR);
                    break;
                case 1000:
                    versionCode = a.e(parcel, header);
                    break;
                default:
                    a.b(parcel, header);
            }
        }
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.b("Overread allowed size end=" + end, parcel);
        }
        // Constructor arguments follow id order: 1000, 1, 2, 3, 4, 5, 6.
        AddPlaceRequest addPlaceRequest = new AddPlaceRequest(versionCode, field1, latLng, field3, list, field5, uri);
        return addPlaceRequest;
    }

    @Override
    public final Object[] newArray(int size) {
        AddPlaceRequest[] addPlaceRequests = a(size);
        return addPlaceRequests;
    }
}
