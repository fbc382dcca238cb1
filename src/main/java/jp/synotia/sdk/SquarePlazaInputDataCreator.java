/*
 * Parcelable creator that rebuilds SquarePlazaInputData through its Parcel constructor and makes
 * typed arrays for the framework.
 */
package jp.synotia.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class SquarePlazaInputDataCreator implements Parcelable.Creator {
    @Override public final SquarePlazaInputData createFromParcel(Parcel in) {
        return new SquarePlazaInputData(in);
    }

    @Override public final SquarePlazaInputData[] newArray(int size) {
        return new SquarePlazaInputData[size];
    }
}
