/*
 * Callbacks that the hosting activity supplies to screens. They cover pushing, closing and
 * unwinding fragments, blocking buttons, refreshing the user profile and account with completion
 * listeners, and showing or removing dialogs. They also hand out shared objects such as the
 * profile, game info, contacts and preferences. SquareFragmentBase calls onFragmentChanged,
 * requestBlockButton and isBlockButton on it.
 */
package jp.synotia.sdk;

/**
 * リクエストを送ります
 */
interface SquareFragmentListener {
    public void onFragmentChanged(SquareFragmentInterface fragment);
    public void requestPushFragment(SquareFragmentInterface fragment);
    public void requestPushFragment(SquareFragmentInterface fragment, int screenIn, int screenOut, int screenInBack, int screenOutBack);
    public void requestCloseFragment(SquareFragmentInterface fragment);
    public void requestBackToFragment(String tag);
    public void requestBlockButton(boolean isBlock);
    public boolean isBlockButton();
    public void requestUpdateUserProfile(OnFinishedListener listener);
    public SquareUserAccount getUserAccount();
    public void requestUpdateUserAccount(OnFinishedListener listener);
    public void requestChangeTitle(String title);
    public void requestPushDialog(SquareAbstractDialog dialog);
    public void requestRemoveDialog(SquareAbstractDialog dialog);
    public SquareFragmentInterface requestFragmentByScene(int scene);
    public SquareUserProfile getUserProfile();
    public SquareAppImageInfo getAppImageInfo();
    public SquareGameInfo getGameInfo();
    public SquareContacts requestContacts();
    public SquarePref requestPref();
    public void onPlay(String value, String campaign, String userId);
}
