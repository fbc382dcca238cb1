package jp.synotia.sdk;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The address book of the device: reads the contacts (name, phone numbers, mail addresses) from
 * the contacts provider and sends them to the server, which registers as friends the users it
 * finds in them. Reading needs the READ_CONTACTS permission and the user's consent
 * (setCanUseConatcts).
 */
class SquareContacts {
    private static final String[] REQUEST_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
    };

    private final Context mContext;
    private boolean mCanUseContacts = false;
    /** The address data of the last successful send; null until one succeeds. */
    private String mLastSentData = null;

    public SquareContacts(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Whether the application declares READ_CONTACTS in its manifest. A package that cannot be
     * found counts as not declaring it.
     */
    public static boolean hasReadContactsPermission(Context context) {
        try {
            return SquareUtil.hasPermission(context, Manifest.permission.READ_CONTACTS);
        } catch (PackageManager.NameNotFoundException e) {
            SquareLog.e(false, e.getMessage(), e);
            return false;
        }
    }

    public static int checkSelfPermission(Context context) {
        return SquareUtil.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
    }

    /**
     * The answer comes to the fragment's onRequestPermissionsResult.
     */
    public static void requestPermission(Fragment fragment, int permissionRequestCode) {
        fragment.requestPermissions(REQUEST_PERMISSIONS, permissionRequestCode);
    }

    public void setCanUseConatcts(boolean canUse) {
        mCanUseContacts = canUse;
    }

    /**
     * Reads the contacts on the SDK thread and posts them to the server. Without the user's
     * consent or the permission nothing is read and the listener gets -1. Unless force is set,
     * an address book unchanged since the last successful send is not sent again (the listener
     * gets 0).
     */
    public void sendToServer(final boolean force, final OnFinishedListener<Void> listener) {
        SquareThread.getHandler().post(new SquareNetworkTask<Void>(mContext, "send contacts", listener) {
            private String mData = null;

            @Override
            public Void doInBackGround() {
                if (!mCanUseContacts
                        || checkSelfPermission(mContext) != PackageManager.PERMISSION_GRANTED) {
                    fail(-1, "contacts are not allowed");
                    return null;
                }
                mData = readContacts();
                if (!force && mData.equals(mLastSentData)) {
                    return null;
                }
                return super.doInBackGround();
            }

            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.autoRegisterFriends(mData);
            }

            @Override
            public Void onNetworkResult(String response) {
                mLastSentData = mData;
                return null;
            }
        });
    }

    /**
     * The address book as a JSON array of {name, phone:[], mail:[]}, one object per contact.
     */
    String readContacts() {
        LinkedHashMap<Long, SquareContactInfo> contacts = new LinkedHashMap<Long, SquareContactInfo>();
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[] {
                        ContactsContract.Data.CONTACT_ID,
                        ContactsContract.Data.DISPLAY_NAME,
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.Data.DATA1,
                },
                ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?",
                new String[] {
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                },
                ContactsContract.Data.CONTACT_ID);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String value = cursor.getString(3);
                    if (value == null || value.isEmpty()) {
                        continue;
                    }
                    SquareContactInfo info = contacts.get(id);
                    if (info == null) {
                        info = new SquareContactInfo(cursor.getString(1));
                        contacts.put(id, info);
                    }
                    if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(2))) {
                        info.addPhoneNumber(value);
                    } else {
                        info.addMailAddress(value);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        JSONArray array = new JSONArray();
        for (SquareContactInfo info : contacts.values()) {
            JSONObject json = info.toJSONObject();
            if (json != null) {
                array.put(json);
            }
        }
        return array.toString();
    }
}
