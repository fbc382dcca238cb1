/*
 * Popup description parsed from server JSON and passed between components as a Parcelable; the
 * dialog receives it through its arguments bundle. createFromJSON maps one object, and
 * createListFromJSON applies it to each element of data_list. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package jp.synotia.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquarePopupInfo implements Parcelable {
    public static final int POPUP_TYPE_NOTICE = 1;
    public static final int POPUP_TYPE_AD = 2;

    public static final int MATERIAL_TYPE_IMAGE = 0;
    public static final int MATERIAL_TYPE_MOVIE = 1;

    private String mId;
    private int mPopupType;
    private int mMaterialType;
    private int mDisplayTiming;
    private String mLinkUrl;
    private String mDataUrl;
    private Date mStartDate;
    private Date mEndDate;

    public String getId() { return mId; }
    public int getPopupType() { return mPopupType; }
    public int getMaterialType() { return mMaterialType; }
    public int getDisplayTiming() { return mDisplayTiming; }
    public String getLinkUrl() { return mLinkUrl; }
    public String getDataUrl() { return mDataUrl; }
    public Date getStartDate() { return mStartDate; }
    public Date getEndDate() { return mEndDate; }

    /**
     * Every key read here is required. A missing key makes getString or getInt throw
     * JSONException, which also aborts the whole list in createListFromJSON.
     */
    public static SquarePopupInfo createFromJSON(JSONObject json) throws JSONException {
        SquarePopupInfo data = new SquarePopupInfo();

         data.mId = json.getString("popup_id");
         data.mPopupType = json.getInt("popup_type");

        // String matching means any value other than "movie" becomes an image, so "gif" maps to
        // MATERIAL_TYPE_IMAGE.
        if("movie".equals(json.getString("material_type")))
            data.mMaterialType = MATERIAL_TYPE_MOVIE;
        else
            data.mMaterialType = MATERIAL_TYPE_IMAGE;

        // Likewise, any value other than "close", including an unknown one, is stored as the open
        // timing.
        if("close".equals(json.getString("disp_timing")))
            data.mDisplayTiming = SquarePopup.DISPLAY_TIMING_CLOSE;
        else
            data.mDisplayTiming = SquarePopup.DISPLAY_TIMING_OPEN;

        data.mLinkUrl = json.getString("link_url");
        data.mDataUrl = json.getString("data");
        data.mStartDate = SquareUtil.stringToDate(json.getString("start_date"));
        data.mEndDate = SquareUtil.stringToDate(json.getString("end_date"));

        return data;
    }

    /**
     * Instances come only from JSON parsing or from the Parcel constructor.
     */
    private SquarePopupInfo() {}

    public static ArrayList<SquarePopupInfo> createListFromJSON(JSONObject json) throws JSONException {
        JSONArray jsonArray = json.getJSONArray("data_list");
        // The list capacity is preset to the array length. An empty data_list gives an empty list,
        // not null.
        ArrayList<SquarePopupInfo> result = new ArrayList<SquarePopupInfo>(jsonArray.length());

        for(int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            result.add(SquarePopupInfo.createFromJSON(obj));
        }

        return result;
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * The read order mirrors writeToParcel field for field: strings and ints first, then the two
     * dates.
     */
    SquarePopupInfo(Parcel in) {
        mId = in.readString();
        mPopupType = in.readInt();
        mMaterialType = in.readInt();
        mDisplayTiming = in.readInt();
        mLinkUrl = in.readString();
        mDataUrl = in.readString();
        // Dates travel as epoch milliseconds and are rebuilt from the longs.
        mStartDate = new Date(in.readLong());
        mEndDate = new Date(in.readLong());
    }

    /**
     * The Parcelable machinery looks up this static CREATOR field to rebuild instances, for
     * example when dialog arguments are restored.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public SquarePopupInfo createFromParcel(Parcel source) {
            return new SquarePopupInfo(source);
        }

        @Override
        public SquarePopupInfo[] newArray(int size) {
            return new SquarePopupInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeInt(mPopupType);
        dest.writeInt(mMaterialType);
        dest.writeInt(mDisplayTiming);
        dest.writeString(mLinkUrl);
        dest.writeString(mDataUrl);
        // The dates are written as getTime() milliseconds so that the constructor can rebuild them
        // as Date values.
        dest.writeLong(mStartDate.getTime());
        dest.writeLong(mEndDate.getTime());
    }
}
