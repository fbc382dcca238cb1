package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of friends (name, icon and members), registered, updated and deleted on the server.
 * A new group has no id until registerToServer succeeds.
 */
class SquareGroupInfo implements Parcelable {
    private String mId = null;
    private String mName = null;
    private String mIconUrl = null;
    private ArrayList<SquareFriendInfo> mMemberList = new ArrayList<SquareFriendInfo>();

    public SquareGroupInfo() {
    }

    @SuppressWarnings("unchecked")
    private SquareGroupInfo(Parcel in) {
        // Same order as writeToParcel.
        mId = in.readString();
        mName = in.readString();
        mIconUrl = in.readString();
        in.readTypedList(mMemberList, SquareFriendInfo.CREATOR);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public ArrayList<SquareFriendInfo> getMemberList() {
        return mMemberList;
    }

    public void clearMember() {
        mMemberList.clear();
    }

    public void addMember(SquareFriendInfo member) {
        mMemberList.add(member);
    }

    ArrayList<String> memberIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (SquareFriendInfo member : mMemberList) {
            ids.add(member.getSquareId());
        }
        return ids;
    }

    /**
     * Registers the group, with the icon when one is given. The group id and icon URL that the
     * server answers are kept.
     */
    public void registerToServer(Context context, final Bitmap icon, OnFinishedListener<Void> listener) {
        sendToServer(context, "register group", icon, listener);
    }

    /**
     * Sends the name, members and, when one is given, a new icon of an already registered group.
     */
    public void updateToServer(Context context, final Bitmap icon, OnFinishedListener<Void> listener) {
        sendToServer(context, "update group", icon, listener);
    }

    private void sendToServer(Context context, String taskName, final Bitmap icon,
            OnFinishedListener<Void> listener) {
        final String name = mName;
        final ArrayList<String> ids = memberIds();
        final String groupId = mId;
        SquareThread.getHandler().post(new SquareNetworkTask<Void>(context, taskName, listener) {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                String fileName = null;
                byte[] file = null;
                if (icon != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                    file = out.toByteArray();
                    fileName = SquareUtil.createDummyFileName("png");
                }
                // Like uploadUserIcon's callers, the file name goes in the second slot and the
                // type in the fourth: requestAPI takes them in that order.
                if (groupId == null) {
                    return network.registerGroup(name, fileName, file, "image/png", ids);
                }
                return network.updateGroup(groupId, name, fileName, file, "image/png", ids);
            }

            @Override
            public Void onNetworkResult(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.isNull("group_id")) {
                        mId = json.getString("group_id");
                    }
                    if (!json.isNull("icon")) {
                        mIconUrl = json.getString("icon");
                    }
                } catch (JSONException e) {
                    // The group was sent; a body without the group object leaves id and icon as
                    // they were.
                    SquareLog.e(false, e.getMessage(), e);
                }
                return null;
            }
        });
    }

    public void deleteFromServer(Context context, OnFinishedListener<Void> listener) {
        final String groupId = mId;
        SquareThread.getHandler().post(SquareNetworkTask.createSendTask(
                context, "delete group", new SquareNetwork.APICallHelper() {
                    @Override
                    public HttpURLConnection callAPI(SquareNetwork network) {
                        return network.deleteGroup(groupId);
                    }
                }, listener));
    }

    //<-Parcelable->//

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mIconUrl);
        dest.writeTypedList(mMemberList);
    }

    public static final Creator<SquareGroupInfo> CREATOR = new Creator<SquareGroupInfo>() {
        @Override
        public SquareGroupInfo createFromParcel(Parcel source) {
            return new SquareGroupInfo(source);
        }

        @Override
        public SquareGroupInfo[] newArray(int size) {
            return new SquareGroupInfo[size];
        }
    };
}
