/*
 * Models a feature entry as an id and a name, built from server JSON or restored from a Parcel.
 * writeToParcel writes the id and then the name, and the Parcel constructor reads them back in
 * that order, so the two must change together. getFeatureIconId maps a feature id to one of five
 * bundled drawables.
 */
package jp.synotia.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特集に関する情報を保持するためのクラスです。
 *
 */
class SquareFeatureInfo implements Parcelable {

    private static final int[] FEATURE_ICONS = new int[] {
        R.drawable.noahpass_party_park_picticon_a,
        R.drawable.noahpass_party_park_picticon_b,
        R.drawable.noahpass_party_park_picticon_c,
        R.drawable.noahpass_party_park_picticon_d,
        R.drawable.noahpass_party_park_picticon_e
    };

    /**
     * Private, so instances come only from the JSON factories or a Parcel.
     */
    private SquareFeatureInfo() {
    }

    SquareFeatureInfo(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
    }

    /**
     * Any element that is not an object, or that lacks feature_id or feature_name, throws and
     * discards the whole list.
     */
    public static ArrayList createFromJSON(JSONArray array) throws JSONException {
        ArrayList features = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObj = array.getJSONObject(i);
            features.add(createFromJSON(jsonObj));
        }
        return features;
    }

    public static SquareFeatureInfo createFromJSON(JSONObject json) throws JSONException {
        SquareFeatureInfo feature = new SquareFeatureInfo();
        feature.mId = json.getInt("feature_id");
        feature.mName = json.getString("feature_name");
        return feature;
    }

    public static int getFeatureIconId(int id) {
        // Ids are 1-based: id 1 gives the first icon and id 5 gives the last, while 0, negative
        // ids or ids of 6 and above return 0.
        int index = id - 1;
        if (index >= 0 && index < FEATURE_ICONS.length) {
            return FEATURE_ICONS[index];
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild single instances and typed arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {

        @Override
        public SquareFeatureInfo[] newArray(int size) {
            return new SquareFeatureInfo[size];
        }

        @Override
        public SquareFeatureInfo createFromParcel(Parcel source) {
            return new SquareFeatureInfo(source);
        }
    };

    private int mId;
    private String mName;
}
