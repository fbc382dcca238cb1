/*
 * Parcelable creator that rebuilds SquarePlazaInfo objects through their Parcel constructor and
 * allocates typed arrays of them.
 */
package jp.synotia.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class SquarePlazaInfoCreator implements Parcelable.Creator {
    @Override public final SquarePlazaInfo createFromParcel(Parcel in) {
        return new SquarePlazaInfo(in);
    }

    @Override public final SquarePlazaInfo[] newArray(int size) {
        return new SquarePlazaInfo[size];
    }
}
