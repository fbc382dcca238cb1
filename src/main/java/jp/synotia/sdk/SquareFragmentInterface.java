/*
 * Contract that each SDK screen implements, so the host can read its scene, title, menu type and
 * header-left mode and reach the underlying support Fragment through fragment(). Two groups of
 * constants, each numbered 0 to 2, name the menu types and the header-left modes.
 */
package jp.synotia.sdk;

import android.support.v4.app.Fragment;

interface SquareFragmentInterface {
    public void blockButton(boolean isBlock);
    public boolean isBlockButton();
    public SquareFragmentListener getListener();
    public int getScene();
    public String getTitleString();
    public int getTitleResourceId();
    public int getMenuType();
    public int getHeaderLeftMode();
    public Fragment fragment();

    public static final int MENU_TYPE_NONE = 0;
    public static final int MENU_TYPE_VISIBLE = 1;
    public static final int MENU_TYPE_INVISIBLE = 2;

    public static final int HEADERLEFT_TYPE_NOTICE = 0;
    public static final int HEADERLEFT_TYPE_BACK = 1;
    public static final int HEADERLEFT_TYPE_NOTHING = 2;
}
