/*
 * Runs the square screen: a fragment activity that swaps scene fragments into one main layout,
 * keeps the header, tab bar and notice badge in step with the fragment shown, and turns lifecycle
 * calls, button taps, activity results and server replies into integer events for a
 * SquareActivityStates state machine. onCreate builds the views and the four tab fragments, then
 * starts the state machine, which drives calls such as checkAgreement, getServerData and initView.
 * getServerData starts up to four independent server requests; each success callback sends event 0
 * only when all four results are held, so normally the last reply to arrive sends it, and any
 * failure sends event 3 then event 9 with ErrorArgs. The mIsBlockButton flag is shared by the
 * click handlers, openFragment, onFragmentChanged, onResume and the fragments. Saved state carries
 * the listener, profile, image info, credentials and a restore flag that stops the start scene and
 * popup being opened again.
 */
package jp.synotia.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;


public class SquareActivity extends FragmentActivity implements OnClickListener,
        SquareFragmentListener, SquarePopupQueue.SquarePopupQueueListener {

    /**
     * Keys for the saved-instance bundle written in onSaveInstanceState and read in
     * restoreInstanceState; KEY_LISTENER and KEY_START_SCENE are also read as extras of the
     * launching intent, and KEY_START_SCENE is never saved.
     */
    static final String KEY_LISTENER = "listener";
    static final String KEY_USER_PROFILE = "user_profile";
    static final String KEY_APP_IMAGE_INFO = "app_image_info";
    static final String KEY_FINISHED_AGREEMENT = "finished_agreement";
    static final String KEY_APP_ID = "app_id";
    static final String KEY_SECRET_KEY = "secret_key";
    static final String KEY_GAME_ID = "game_id";
    static final String KEY_GUID = "guid";
    static final String KEY_GAME_USER_NAME = "game_user_name";
    static final String KEY_DEBUG_MODE = "debug_mode";
    static final String KEY_RESTORE = "restore";
    static final String KEY_START_SCENE = "start_scene";

    /**
     * Request codes matched in onActivityResult, where each one becomes a state-machine event;
     * only REQUEST_CODE_AGREEMENT also reads data from the result.
     */
    static final int REQUEST_CODE_AGREEMENT = 1;
    static final int REQUEST_CODE_ERROR = 2;
    static final int REQUEST_CODE_TUTORIAL = 3;
    static final int REQUEST_CODE_LOGIN = 4;
    static final int REQUEST_CODE_INPUT_NAME = 5;
    /**
     * The four tab fragments are created fresh in each onCreate and reused afterwards: initView
     * stores them as button tags for onClick, and getFragmentByScene maps scene numbers onto them.
     */
    private SquareNoticeFragment mNoticeFragment = null;
    private SquareFriendListFragment mFriendListFragment = null;
    private SquarePlazaTopFragment mPlazaListFragment = null;
    private SquareOtherFragment mOtherFragment = null;
    /**
     * お知らせボタン
     */
    Button mNoticeButton = null;
    /**
     * Comes from SquareManager first, with the intent extra or saved bundle as fallback; while
     * null, onPlay does nothing.
     */
    private NoahParty.OnPlayListener mOnPlayListener = null;
    SquareUserProfile mUserProfile = null;
    private View mHeaderBar;
    /**
     * Lazily built header backgrounds indexed by the mode that changeHeaderBackground derives from
     * the scene, so scenes 4 and 5 share one drawable.
     */
    private Drawable[] mHeaderDrawables = new Drawable[3];
    private SquarePref mPref = null;
    private SquareContacts mContacts = null;
    /**
     * Tab button currently shown as checked; setActiveButton and onClick uncheck the previous one
     * before replacing it.
     */
    private ToggleButton mActiveButton = null;
    private ToggleButton mFriendButton;
    private ToggleButton mPlazaButton;
    private ToggleButton mOtherButton;
    private Button mBackButton;
    private TextView mTitleView;
    private View mNoticeLayout;
    /**
     * Dialogs enter through requestPushDialog; the queue calls back onPopupEnabled to show one and
     * is told of dismissal through onPopupClosed.
     */
    private SquarePopupQueue mPopupQueue;

    SquareAppImageInfo mAppImageInfo = null;
    SquarePopupInfo mPopupInfo = null;
    SquareGameInfo mGameInfo = null;
    /**
     * Set when the server reports agreement and copied through the saved bundle.
     */
    boolean mHasCheckedAgreement = false;
    /**
     * hasGotPopupInfo reads this flag, not mPopupInfo, so a successful reply counts as received
     * even when its result is null.
     */
    boolean mIsGotPopupInfo = false;
    /**
     * Stays false until the first openFragment with addToBackStack true, so that first fragment is
     * never put on the back stack and cannot be popped away.
     */
    private boolean mHasAddedFragment = false;
    /**
     * True only after recreation from a saved bundle, because onSaveInstanceState always stores
     * true; initView then skips opening the start scene and the popup.
     */
    private boolean mIsRestore = false;
    /**
     * While true, tab, close and back taps are ignored.
     */
    boolean mIsBlockButton = false;
    /**
     * Receives every event through sendEvent; started at the end of onCreate.
     */
    private SquareActivityStates states = new SquareActivityStates(this);

    /**
     * Flags 0 pops the entries above the named one and keeps it; 1 is
     * FragmentManager.POP_BACK_STACK_INCLUSIVE and pops the named entry too.
     */
    private void backToFragment(String name, int flags) {
        getSupportFragmentManager().popBackStack(name, flags);
    }

    /**
     * Scene 1 maps to mode 1, scenes 4 and 5 to mode 2, every other scene to mode 0; for example
     * scene 5 builds the etc-pattern drawable once in slot 2, and later calls with 4 or 5 reuse
     * it.
     */
    private void changeHeaderBackground(int scene) {
        int mode = 0;

        switch (scene) {
        case 1:
            mode = 1;
            break;
        case 4:
        case 5:
            mode = 2;
            break;
        }

        if (mHeaderDrawables[mode] == null) {
            mHeaderDrawables[mode] = createHeaderBackground(scene);
        }
        mHeaderBar.setBackgroundDrawable(mHeaderDrawables[mode]);
    }

    /**
     * Picks the texture by the same scene grouping as changeHeaderBackground; the corner radius is
     * 5 passed through pixelToDip, used for the first four of eight radius values.
     */
    private Drawable createHeaderBackground(int scene) {
        int textureResId;
        switch (scene) {
        case 1:
            textureResId = R.drawable.noahpass_party_common_pattern_friend;
            break;
        case 4:
        case 5:
            textureResId = R.drawable.noahpass_party_common_pattern_etc;
            break;
        default:
            textureResId = R.drawable.noahpass_party_common_pattern_park;
            break;
        }

        float c = SquareUtil.pixelToDip(this.getResources().getDisplayMetrics(),
                5);
        return SquareUtil.createRoundRectTextureDrawable(getResources(),
                textureResId, new float[] { c, c, c, c, 0, 0, 0, 0 });
    }

    /**
     * Uses the fragment's class name, so two instances of one class share a name and popBackStack
     * by name acts on the most recent matching entry.
     */
    private String getBackStackName(SquareFragmentInterface sceneFragment) {
        return sceneFragment.getClass().getName();
    }

    private boolean hasGotAppImageInfo() {
        return mAppImageInfo != null;
    }
    
    private boolean hasGotGameInfo() {
        return mGameInfo != null;
    }

    private boolean hasGotPopupInfo() {
        return mIsGotPopupInfo;
    }

    private boolean hasGotProfile() {
        return this.mUserProfile != null;
    }

    /**
     * Opens with no animations and asks for a back-stack entry.
     */
    private void openFragment(SquareFragmentInterface sceneFragment) {
        this.openFragment(sceneFragment, 0, 0, 0, 0, true);
    }

    private void openFragment(SquareFragmentInterface sceneFragment, int anim0, int anim1, int anim2, int anim3, boolean addToBackStack) {
        Fragment fragment = sceneFragment.fragment();

        // 現在のフラグメントを起動しようとした場合、ボタンのブロックを解除するだけ。
        if (fragment.isVisible()) {
            this.mIsBlockButton = false;
            return;
        }

        FragmentTransaction transaction = this.getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(anim0, anim1, anim2, anim3);
        
        // Example from initView scene 5: the plaza fragment opens first with no back-stack entry
        // and sets mHasAddedFragment; the notice fragment is then added under its class name, so
        // one back press returns to the plaza, and a second finds the stack empty.
        if (this.mHasAddedFragment && addToBackStack) {
            transaction.addToBackStack(getBackStackName(sceneFragment));
        }

        transaction.replace(R.id.jp_synotia_sdk_fragmentMainLayout, fragment);
        transaction.commit();
 
        // Calls with addToBackStack false never set the flag, so the next call that asks for the
        // back stack still gets no entry.
        if (addToBackStack) {
            this.mHasAddedFragment = true;
        }
    }

    /**
     * Defers the event to the main looper, so it is sent after the current call returns rather
     * than inside it.
     */
    private void postEvent(final int event, final Object param) {
        post(new Runnable() {
            @Override
            public void run() {
                sendEvent(event, param);
            }
        });
    }

    /**
     * フラグメントのタイトルを切り替えます。
     */
    private void requestUpdateTitle(int resId) {

        // A resource id of 0 leaves the current title in place.
        if (resId != 0) {
            mTitleView.setText(resId);
        }
    }

    /**
     * フラグメントのタイトルを切り替えます。
     */
    private void requestUpdateTitle(String title) {

        // A null title leaves the current title in place.
        if (title != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Activityが一時中断された時点まで復元します。
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        // On recreation this runs twice with the same bundle, from onCreate and from
        // onRestoreInstanceState; profile and image info are read only while still null, so the
        // second pass keeps what the first set.
        SquareManager mgr = SquareManager.getInstance(this);

        mOnPlayListener = mgr.getOnPlayListener();
        if (mOnPlayListener == null) {
            SquareLog.w(false, "SquareManager.getOnPlayListener is null");

            // 念のため、保存した状態からも読み込む。
            mOnPlayListener = savedInstanceState.getParcelable(KEY_LISTENER);
        }

        if (mUserProfile == null) {
            mUserProfile = savedInstanceState.getParcelable(KEY_USER_PROFILE);
            if (mUserProfile != null) {
                // A restored profile is pushed back into SquareManager as well as kept in the
                // field.
                mgr.setUserProfile(mUserProfile);
            }
        }

        if (mAppImageInfo == null) {
            mAppImageInfo = savedInstanceState
                    .getParcelable(KEY_APP_IMAGE_INFO);
        }

        mHasCheckedAgreement = savedInstanceState
                .getBoolean(KEY_FINISHED_AGREEMENT);

        String appId = savedInstanceState.getString(KEY_APP_ID);
        String secretKey = savedInstanceState.getString(KEY_SECRET_KEY);
        String gameId = savedInstanceState.getString(KEY_GAME_ID);
        // Network credentials and debug mode are put back before any server call can run.
        SquareNetwork.getInstance(this).setAppId(appId, secretKey, gameId);
        SquareManager.getInstance(this).setDebugMode(
                savedInstanceState.getBoolean(KEY_DEBUG_MODE));

        String guid = savedInstanceState.getString(KEY_GUID);
        String gameUserName = savedInstanceState.getString(KEY_GAME_USER_NAME);
        SquareManager.getInstance(this).setGameUserInfo(guid, gameUserName);

        // Missing key reads as false, which is what a fresh start without a bundle also gets.
        mIsRestore = savedInstanceState.getBoolean(KEY_RESTORE);
    }

    /**
     * Event 14 carries isQueue boxed; the hardware back key passes true and the header back button
     * passes false.
     */
    final void sendBackEvent(boolean isQueue) {
        sendEvent(14, isQueue);
    }

    /**
     * Delivers the event synchronously on the caller's thread; callers on other threads use
     * postEvent instead.
     */
    final void sendEvent(int event, final Object param) {
        SquareLog.d(false, "[STATE MACHINE] sendEvent: " + event);
        this.states.sendEvent(event, param);
    }

    /**
     * Mode 0 shows the notice area, mode 1 the back button, mode 2 neither; any other value leaves
     * both as they are.
     */
    private void setHeaderLeft(int mode) {
        switch (mode) {
        case 0:
            mNoticeLayout.setVisibility(View.VISIBLE);
            mBackButton.setVisibility(View.GONE);
            break;
        case 1:
            mNoticeLayout.setVisibility(View.GONE);
            mBackButton.setVisibility(View.VISIBLE);
            break;
        case 2:
            mNoticeLayout.setVisibility(View.GONE);
            mBackButton.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * フッターのメニューバーの表示を制御します。
     * 
     * @param isVisible
     *            trueの場合、メニューバーを表示します。
     */
    private void showFooterMenuBar(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden tab bar gives its space to the layout.
        int value = View.GONE;
        if (isVisible) {
            value = View.VISIBLE;
        }
        findViewById(R.id.jp_synotia_sdk_squareTabButtonLayout)
                .setVisibility(value);
    }

    private void updateAppImageInfo() {
        // On success the image info is stored and event 0 sent only if profile, popup and game
        // info are already held; on failure event 3 then event 9 with the status and message are
        // sent, and nothing is stored. The other update methods follow the same pattern.
        SquareAppImageInfo.getInfoFromServer(
                this, new OnFinishedListener<SquareAppImageInfo>() {
                    @Override
                    public void onFinished(int status, SquareAppImageInfo result, String errorMessage) {
                        if (status == 0) {
                            mAppImageInfo = result;

                            if (hasGotServerData()) {
                                sendEvent(0, null);
                            }

                        } else {
                            sendEvent(3, null);
                            sendEvent(9, new SquareActivityStates.ErrorArgs(status, 0, errorMessage));
                        }
                    }
                });
    }

    private void updateGameInfo() {
        // Same pattern as updateAppImageInfo, storing the game info.
        SquareGameInfo.getInfoFromServer(
                this, new OnFinishedListener<SquareGameInfo>() {
                    @Override
                    public void onFinished(int status, SquareGameInfo result, String errorMessage) {
                        if (status == 0) {
                            mGameInfo = result;

                            if (hasGotServerData()) {
                                sendEvent(0, null);
                            }

                        } else {
                            sendEvent(3, null);
                            sendEvent(9, new SquareActivityStates.ErrorArgs(status, 0, errorMessage));
                        }
                    }
                });
    }

    private void updateNoticeCount() {
        SquareNotice noticeMgr = SquareNotice.getInstance(this);

        // Failures leave the badge unchanged. Worked cases: 0 hides the count view with INVISIBLE
        // and leaves the button inactive; 7 shows "7"; 12 shows the over-nine string parsed
        // through Html.fromHtml.
        noticeMgr.getNoticeCountFromServer(new OnFinishedListener<Integer>() {
            @Override
            public void onFinished(int status, Integer result, String errorMessage) {
                switch (status) {
                case 0:
                    TextView messageView = (TextView) findViewById(R.id.jp_synotia_sdk_squareNoticeCountView);
                    mNoticeButton.setActivated(result > 0);

                    if (result == 0) {
                        messageView.setVisibility(View.INVISIBLE);
                    } else if (result < 10) {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(result.toString());
                    } else {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(Html.fromHtml(getResources().getString(
                                R.string.jp_synotia_sdk_square_label_notification_count_over9)));
                    }
                    break;
                default:
                    break;
                }
            }
        });
    }

    private void updatePopupInfo() {

        // Success stores the result and sets mIsGotPopupInfo even when the result is null;
        // initView shows a popup only for a non-null mPopupInfo.
        SquarePopup.getInfoFromServer(this, 0, new OnFinishedListener<SquarePopupInfo>() {
            @Override
            public void onFinished(int status, SquarePopupInfo result, String errorMessage) {
                if (status == 0) {
                    mPopupInfo = result;
                    mIsGotPopupInfo = true;

                    if (hasGotServerData()) {
                        sendEvent(0, null);
                    }

                } else {
                    sendEvent(3, null);
                    sendEvent(9, new SquareActivityStates.ErrorArgs(status, 0, errorMessage));
                }
            }
        });
    }

    private void updateUserProfile() {
        // The profile itself is stored by requestUpdateUserProfile before this listener runs,
        // which is why hasGotServerData can count it here although the listener receives a null
        // result.
        requestUpdateUserProfile(new OnFinishedListener<Void>() {
            @Override
            public void onFinished(int status, Void result, String errorMessage) {
                if (status == 0) {
                    if (hasGotServerData()) {
                        sendEvent(0, null);
                    }

                } else {
                    sendEvent(3, null);
                    sendEvent(9, new SquareActivityStates.ErrorArgs(status, 0, errorMessage));
                }
            }
        });
    }

    /**
     * フラグメントをpopBackStackで戻します。
     * 
     * @param isQueue
     *            trueの場合、スクエアを閉じるイベントをキューイングします。
     */
    void back(boolean isQueue) {
        
        // 子フラグメントのポップを試行。
        FragmentManager rootManager = this.getSupportFragmentManager();
        // A visible root fragment's child back stack is popped before the root one, so nested
        // screens go back first; only one entry is popped per call.
        for (Fragment fg : rootManager.getFragments()) {
            if (fg == null || !fg.isVisible()) {
                continue;
            }

            FragmentManager childManager = fg.getChildFragmentManager();
            if (childManager.getBackStackEntryCount() > 0) {
                childManager.popBackStack();
                return;
            }
        }
        
        SquareLog.d(false, "popBackStackCount: " + rootManager.getBackStackEntryCount());
        // With an empty root stack, the hardware back key posts event 7 while the header back
        // button, which passes false, does nothing.
        if (rootManager.getBackStackEntryCount() > 0) {
            rootManager.popBackStack();

        } else {
            if (isQueue) {
                postEvent(7, null);
            }
        }
    }

    /**
     * 利用規約に同意しているか確認します。
     */
    void checkAgreement() {
        // Success with agreement sets the flag and sends event 5; success without it sends event 6
        // and then event 8 carrying the SquareTerms result. On failure, an unsupported device gets
        // an error with the unsupported-message resource and status 0, any other failure an error
        // with the server status and message.
        SquareTerms.getAgreementStatus(this, new OnFinishedListener<SquareTerms>() {
            @Override
            public void onFinished(int status, SquareTerms result, String errorMessage) {
                if (status == 0) {

                    if (result.isAgreement()) {
                        mHasCheckedAgreement = true;
                        sendEvent(5, null);

                    } else {
                        // 同意フラグを表示
                        sendEvent(6, null);
                        sendEvent(8, result);
                    }

                } else {
                    // 未対応の機種かを判定します。未対応の場合は、その旨を通知します。
                    if (SquareLoginManager.getInstance(SquareActivity.this).isUnsupportedDevice()) {
                        sendEvent(3, null);
                        sendEvent(9, new SquareActivityStates.ErrorArgs(
                                0, R.string.jp_synotia_sdk_square_message_unsupported, null));

                    } else {
                        // 通信エラーを出します。
                        sendEvent(3, null);
                        sendEvent(9, new SquareActivityStates.ErrorArgs(status, 0, errorMessage));
                    }
                }
            }
        });
    }

    @Override
    public SquareAppImageInfo getAppImageInfo() {
        return mAppImageInfo;
    }

    /**
     * Scenes 0, 2 and 6 give the plaza fragment, 1 the friend list, 4 the other fragment, 5 the
     * notice fragment; any other scene, such as 3, gives null.
     */
    SquareFragmentInterface getFragmentByScene(int scene) {
        SquareFragmentInterface fragment = null;

        switch (scene) {
        case 0:
        case 2:
        case 6:
            fragment = mPlazaListFragment;
            break;

        case 1:
            fragment = mFriendListFragment;
            break;

        case 4:
            fragment = mOtherFragment;
            break;

        case 5:
            fragment = mNoticeFragment;
            break;
        }

        return fragment;
    }

    @Override
    public SquareGameInfo getGameInfo() {
        return mGameInfo;
    }

    /**
     * サーバーからプレイヤー名の入力済みフラグを取得します。
     */
    void getNameInputFlag() {
        // The registered-name flag is written only on success, but event 0 is sent either way, so
        // a failed request keeps the previous preference value and the flow continues.
        SquareTutorial.getTutorialFlag(this, new OnFinishedListener<SquareTutorial>() {
            @Override
            public void onFinished(int status, SquareTutorial result, String errorMessage) {
                if (status == 0) {
                    requestPref().setRegisteredName(result.isRegisteredName());
                }
                sendEvent(0, null);
            }
        });
    }

    /**
     * サーバーからデータを取得します。
     */
    void getServerData() {
        // Only missing pieces are requested, so a retry after an error refetches just what failed;
        // the four requests run independently and their callbacks can arrive in any order.
        if (!hasGotProfile()) {
            updateUserProfile();
        }
        if (!hasGotAppImageInfo()) {
            updateAppImageInfo();
        }
        if (!hasGotPopupInfo()) {
            updatePopupInfo();
        }
        if (!hasGotGameInfo()) {
            updateGameInfo();
        }
    }

    @Override
    public SquareUserProfile getUserProfile() {
        return this.mUserProfile;
    }

    boolean hasAddedFragment() {
        return this.mHasAddedFragment;
    }

    /**
     * 利用規約に同意したかを確認します。
     */
    boolean hasCheckedAgreement() {
        return this.mHasCheckedAgreement;
    }

    /**
     * Event 0 for server data depends on all four pieces being held at the moment a callback
     * checks.
     */
    boolean hasGotServerData() {
        return hasGotProfile() && hasGotAppImageInfo() && hasGotPopupInfo() && hasGotGameInfo();
    }

    /**
     * スクエアのメインページを表示します。
     */
    void initView() {

        // リスナの登録。
        mNoticeButton.setOnClickListener(this);
        // The tag is the fragment onClick opens for each button.
        mNoticeButton.setTag(mNoticeFragment);
        mFriendButton.setOnClickListener(this);
        mFriendButton.setTag(mFriendListFragment);
        mPlazaButton.setOnClickListener(this);
        mPlazaButton.setTag(mPlazaListFragment);
        mOtherButton.setOnClickListener(this);
        mOtherButton.setTag(mOtherFragment);

        // メインの表示。
        // 初期画面の制御。

        if (!mIsRestore) {

            Intent intent = this.getIntent();
            // A missing extra starts on scene 2.
            int startScene = intent.getIntExtra(
                    KEY_START_SCENE, 2);

            // Only scenes 1, 2 and 4 change the checked tab; the others leave it as it is.
            setActiveButton(startScene);
            switch (startScene) {
            case 7: {
                // The friend list becomes the root screen, and the add-friend fragment goes on the
                // back stack above it, so back returns to the list.
                SquareAddFriendFragment fg = new SquareAddFriendFragment();
                openFragment(this.mFriendListFragment);
                openFragment(fg);
                break;
            }

            case 8:
                mPlazaListFragment.setScene(1);
                openFragment(this.mPlazaListFragment);
                break;

            case 9:
                mPlazaListFragment.setScene(2);
                openFragment(this.mPlazaListFragment);
                break;

            case 6:
                // The plaza id is accepted as a string extra or an int extra, with -1 as the int's
                // absent value; an int extra 42 becomes "42", and with neither only the plaza top
                // opens.
                String plazaId = intent.getStringExtra("hiroba_id");

                if (plazaId == null) {
                    int plazaIntId = intent.getIntExtra("hiroba_id", -1);

                    if (plazaIntId != -1) {
                        plazaId = String.valueOf(plazaIntId);
                    }
                }

                if (plazaId != null) {
                    openFragment(this.mPlazaListFragment);
                    openFragment(SquarePlazaDetailFragment.createFragment(plazaId));
                } else {
                    openFragment(this.mPlazaListFragment);
                }
                break;

            case 5:
                openFragment(this.mPlazaListFragment);
                openFragment(this.mNoticeFragment);
                break;

            case 10: {
                // The quick-play fragment becomes the first fragment, so it gets no back-stack
                // entry.
                SquareQuickPlaySelectFragment fg = new SquareQuickPlaySelectFragment();
                openFragment(fg);
                break;
            }

             
            default: // a scene with no screen here (3, the medals) opens the default plaza
                openFragment(getFragmentByScene(startScene) != null ? getFragmentByScene(startScene) : mPlazaListFragment);
                break;
            }
        }

        // The badge is refreshed even on restore.
        updateNoticeCount();

        if (!mIsRestore) {
            // ポップアップ画面を表示。
            if (this.mPopupInfo != null) {
                // The popup goes through the queue rather than being shown directly, so it waits
                // its turn behind other queued dialogs.
                SquarePopupDialog dialog = SquarePopupDialog.create(this.mPopupInfo);

                this.requestPushDialog(dialog);
            }
        }
    }

    @Override
    public boolean isBlockButton() {
        return this.mIsBlockButton;
    }

    /**
     * チュートリアル表示済みかつプレイヤー名の入力済みかを確認します。
     */
    boolean isShownTutorial() {
        // Both the tutorial-shown and the registered-name preferences must be true.
        return this.requestPref().isShownTutorial()
                && this.requestPref().isRegisteredName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case REQUEST_CODE_AGREEMENT: {
            if (resultCode == RESULT_OK) {
                // A missing extra reads as -2, which is not Dialog.BUTTON_POSITIVE (-1), so it
                // counts as refusal; a result other than RESULT_OK sends nothing at all.
                int result = data.getIntExtra("button", -2);
                boolean isAgree = result == Dialog.BUTTON_POSITIVE;

                // The status goes to the server with no listener, and the event is sent at once
                // without waiting for a reply.
                SquareTerms.sendAgreementStatus(this, isAgree, null);

                if (isAgree) {
                    sendEvent(5, null);
                } else {
                    sendEvent(6, null);
                }
            }
            break;
        }
        case REQUEST_CODE_ERROR:
            sendEvent(7, null);            
            break;
        case REQUEST_CODE_TUTORIAL:
            sendEvent(11, null);
            break;
        case REQUEST_CODE_LOGIN:
            sendEvent(12, null);
            break;
        case REQUEST_CODE_INPUT_NAME:
            // The name is marked registered locally before event 13 is sent.
            this.requestPref().setRegisteredName(true);
            sendEvent(13, null);
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; back handling goes entirely through the state machine with isQueue
        // true.
        sendBackEvent(true);
    }

    @Override
    public void onClick(View v) {

        // While blocked, a tab that the tap just toggled on is unchecked again so the checked tab
        // still matches mActiveButton.
        if (this.mIsBlockButton) {
            if (v instanceof ToggleButton && v != this.mActiveButton) {
                ((ToggleButton) v).setChecked(false);
            }

            return;
        }

        // Stays blocked until onFragmentChanged, openFragment's visible-fragment case, onResume or
        // requestBlockButton clears it.
        this.mIsBlockButton = true;

        // The notice button is a plain Button and is never made the active tab.
        if (v != mNoticeButton) {
            // A ToggleButton has already toggled itself on the tap, so tapping the active tab
            // re-checks it and tapping another unchecks the old one.
            if (v != mActiveButton) {
                this.mActiveButton.setChecked(false);
            } else {
                this.mActiveButton.setChecked(true);
            }
            this.mActiveButton = (ToggleButton) v;
        }

        SquareFragmentInterface f = (SquareFragmentInterface) v.getTag();
        openFragment(f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Contacts are created once per instance.
        if (mContacts == null) {
            mContacts = new SquareContacts(this);
        }

        // The bundle is applied before the layout is set and before any server call.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }

        this.mPopupQueue = new SquarePopupQueue(this);
        this.setContentView(R.layout.jp_synotia_sdk_activity_square);

        // インテントから情報を受け取り。
        Intent intent = this.getIntent();

        // The SquareManager listener takes precedence; the intent extra is only a fallback.
        mOnPlayListener = SquareManager.getInstance(this).getOnPlayListener();
        if (mOnPlayListener == null) {
            SquareLog.w(false, "SquareManager.getOnPlayListener is null");

            // 念のため、インテントからも読み込む。
            mOnPlayListener = intent.getParcelableExtra(KEY_LISTENER);
        }

        // ビューの取得。
        mNoticeLayout = findViewById(R.id.jp_synotia_sdk_squareNoticeLayout);
        mTitleView = (TextView) findViewById(R.id.jp_synotia_sdk_squareTitleView);
        mBackButton = (Button) findViewById(R.id.jp_synotia_sdk_backButton);
        mNoticeButton = (Button) findViewById(R.id.jp_synotia_sdk_squareNoticeButton);
        mFriendButton = (ToggleButton) findViewById(R.id.jp_synotia_sdk_squareFriendButton);
        mPlazaButton = (ToggleButton) findViewById(R.id.jp_synotia_sdk_squarePlazaButton);
        mOtherButton = (ToggleButton) findViewById(R.id.jp_synotia_sdk_squareOtherButton);
        mHeaderBar = findViewById(R.id.jp_synotia_sdk_squareHeaderBarLayout);

        // Footer tab backgrounds share the header's texture patterns, each with its own corners
        // rounded.
        float c = SquareUtil.pixelToDip(this.getResources().getDisplayMetrics(), 5);
        final Drawable plazaBackground = SquareUtil.createRoundRectTextureDrawable(getResources(), R.drawable.noahpass_party_common_pattern_park,
                new float[] { 0, 0, 0, 0, 0, 0, c, c });
        final Drawable friendBackground = SquareUtil.createRoundRectTextureDrawable(getResources(), R.drawable.noahpass_party_common_pattern_friend,
                new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
        final Drawable otherBackground = SquareUtil.createRoundRectTextureDrawable(getResources(), R.drawable.noahpass_party_common_pattern_etc, new float[] {
                0, 0, 0, 0, c, c, 0, 0 });

        // On a fresh start the header is set from the start scene; after restore it is set later
        // through onFragmentChanged.
        if (!mIsRestore) {
            int startScene = getIntent().getIntExtra(
                    KEY_START_SCENE, 2);
            changeHeaderBackground(startScene);
        }

        mPlazaButton.setBackgroundDrawable(plazaBackground);
        mFriendButton.setBackgroundDrawable(friendBackground);
        mOtherButton.setBackgroundDrawable(otherBackground);

        mNoticeFragment = new SquareNoticeFragment();
        mFriendListFragment = new SquareFriendListFragment();
        mPlazaListFragment = new SquarePlazaTopFragment();
        mOtherFragment = new SquareOtherFragment();

        // リスナ登録。
        Button b = (Button) findViewById(R.id.jp_synotia_sdk_closeButton);
        // Closing sends event 7 directly, not posted, and is ignored while buttons are blocked.
        b.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SquareActivity.this.mIsBlockButton) {
                    return;
                }

                // スクエアを終了します。
                sendEvent(7, null);                
            }
        });

        // Passes false, so from the root screen this button does not queue event 7.
        mBackButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SquareActivity.this.mIsBlockButton) {
                    return;
                }

                // 戻るボタンの代行処理を行います。
                sendBackEvent(false);
            }
        });

        // ステートマシン開始
        states.start();
    }

    @Override
    public void onFragmentChanged(SquareFragmentInterface sceneFragment) {

        // Fragments call this once shown, which ends the block set by onClick.
        this.mIsBlockButton = false;

        String titleString = sceneFragment.getTitleString();
        // A title string wins over the resource id.
        if (titleString == null) {
            requestUpdateTitle(sceneFragment.getTitleResourceId());
        } else {
            requestUpdateTitle(titleString);
        }

        // 親を持つ場合は、タイトルだけ変えて、この先の処理は何もしない。
        if (sceneFragment.fragment().getParentFragment() != null) {
            return;
        }

        // メニューのアクティブを変える処理
        requestToSetActiveScene(sceneFragment.getScene());

        // ヘッダーの切り替え
        setHeaderLeft(sceneFragment.getHeaderLeftMode());

        // メニューバーの切り替え
        showFooterMenuBar(sceneFragment.getMenuType() != 2);

        // Tips: ヘッダの左と通知表示の有無を連動させます。
        if (sceneFragment.getHeaderLeftMode() == 0) {
            this.updateNoticeCount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // ログイン情報を保存します。
        SquareLoginManager.getInstance(this).save();
        // mPref is filled by requestPref in onResume, which runs before any onPause.
        mPref.save();

        // Event 1 is sent after both saves.
        sendEvent(1, null);
    }

    @Override
    public void onPlay(String gameId, String gameName, String message) {
        SquareLog.d(false, "onPlay is called.");
        // A null listener makes this a no-op.
        if (mOnPlayListener != null) {
            this.mOnPlayListener.onPlay(gameId, gameName, message);
        }
    }

    @Override
    public void onPopupClosed(SquareAbstractDialog dialog) {
        this.mPopupQueue.onDismissed(dialog);
    }

    @Override
    public void onPopupEnabled(SquareAbstractDialog dialog) {
        // Shown with a null tag through the support fragment manager.
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        restoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // No event is sent while finishing.
        if (this.isFinishing()) {
            SquareLog.d(false, "activity is finishing..");
            return;
        }

        // Fills mPref so onPause can save it.
        requestPref();
        // 広告の処理
        String appId = SquareNetwork.getInstance(this).getAppId();
        String secretKey = SquareNetwork.getInstance(this).getSecretKey();
        // The ad bridge connects once, with the credentials held by SquareNetwork.
        if (!AdBridge.isConnect()) {
            AdBridge.connect(this, appId, secretKey);
        }

        // Clears any block left over from before the pause.
        this.mIsBlockButton = false;

        sendEvent(2, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Null values are skipped, so restoreInstanceState reads null for them.
        if (this.mOnPlayListener != null) {
            outState.putParcelable(KEY_LISTENER, this.mOnPlayListener);
        }
        if (this.mUserProfile != null) {
            outState.putParcelable(KEY_USER_PROFILE, this.mUserProfile);
        }
        if (this.mAppImageInfo != null) {
            outState.putParcelable(KEY_APP_IMAGE_INFO, this.mAppImageInfo);
        }

        outState.putBoolean(KEY_FINISHED_AGREEMENT, this.mHasCheckedAgreement);

        SquareNetwork square = SquareNetwork.getInstance(this);
        outState.putString(KEY_APP_ID, square.getAppId());
        outState.putString(KEY_SECRET_KEY, square.getSecretKey());
        outState.putString(KEY_GAME_ID, square.getGameId());

        SquareManager m = SquareManager.getInstance(this);
        outState.putString(KEY_GUID, m.getGuid());
        outState.putString(KEY_GAME_USER_NAME, m.getGameUserName());
        outState.putBoolean(KEY_DEBUG_MODE, m.isDebugMode());

        // Always true, so any instance recreated from this bundle counts as restored.
        outState.putBoolean(KEY_RESTORE, true);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The ad bridge is paused at onStop, not onPause.
        AdBridge.onPause();
    }

    /**
     * 指定したシーンのフラグメントを開きます。
     */
    public void openFragment(SquareFragmentInterface sceneFragment,
            boolean addToBackStack) {
        // No animations; addToBackStack false also leaves mHasAddedFragment unchanged.
        openFragment(sceneFragment, 0, 0, 0, 0, addToBackStack);
    }

    void post(Runnable r) {
        // A new main-looper Handler per call, so background callbacks can hand work to the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void requestBackToFragment(String backStackName) {
        // Flags 0 keeps the named entry and pops everything above it.
        backToFragment(backStackName, 0);
    }

    @Override
    public void requestBlockButton(boolean isBlock) {
        this.mIsBlockButton = isBlock;
    }

    @Override
    public void requestChangeTitle(String title) {
        requestUpdateTitle(title);
    }

    /**
     * フラグメントをpopBackStackで閉じます。
     */
    @Override
    public void requestCloseFragment(SquareFragmentInterface sceneFragment) {
        // 1: 指定したフラグメント自身も含めて戻す
        backToFragment(getBackStackName(sceneFragment),
                1);
    }

    @Override
    public SquareContacts requestContacts() {
        return this.mContacts;
    }

    @Override
    public SquareFragmentInterface requestFragmentByScene(int scene) {
        return getFragmentByScene(scene);
    }

    @Override
    public SquarePref requestPref() {
        // Loaded once from SquareManager and then reused.
        if (this.mPref == null) {
            this.mPref = SquareManager.getInstance(this).pref();
        }
        return this.mPref;
    }

    @Override
    public void requestPushDialog(SquareAbstractDialog dialog) {
        this.mPopupQueue.entry(dialog);
    }

    @Override
    public void requestPushFragment(SquareFragmentInterface sceneFragment) {
        openFragment(sceneFragment);
    }

    @Override
    public void requestPushFragment(SquareFragmentInterface sceneFragment, int anim0, int anim1, int anim2, int anim3) {
        this.openFragment(sceneFragment, anim0, anim1, anim2, anim3, true);
    }

    @Override
    public void requestRemoveDialog(SquareAbstractDialog dialog) {
        this.mPopupQueue.remove(dialog);
    }

    public void requestToSetActiveScene(int scene) {
        // Header background first, then the tab check; scenes without a tab change only the
        // header.
        changeHeaderBackground(scene);

        setActiveButton(scene);        
    }

    @Override
    public void requestUpdateUserProfile(final OnFinishedListener listener) {
        // Success replaces mUserProfile and SquareManager's copy; failure keeps the previous
        // profile. The caller's listener gets status and message with a null result, after the
        // field is updated.
        SquareUserProfile.getProfile(this,
                new OnFinishedListener<SquareUserProfile>() {

            @Override
            public void onFinished(int status,
                    SquareUserProfile result, String errorMessage) {
                        switch(status) {
                        case 0:
                            mUserProfile = result;
                            SquareManager.getInstance(SquareActivity.this).setUserProfile(result);
                            break;
                        }

                        if (listener != null) {
                            listener.onFinished(status, null, errorMessage);
                        }
            }
                });
    }

    /** Mail address and phone number of the account; empty until requestUpdateUserAccount succeeds. */
    SquareUserAccount mUserAccount = new SquareUserAccount();

    @Override
    public SquareUserAccount getUserAccount() {
        return this.mUserAccount;
    }

    @Override
    public void requestUpdateUserAccount(final OnFinishedListener listener) {
        SquareUserAccount.getUserAccount(this, new OnFinishedListener<SquareUserAccount>() {
            @Override
            public void onFinished(int status, SquareUserAccount result, String errorMessage) {
                // As with the profile: on failure the old account is kept, and the listener gets
                // only the status.
                if (status == 0) {
                    mUserAccount = result;
                }
                if (listener != null) {
                    listener.onFinished(status, null, errorMessage);
                }
            }
        });
    }

    /**
     * Scenes other than 1, 2 and 4 return before touching anything, so for scene 5 the previous
     * tab stays checked.
     */
    void setActiveButton(int scene) {
        ToggleButton b;

        switch (scene) {
        case 1:
            b = mFriendButton;
            break;
        case 2:
            b = mPlazaButton;
            break;
        case 4:
            b = mOtherButton;
            break;
        default:
            return;
        }

        if (mActiveButton != null) {
            mActiveButton.setChecked(false);
        }

        mActiveButton = b;
        mActiveButton.setChecked(true);
    }

    /**
     * プレイヤー名の入力済みフラグとチュートリアルの終了を更新します。
     */
    void updateTutorialFlag() {
        // Builds the flags from the preferences and sends them with no listener, so the outcome is
        // not reported.
        SquareTutorial.createFromPref(requestPref()).updateTutorialFlag(this, null);
    }
}
