/*
 * Holds one contact's name with any number of phone numbers and mail addresses, filled through the
 * add methods and serialized by toJSONObject.
 */
package jp.synotia.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 連絡先情報を保持するためのクラスです。
 */
class SquareContactInfo {
    private String mName;
    private ArrayList mPhoneNumbers;
    private ArrayList mMailAddresses;

    public SquareContactInfo(String name) {
        mName = name;
        mPhoneNumbers = new ArrayList();
        mMailAddresses = new ArrayList();
    }
    
    public void addMailAddress(String address) {
        mMailAddresses.add(address);
    }
    
    public void addPhoneNumber(String number) {
        mPhoneNumbers.add(number);
    }
    
    /**
     * Returns the backing list itself, not a copy, so a caller's changes alter what toJSONObject
     * later writes; getPhoneNumbers behaves the same way.
     */
    public List getMailAdresses() {
        return mMailAddresses;
    }
    
    public String getName() {
        return mName;
    }
    
    public List getPhoneNumbers() {
        return mPhoneNumbers;
    }

    /**
     * Builds an object with the keys name, phone and mail, the last two as arrays in insertion
     * order, e.g. {"name":"A","phone":["1"],"mail":[]}; on a JSONException it logs and returns
     * null, so callers must check the result.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();

        try {
            json.put("name", mName);

            {
                JSONArray array = new JSONArray();
                for (int i = 0; i < mPhoneNumbers.size(); i++) {
                    array.put(mPhoneNumbers.get(i));
                }
                json.put("phone", array);
            }
            {
                JSONArray array = new JSONArray();
                for (int i = 0; i < mMailAddresses.size(); i++) {
                    array.put(mMailAddresses.get(i));
                }
                json.put("mail", array);
            }
        } catch (JSONException e) {
            SquareLog.e(false, e.getMessage(), e);
            return null;
        }

        return json;
    }

}
