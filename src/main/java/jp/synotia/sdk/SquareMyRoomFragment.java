/*
 * Shows a user's room as a list: the viewer's own room when there is no square id in the
 * arguments, or another user's room. Data loads through SquareMyRoomInfo.getInfoFromServer once
 * the activity is created, and again on resume if nothing has arrived yet. For the own room it
 * also wires account, login and phone-number buttons. Results of dialogs and pickers come back
 * through onActivityResult, keyed by the REQUEST_CODE constants, where friend requests, icon
 * upload, renaming and the two-step report run. The buttons and most of these flows share the
 * blockButton guard: it is set before a request starts and cleared on the completion paths.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

public class SquareMyRoomFragment extends SquareListFragmentBase {

    /**
     * Argument keys: a null square id marks the viewer's own room, which decides getMenuType here
     * and isSelf in the loaded info.
     */
    private static final String KEY_SQUARE_ID = "square_id";
    private static final String KEY_TITLE = "title";
    /**
     * Request codes are package-private and are the values onActivityResult switches on;
     * REQUEST_CODE_REPORT_CONFIRM is set here as the target code of the report confirmation
     * dialog.
     */
    static final int REQUEST_CODE_FRIEND_REQUEST = 1;
    static final int REQUEST_CODE_SELECT_PICTURE = 2;
    static final int REQUEST_CODE_CHANGE_NAME = 3;
    static final int REQUEST_CODE_REPORT = 4;
    static final int REQUEST_CODE_REPORT_CONFIRM = 5;
    /**
     * Key under which the friend-request dialog's user data carries the target square id, read
     * back in the REQUEST_CODE_FRIEND_REQUEST case.
     */
    public static final String KEY_REQUEST_SQUARE_ID = "requestSquareId";
    /**
     * Key that carries the chosen report reason (0 icon, 1 nickname, 2 comment) from the report
     * dialog to its confirmation.
     */
    private static final String KEY_REPORT_TYPE = "report_type";

    /**
     * Pending load started by loadInfo; kept so onPause can cancel it and onResume can tell
     * whether a load is still outstanding.
     */
    private SquareTask mTask = null;
    /**
     * Loaded room data, null until a load succeeds while the fragment is visible; result handlers
     * change it in place and refresh the adapter.
     */
    SquareMyRoomInfo mInfo = null;

    /**
     * Opens the login or register-account URL. On success the buttons stay blocked until released
     * elsewhere; on failure the buttons are unblocked only while an activity is attached; if
     * detached the method returns first and they stay blocked.
     */
    private final OnFinishedListener<String> mOpenUrlListener = new OnFinishedListener<String>() {
        @Override
        public void onFinished(int result, String data,
                String message) {
            switch (result) {
            case 0:
                SquareUtil.openExternalBrowser(SquareMyRoomFragment.this, data);
                break;
            default:
                if (getActivity() == null)
                    return;

                SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(),
                        result, message);
                blockButton(false);
                break;
            }
        }
    };
    private View mButtonLayout;
    private Button mPhoneButton;
    private Button mRegisterAccountButton;
    private Button mLoginButton;
    
    /**
     * Own-room variant: the null square id makes getMenuType return 1 and makes the loaded info
     * report isSelf.
     */
    public static SquareMyRoomFragment createFragment(String title) {
    	return createFragment(title, null);
    }

    /**
     * Both values go into the arguments bundle, so they survive fragment recreation; a rename
     * later replaces the title in this same bundle.
     */
    public static SquareMyRoomFragment createFragment(String title, String square_id) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_SQUARE_ID, square_id);
        arguments.putString(KEY_TITLE, title);
        SquareMyRoomFragment fragment = new SquareMyRoomFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the button row and its three buttons; they get click handlers only in initButtons,
        // once own-room data has loaded.
        View v = inflater.inflate(R.layout.jp_synotia_sdk_fragment_myroom, container, false);
        mButtonLayout = v.findViewById(R.id.jp_synotia_sdk_myroomButtonLayout);
        mPhoneButton = (Button) v.findViewById(R.id.jp_synotia_sdk_myroomPhoneNumberButton);
        mRegisterAccountButton = (Button) v.findViewById(R.id.jp_synotia_sdk_myroomRegisterAccountButton);
        mLoginButton = (Button)v.findViewById(R.id.jp_synotia_sdk_myroomLoginButton);
        return v;
    }

    @Override
    public int getMenuType() {
        // 1 for the own room (no square id), 2 when viewing another user's room.
        return getArguments().getString(KEY_SQUARE_ID) == null ?
                1 : 2;
    }

    @Override
    public String getTitleString() {
        // Read from the arguments rather than a field, so a name written back in onActivityResult
        // is what gets returned.
        return getArguments().getString(KEY_TITLE);
    }

    @Override
    public int getTitleResourceId() {
        return R.string.jp_synotia_sdk_square_title_myroom;
    }

    @Override
    public int getHeaderLeftMode() {
        return 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load; onResume repeats it only if this one was cancelled before
        // producing data.
        loadInfo();
    }

    private void loadInfo() {
        String square_id = getArguments().getString(KEY_SQUARE_ID);

        // The returned task is stored so onPause can cancel it. A success that arrives while the
        // fragment is hidden or has no listener is dropped, leaving mInfo null, so the next resume
        // after a pause loads again.
        mTask = SquareMyRoomInfo.getInfoFromServer(getActivity(), square_id,
                new OnFinishedListener<SquareMyRoomInfo>() {
                    @Override
                    public void onFinished(int result, SquareMyRoomInfo myRoomInfo,
                            String message) {
                        switch (result) {
                        case 0:
                            if (!isVisible() || getListener() == null)
                                return;

                            mInfo = myRoomInfo;
                            // Only the own room gets working buttons; initButtons reads the
                            // profile from getListener(), which was checked non-null just above.
                            if (mInfo.isSelf()) {
                                initButtons();
                            } 

                            // A new adapter per load, built on the same object kept in mInfo, so
                            // later edits to mInfo show after notifyDataSetChanged.
                            SquareMyRoomAdapter adapter = new SquareMyRoomAdapter(getActivity(),
                                    SquareMyRoomFragment.this, myRoomInfo);
                            setListAdapter(adapter);
                            break;

                        default:
                            SquareAlertDialog.showNetworkErrorDialog(getActivity(),
                                    getFragmentManager(), result, message);
                            break;
                        }
                    }
                });
    }

    @Override
    public int getScene() {
        return 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CODE_FRIEND_REQUEST:
        {
            // A missing extra defaults to -3, which differs from Dialog.BUTTON_POSITIVE (-1), so
            // only an explicit positive choice sends the request; every other outcome just clears
            // the guard.
            int button = data.getIntExtra("button", -3);
            if (button == Dialog.BUTTON_POSITIVE) {
                Bundle bundle = data.getBundleExtra("userdata");
                String targetId = bundle.getString(KEY_REQUEST_SQUARE_ID);
                // The guard is cleared after the request finishes with either result, but not if
                // the activity is gone by then.
                SquareFriend.requestFriend(getActivity(), targetId, new OnFinishedListener<Void>() {
                    @Override
                    public void onFinished(int result, Void data, String message) {
                        if (getActivity() == null)
                            return;

                        switch (result) {
                        case 0:
                            SquareAlertDialog.showAlertDialog(getActivity(), getFragmentManager(), 1,
                                    R.string.jp_synotia_sdk_square_message_sent_friend_request);
                            break;

                        default:
                            SquareAlertDialog.showNetworkErrorDialog(getActivity(),
                                    getFragmentManager(), result, message);
                            break;
                        }
                        blockButton(false);
                    }
                });
            }
            else {
            	blockButton(false);
            }
            break;
        }

        case REQUEST_CODE_SELECT_PICTURE:
            // Uploads the picked content URI with its MIME type; a cancelled pick does nothing
            // further.
            if (resultCode == Activity.RESULT_OK) {
                SquareUserSetting.uploadIcon(getActivity(),
                        data.getData(), data.getType(),
                        new OnFinishedListener<String>() {
                    @Override
                    public void onFinished(int result, String iconUrl, String message) {
                        if (getActivity() == null || getListener() == null
                                || !isVisible())
                            return;

                        if (result == 0) {
                            // On success the new URL goes into the shared profile, the icon cache
                            // is asked to remove that URL, and the shown room data is redrawn if
                            // it has loaded.
                            getListener().getUserProfile().setIconUrl(iconUrl);
                            CachedIconDownloader.getInstance(getActivity())
                                    .removeIcon(iconUrl);
                            
                            if (mInfo != null) {
                                mInfo.setIconUrl(iconUrl);
                                ((SquareMyRoomAdapter)getListAdapter()).notifyDataSetChanged();
                            }
                        }
                        else {
                            SquareAlertDialog.showNetworkErrorDialog(getActivity(),
                                    getFragmentManager(), result, message);
                        }
                    }
                });
            }
            break;
        case REQUEST_CODE_CHANGE_NAME:
            if (resultCode == Activity.RESULT_OK) {
                String name = data.getStringExtra("name");
                // Writes the new name back into the arguments so getTitleString returns it, then
                // updates the loaded info and asks the listener to change the title.
                getArguments().putString(SquareMyRoomFragment.KEY_TITLE, name);
                if (mInfo != null) {
                    mInfo.setName(name);
                    ((SquareMyRoomAdapter)getListAdapter()).notifyDataSetChanged();
                }
                if (getListener() != null)
                    getListener().requestChangeTitle(name);
            }
            break;
        case REQUEST_CODE_REPORT:
        {
            // A cancelled report dialog ends the flow and releases the guard.
            if (resultCode != Activity.RESULT_OK) {
                blockButton(false);
                break;
            }
            
            // The report dialog's button extra is taken as the reason index and carried to a
            // confirmation dialog, whose result returns here as REQUEST_CODE_REPORT_CONFIRM with
            // the same bundle under userdata.
            int button = data.getIntExtra("button", -1);
            Bundle args = new Bundle();
            args.putInt(KEY_REPORT_TYPE, button);

            SquareAlertDialog d = SquareAlertDialog.createAlertDialog(getActivity(),
                    12,
                    R.string.jp_synotia_sdk_square_message_confirm_report);
            d.setTargetFragment(this, REQUEST_CODE_REPORT_CONFIRM);
            d.setUserData(args);
            d.show(getFragmentManager(), null);
            break;
        }
        case REQUEST_CODE_REPORT_CONFIRM:
        {
            if (resultCode != Activity.RESULT_OK) {
                blockButton(false);
                break;
            }

            int button = data.getIntExtra("button", -1);
            if (button == Dialog.BUTTON_POSITIVE) {
                Bundle args = data.getBundleExtra("userdata");
                int type = args.getInt(KEY_REPORT_TYPE, -1);
                String target;
                // Maps the reason to the API target; for example, 1 becomes "nickname". Any other
                // value releases the guard and returns without sending.
                switch (type) {
                case 0: target = "icon"; break;
                case 1: target = "nickname"; break;
                case 2: target = "comment"; break;
                default:
                    blockButton(false);
                    return;
                }

                // The report is filed against the square id of the room on screen, taken from
                // mInfo.
                SquareMyRoomInfo.reportUser(getActivity(), target, mInfo.getSquareId(), new OnFinishedListener<Void>() {
                    @Override
                    public void onFinished(int result, Void data, String message) {
                        if (getActivity() == null)
                            return;

                        switch (result) {
                        case 0:
                            SquareAlertDialog.showAlertDialog(getActivity(), getFragmentManager(),
                                    1, R.string.jp_synotia_sdk_square_message_report);
                            break;

                        default:
                            SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), result, message);
                            break;
                        }
                        blockButton(false);
                    }
                });
            }
            else {
                blockButton(false);
            }
            break;
        }
        }
    }
    
    /**
     * Called only for the own room. A registered account hides the register button and relabels
     * login as account switching; otherwise the register button requests the sign-up URL. Each
     * handler acts only while isBlockButton() is false and sets the guard before starting, so
     * repeated taps are ignored until a completion path clears it.
     */
    final void initButtons(){
    	final SquareUserProfile profile = getListener().getUserProfile();
        final boolean registeredAccount = profile.isRegisteredAccount();
        mButtonLayout.setVisibility(View.VISIBLE);
        if(registeredAccount){
        	mRegisterAccountButton.setVisibility(View.GONE);
        	mLoginButton.setText(R.string.jp_synotia_sdk_square_label_switch_account);
        }
        else{
        	mRegisterAccountButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isBlockButton()) {
	                    blockButton(true);
	                    // 未登録ユーザー登録URL
	                    SquareExternalLogin.getRegisterAccountUrl(getActivity(), mOpenUrlListener);
	                }
				}
			});
        	mLoginButton.setText(R.string.jp_synotia_sdk_square_label_login);
        }
        // Login uses the registeredAccount value captured at setup; the profile is not read again
        // on click.
        mLoginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isBlockButton()) {
	                blockButton(true);
	                // ログインURL
	                SquareExternalLogin.getLoginUrl(getActivity(), registeredAccount, mOpenUrlListener);
	            }
			}
        });
        final boolean registeredPhoneNumber = profile.isRegisteredPhoneNumber();
        // Pushes the phone-number registration screen and tells it whether a number is already
        // registered, using the value read at setup.
        mPhoneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isBlockButton()) {
                    blockButton(true);
                    SquareRegisterPhoneNumberFragment f = SquareRegisterPhoneNumberFragment.createFragment(
                            0, registeredPhoneNumber);
                    getListener().requestPushFragment(f);
                }
			}
		});
    }
    
    @Override
    public void onPause() {
        // Cancels any pending load and forgets it; setting mTask to null is what lets onResume
        // start a new load.
        if (mTask != null)
            mTask.cancel();
        mTask = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when no data is held and no load is pending, for example after onPause
        // cancelled a load.
        if (mInfo == null && mTask == null)
            loadInfo();
    }
}
