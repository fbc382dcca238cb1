/*
 * Pairs a country code with its name and a display label. The label is formatted once from a
 * string resource at construction, and toString returns it, so string conversion yields the label
 * rather than the raw fields.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.content.res.Resources;

class SquareCountryInfo {
    private String mCode;
    private String mName;
    private String mUIText;

    public SquareCountryInfo(Context context, String code, String name) {
        mCode = code;
        mName = name;
        Resources res = context.getResources();
        // The resource receives the name as its first argument and the code as its second.
        mUIText = res.getString(R.string.jp_synotia_sdk_square_format_tel_country_code, name, code);
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mUIText;
    }
}
