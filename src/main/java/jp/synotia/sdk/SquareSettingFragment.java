/*
 * Settings screen with an ID-search toggle, buttons to the hidden-friends selector and my-room
 * settings, and mail/password change buttons for registered accounts only. onCreateView looks up
 * the views and onActivityCreated wires them, stripes alternate rows, then loads the user setting
 * from the server. mUserSetting stays null until that load succeeds, and onPause writes the toggle
 * back to the server only when it is set. Navigation clicks go through blockButton to ignore
 * repeated taps.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import java.util.ArrayList;

public class SquareSettingFragment extends SquareFragmentBase implements View.OnClickListener {
    private Button mInvisibleFriendsButton;

    /**
     * Null until getFromServer succeeds; sendSetting does nothing while it is null.
     */
    SquareUserSetting mUserSetting = null;
    CheckedTextView mIdSearchView = null;
    private Button mMyRoomSettingButton = null;
    private View mAccountSettingCaption = null;
    Button mChangeMailButton = null;
    Button mChangePasswordButton = null;

    /**
     * 背景色を交互に設定する表示項目のリスト
     */
    private ArrayList mVisibleItemList = new ArrayList();

    @Override
    public int getHeaderLeftMode() {
        return 1;
    }

    @Override
    public int getMenuType() {
        return 1;
    }

    @Override
    public int getScene() {
        return 4;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.jp_synotia_sdk_square_title_setting;
    }

    /**
     * Needs the view fields from onCreateView. Registered accounts get one shared listener that
     * picks the URL by comparing the clicked view, and both buttons join the striping list.
     * Otherwise the caption and buttons are hidden and left out of the list, so the striping
     * follows only the visible rows.
     */
    private void initAccountItems() {
        View.OnClickListener listener;

        if (getListener().getUserProfile().isRegisteredAccount()) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SquareNetwork network = SquareNetwork.getInstance(getActivity());
                    String url = null;

                    if (v == mChangeMailButton) {
                        url = network.getEmailUpdateUrl();
                    } else if (v == mChangePasswordButton) {
                        url = network.getPasswordUpdateUrl();
                    } else {
                        return;
                    }

                    SquareUtil.openExternalBrowser(SquareSettingFragment.this, url);
                }
            };

            mChangeMailButton.setOnClickListener(listener);
            mChangePasswordButton.setOnClickListener(listener);

            mVisibleItemList.add(mChangeMailButton);
            mVisibleItemList.add(mChangePasswordButton);
        } else {
            mAccountSettingCaption.setVisibility(View.GONE);
            mChangeMailButton.setVisibility(View.GONE);
            mChangePasswordButton.setVisibility(View.GONE);
        }
    }

    /**
     * The insertion order fixes the striping: id search, hidden friends, then mail and password
     * when present, then my room. Every odd index gets the alternate background. For example, a
     * registered account gets indices 1 (hidden friends) and 3 (password) striped; otherwise the
     * list holds three views and only index 1 is striped.
     */
    private void initVisibleItemList() {
        // Clearing first keeps repeated calls from adding entries twice.
        mVisibleItemList.clear();
        mVisibleItemList.add(mIdSearchView);
        mVisibleItemList.add(mInvisibleFriendsButton);

        initAccountItems();

        mVisibleItemList.add(mMyRoomSettingButton);

        for (int i = 1; i < mVisibleItemList.size(); i += 2) {
            ((View) mVisibleItemList.get(i)).setBackgroundResource(R.color.noahpass_party_etc_bg);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toggle changes only the local view state; the value reaches the server in onPause.
        final View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                ((CheckedTextView) v).toggle();
            }
        };

        // The view fields must already be set by onCreateView.
        initVisibleItemList();

        mInvisibleFriendsButton.setOnClickListener(this);
        mIdSearchView.setOnClickListener(listener);
        mMyRoomSettingButton.setOnClickListener(this);

        SquareUserSetting.getFromServer(getActivity(), new OnFinishedListener() {
            @Override
            public void onFinished(int statusCode, Object result, String failMessage) {
                SquareUserSetting setting = (SquareUserSetting) result;

                // On failure an error dialog is shown and mUserSetting stays null, so nothing is
                // sent on pause. On success the toggle shows the server's value.
                if (statusCode != 0) {
                    SquareAlertDialog.showNetworkErrorDialog(SquareSettingFragment.this.getActivity(),
                            getFragmentManager(), statusCode, failMessage);
                } else {
                    mIdSearchView.setChecked(setting.isArrowSerachById());
                    mUserSetting = setting;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // While blocked, taps are ignored. The block is set before pushing a fragment, and only
        // the branch for an unmatched view releases it here.
        if (isBlockButton()) {
            return;
        }

        blockButton(true);

        if (v == mInvisibleFriendsButton) {
            SquareFragmentInterface selectFragment = SquareSelectMemberFragment
                    .createFragment(5);

            getListener().requestPushFragment(selectFragment);
        } else if (v == mMyRoomSettingButton) {
            SquareFragmentInterface myRoomFragment = new SquareMyRoomSettingFragment();

            getListener().requestPushFragment(myRoomFragment);
        } else {
            blockButton(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater
                .inflate(R.layout.jp_synotia_sdk_fragment_other_settings, container, false);

        mInvisibleFriendsButton = (Button) fragmentView
                .findViewById(R.id.jp_synotia_sdk_otherSettingsInvisibleFriendsButton);
        mIdSearchView = (CheckedTextView) fragmentView
                .findViewById(R.id.jp_synotia_sdk_otherSettingsIdSearchView);
        mMyRoomSettingButton = (Button) fragmentView
                .findViewById(R.id.jp_synotia_sdk_otherSettingsMyRoomButton);
        mAccountSettingCaption = fragmentView.findViewById(R.id.jp_synotia_sdk_otherSettingsAccountCaption);
        mChangeMailButton = (Button) fragmentView
                .findViewById(R.id.jp_synotia_sdk_otherSettingsChangeMailAddressButton);
        mChangePasswordButton = (Button) fragmentView
                .findViewById(R.id.jp_synotia_sdk_otherSettingsChangePasswordButton);

        return fragmentView;
    }

    /**
     * Runs on every pause, so each time the screen leaves the foreground the current toggle is
     * sent.
     */
    @Override
    public void onPause() {
        super.onPause();

        sendSetting();
    }

    /**
     * Writes the current toggle into the loaded setting object itself and sends it; the outcome is
     * ignored.
     */
    private void sendSetting() {
        SquareUserSetting setting;

        if (mUserSetting == null) {
            return;
        }

        setting = mUserSetting;

        setting.setArrowSerachById(mIdSearchView.isChecked());
        setting.sendToServer(getActivity(), false, true, new OnFinishedListener() {
            @Override
            public void onFinished(int statusCode, Object dummy1, String dummy2) {
                // 無処理
            }
        });
    }
}
