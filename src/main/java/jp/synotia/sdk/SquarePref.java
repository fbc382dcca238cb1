/*
 * Keeps six one-time flags in memory, backed by a private SharedPreferences file: whether the
 * tutorial, the guides and the telephone registration screen were shown, and whether a name is
 * registered. The constructor loads them. Setters change only the in-memory copy, so nothing
 * persists until save() is called, and calling load() again discards unsaved changes.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

class SquarePref {
    private static final String PREF_NAME = "jp.synotia.sdk.square_pref";

    private static final String KEY_IS_SHOWN_REGISTER_TEL = "is_shown_register_tel";
    private static final String KEY_IS_SHOWN_GUIDE_PLAZA = "is_shown_guide_plaza";
    private static final String KEY_IS_SHOWN_GUIDE_PLAZA_LIST = "is_shown_guide_plaza_list";
    private static final String KEY_IS_SHOWN_GUIDE_FRIEND = "is_shown_guide_friend";
    private static final String KEY_IS_SHOWN_TUTORIAL = "is_shown_tutorial";
    private static final String KEY_IS_REGISTERED_NAME = "is_registered_name";

    /**
     * Used by both load and save to open the same preferences file, and held for the life of the
     * instance.
     */
    private Context mContext;

    private boolean mIsShownRegisterTel = false;
    private boolean mIsShownGuidePlaza = false;
    private boolean mIsShownGuidePlazaList = false;
    private boolean mIsShownGuideFriend = false;
    private boolean mIsShownTutorial = false;
    private boolean mIsRegisteredName = false;

    public boolean isRegisteredName() { return mIsRegisteredName; }
    public boolean isShownGuideFriend() { return mIsShownGuideFriend; }
    public boolean isShownGuidePlaza() { return mIsShownGuidePlaza; }
    public boolean isShownGuidePlazaList() { return mIsShownGuidePlazaList; }
    public boolean isShownRegisterTel() { return mIsShownRegisterTel; }
    public boolean isShownTutorial() { return mIsShownTutorial; }
    public void setRegisteredName(boolean bool) { mIsRegisteredName = bool; }
    public void setShownGuideFriend(boolean bool) { mIsShownGuideFriend = bool; }
    public void setShownGuidePlaza(boolean bool) { mIsShownGuidePlaza = bool; }
    public void setShownGuidePlazaList(boolean bool) { mIsShownGuidePlazaList = bool; }
    public void setShownRegisterTel(boolean bool) { mIsShownRegisterTel = bool; }
    public void setShownTutorial(boolean bool) { mIsShownTutorial = bool; }

    public SquarePref(Context context) {
        mContext = context;
        load();
    }

    /**
     * A missing key reads as false, so on a fresh install every flag starts false.
     */
    public void load() {
        SharedPreferences pref =
                mContext.getSharedPreferences(PREF_NAME,  Context.MODE_PRIVATE);

        mIsShownRegisterTel = pref.getBoolean(KEY_IS_SHOWN_REGISTER_TEL, false);
        mIsShownGuidePlaza  = pref.getBoolean(KEY_IS_SHOWN_GUIDE_PLAZA, false);
        mIsShownGuidePlazaList = pref.getBoolean(KEY_IS_SHOWN_GUIDE_PLAZA_LIST, false);
        mIsShownGuideFriend = pref.getBoolean(KEY_IS_SHOWN_GUIDE_FRIEND, false);
        mIsShownTutorial    = pref.getBoolean(KEY_IS_SHOWN_TUTORIAL, false);
        mIsRegisteredName   = pref.getBoolean(KEY_IS_REGISTERED_NAME, false);
    }

    /**
     * Writes all six flags together, so a save after changing one flag also rewrites the others
     * from memory.
     */
    public void save() {
        SharedPreferences.Editor editor =
                mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(KEY_IS_SHOWN_REGISTER_TEL, mIsShownRegisterTel);
        editor.putBoolean(KEY_IS_SHOWN_GUIDE_PLAZA, mIsShownGuidePlaza);
        editor.putBoolean(KEY_IS_SHOWN_GUIDE_PLAZA_LIST, mIsShownGuidePlazaList);
        editor.putBoolean(KEY_IS_SHOWN_GUIDE_FRIEND, mIsShownGuideFriend);
        editor.putBoolean(KEY_IS_SHOWN_TUTORIAL, mIsShownTutorial);
        editor.putBoolean(KEY_IS_REGISTERED_NAME, mIsRegisteredName);

        // commit writes synchronously on the calling thread.
        editor.commit();
    }

}
