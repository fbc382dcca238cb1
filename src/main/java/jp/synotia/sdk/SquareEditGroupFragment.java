/*
 * Screen for creating a group or editing an existing one; the mode depends on whether
 * createFragment received a group info. onActivityCreated restores or creates the group info,
 * installs a SquareEditGroupAdapter over it, and wires up either the register button or the update
 * and delete buttons. Actions started from the adapter's header return here through
 * onActivityResult, which changes the shared group info and icon and refreshes the adapter.
 * Register, update and delete calls to the server all report to onFinished, which releases the
 * button block and closes the screen on success. The group info, the icon and the icon-modified
 * flag survive recreation through onSaveInstanceState.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.IOException;
import java.util.ArrayList;

public class SquareEditGroupFragment extends SquareListFragmentBase
        implements OnFinishedListener<Void> {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;

    public static final int RESULT_CLOSE = Activity.RESULT_FIRST_USER;

    private static final String KEY_TYPE = "type";
    private static final String KEY_INFO = "info";

    /**
     * The adapter starts the picker, member and name screens with the first three codes; the
     * delete dialog uses the last.
     */
    static final int REQUEST_CODE_SELECT_PICTURE = 1;
    static final int REQUEST_CODE_SELECT_MEMBERS = 2;
    static final int REQUEST_CODE_EDIT_NAME = 3;
    static final int REQUEST_CODE_CONFIRM_DELETE = 4;

    private Button mRegisterButton = null;
    private Button mUpdateButton = null;
    private Button mDeleteButton = null;

    /**
     * Current group icon, passed to the adapter's header through setIcon.
     */
    Bitmap mIcon = null;
    /**
     * Same object the adapter holds, so changes made in onActivityResult show up in the list after
     * a redraw.
     */
    SquareGroupInfo mInfo = null;
    /**
     * Set only after the user picks a picture. Register and update send mIcon only then and pass
     * null otherwise, and a successful save then drops the cached icon.
     */
    boolean mIsModifyIcon = false;

    public static SquareEditGroupFragment createFragment() {

        return createFragment(null);
    }

    /**
     * A null info gives TYPE_ADD and no KEY_INFO argument; otherwise TYPE_EDIT is stored along
     * with the info, which onActivityCreated reads back.
     */
    public static SquareEditGroupFragment createFragment(SquareGroupInfo info) {

        final Bundle args = new Bundle();

        int type = TYPE_ADD;
        if (info != null) {

            type = TYPE_EDIT;
            args.putParcelable(KEY_INFO, info);
        }
        args.putInt(KEY_TYPE, type);

        final SquareEditGroupFragment fragment = new SquareEditGroupFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Both buttons are enabled only when the name is non-empty and there is at least one member;
     * for example, name "A" with no members stays disabled. Both are set, but only the one for the
     * mode is made visible.
     */
    private void enableButtonIfNeeded() {

        final String name = mInfo.getName();
        boolean isEnabled = ((name != null) && !name.isEmpty());
        if (isEnabled) {

            isEnabled = (mInfo.getMemberList().size() > 0);
        }

        mRegisterButton.setEnabled(isEnabled);
        mUpdateButton.setEnabled(isEnabled);
    }

    private void notifyUpdateMembers() {

        final SquareEditGroupAdapter adapter = (SquareEditGroupAdapter)getListAdapter();
        adapter.notifyUpdateMembers();
    }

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
        return 1;
    }

    @Override
    public int getTitleResourceId() {

        // Stays 0 if the stored type is neither known value.
        int id = 0;

        switch (getArguments().getInt(KEY_TYPE)) {

            case TYPE_ADD:
                id = R.string.jp_synotia_sdk_square_title_add_group;
                break;

            case TYPE_EDIT:
                id = R.string.jp_synotia_sdk_square_title_edit_group;
                break;
        }

        return id;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state takes priority over the arguments, so edits made before recreation are kept;
        // Bundle.getParcelable returns null for an absent key, so an unsaved icon leaves mIcon
        // null.
        if (savedInstanceState != null) {

            mIcon = savedInstanceState.getParcelable("icon");
            mInfo = savedInstanceState.getParcelable(KEY_INFO);
            mIsModifyIcon = savedInstanceState.getBoolean("mod_icon");
        }

        // Falls back to the info in the arguments, then to a blank info for add mode.
        if (mInfo == null) {

            mInfo = getArguments().getParcelable(KEY_INFO);
            if (mInfo == null) {

                mInfo = new SquareGroupInfo();
            }
        }

        final int type = getArguments().getInt(KEY_TYPE);

        // The adapter is built only once and keeps its group info across later calls, while the
        // button listeners below are bound again on every call.
        if (getListAdapter() == null) {

            final SquareEditGroupAdapter adapter = new SquareEditGroupAdapter(getActivity(), mInfo);
            adapter.setFragment(this);

            final String iconUrl = mInfo.getIconUrl();
            // Icon choice, in order: a bitmap that was saved or picked, then a download of the
            // group's icon URL, then the default icon in add mode only; edit mode without a URL
            // shows no icon.
            if (mIcon != null) {

                adapter.setIcon(mIcon);
            } else if (iconUrl != null) {

                final CachedIconDownloader.OnDownloadFinishedListener listener =
                        new CachedIconDownloader.OnDownloadFinishedListener() {

                    @Override
                    public void onDownloadFinished(int error, String url, Bitmap icon) {

                        // Ignored if the fragment is detached or the download failed.
                        // mIsModifyIcon stays false, so a downloaded icon is not uploaded again.
                        if ((getActivity() != null) &&
                                (error == 0) &&
                                (icon != null)) {

                            mIcon = icon;
                            adapter.setIcon(mIcon);
                            adapter.notifyDataSetChanged();
                        }
                    }
                };

                CachedIconDownloader.getInstance(getActivity()).downloadIcon(iconUrl, listener);
            } else {

                // デフォルトのアイコンを使用する
                if (type == TYPE_ADD) {

                    mIcon = BitmapFactory.decodeResource(getActivity().getResources(),
                            R.drawable.jp_synotia_sdk_square_icon_group_default);

                    if (mIcon != null) {

                        adapter.setIcon(mIcon);
                    }
                }
            }

            setListAdapter(adapter);
        }

        switch (type) {

            case TYPE_ADD:
                mRegisterButton.setVisibility(View.VISIBLE);
                mRegisterButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The block prevents double taps and stays in place until onFinished
                        // releases it.
                        if (!isBlockButton()) {

                            blockButton(true);

                            final Bitmap bitmap = mIsModifyIcon ? mIcon : null;
                            mInfo.registerToServer(getActivity(), bitmap,
                                    SquareEditGroupFragment.this);
                        }
                    }
                });
                break;

            case TYPE_EDIT:
                mUpdateButton.setVisibility(View.VISIBLE);
                mUpdateButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!isBlockButton()) {

                            blockButton(true);

                            final Bitmap bitmap = mIsModifyIcon ? mIcon : null;
                            mInfo.updateToServer(getActivity(), bitmap,
                                    SquareEditGroupFragment.this);
                        }
                    }
                });

                mDeleteButton.setVisibility(View.VISIBLE);
                mDeleteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!isBlockButton()) {

                            blockButton(true);

                            // Delete first asks for confirmation; the block is held until the
                            // dialog's answer reaches onActivityResult under
                            // REQUEST_CODE_CONFIRM_DELETE.
                            final String message = getActivity().getResources()
                                    .getString(R.string.jp_synotia_sdk_square_message_delete_group, mInfo.getName());
                            final SquareAlertDialog dlg =
                                    SquareAlertDialog.createAlertDialog(12,
                                            message);
                            dlg.setTargetFragment(SquareEditGroupFragment.this,
                                    REQUEST_CODE_CONFIRM_DELETE);
                            dlg.show(getFragmentManager(), null);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQUEST_CODE_SELECT_PICTURE:
                if (resultCode == Activity.RESULT_OK){

                    final Activity activity = getActivity();
                    final Uri uri = data.getData();

                    // The picked URI is decoded on the pool, keeping the decode off the calling
                    // thread.
                    SquareThread.getThreadPool().submit(new SquareTask<Bitmap>() {

                        @Override
                        public Bitmap doInBackGround() {

                            Bitmap bitmap = null;
                            try {
                                // Runs off the main thread and scales the picture to at most 256
                                // by 256. On an IOException it returns null, and onFinished then
                                // leaves the icon unchanged.
                                bitmap = SquareUtil.loadScaledBitmap(activity, uri, 256, 256);
                            } catch (IOException e) {

                                SquareLog.e(false, e.getMessage(), e);
                                fail(-1, e.getMessage());
                            }

                            return bitmap;
                        }

                        @Override
                        public void onFinished(int status, Bitmap response, String message) {

                            // A picked picture replaces the header icon and is marked modified, so
                            // the next register or update uploads it.
                            if (response != null) {

                                mIcon = response;
                                final SquareEditGroupAdapter adapter = (SquareEditGroupAdapter)getListAdapter();
                                adapter.setIcon(mIcon);
                                adapter.notifyDataSetChanged();

                                mIsModifyIcon = true;
                            }
                        }
                    });
                }
                break;

            case REQUEST_CODE_SELECT_MEMBERS:
                if (resultCode == Activity.RESULT_OK){

                    // The returned list replaces all members at once; a missing list leaves the
                    // group untouched.
                    final ArrayList<SquareFriendInfo> members =
                            data.getParcelableArrayListExtra("selected_friend");
                    if (members != null) {

                        mInfo.clearMember();

                        for(int i = 0; i < members.size(); i++) {

                            mInfo.addMember(members.get(i));
                        }

                        notifyUpdateMembers();
                    }
                }
                break;

            case REQUEST_CODE_EDIT_NAME:
                if (resultCode == Activity.RESULT_OK){

                    final String name = data.getStringExtra("name");

                    // The name may be null if the extra is absent; redrawing the adapter shows it
                    // in the header.
                    mInfo.setName(name);

                    final SquareEditGroupAdapter adapter = (SquareEditGroupAdapter)getListAdapter();
                    adapter.notifyDataSetChanged();
                }
                break;

            case REQUEST_CODE_CONFIRM_DELETE:
                if (resultCode == Activity.RESULT_OK) {

                    // A missing extra gives -2, which is not BUTTON_POSITIVE, so it counts as not
                    // confirmed. A confirmed delete goes to the server with this fragment as the
                    // callback and skips the release below.
                    final int button = data.getIntExtra("button", -2);
                    if (button == Dialog.BUTTON_POSITIVE) {

                        mInfo.deleteFromServer(getActivity(), this);
                        break;
                    }
                }
                // Released on every outcome, cancel included. A confirmed delete keeps the block
                // until onFinished.
                blockButton(false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_edit_group, container, false);

        // These references must exist before onActivityCreated, which runs after onCreateView and
        // sets the buttons' visibility and listeners.
        mRegisterButton = (Button)view.findViewById(R.id.jp_synotia_sdk_editGroupRegisterButton);
        mUpdateButton = (Button)view.findViewById(R.id.jp_synotia_sdk_editGroupUpdateButton);
        mDeleteButton = (Button)view.findViewById(R.id.jp_synotia_sdk_editGroupDeleteButton);

        return view;
    }

    @Override
    public void onFinished(int error, Void response, String url) {

        // Released before the activity check, so the block clears even when the fragment is
        // detached.
        blockButton(false);

        if (getActivity() != null) {

            switch (error) {

                case 0:
                    if (getListener() != null) {

                        // Tells the opening fragment about the success through its
                        // onActivityResult, with the target request code and no data.
                        if (getTargetFragment() != null) {

                            getTargetFragment().onActivityResult(getTargetRequestCode(),
                                    Activity.RESULT_OK, null);
                        }

                        // Drops the cached image for the group's icon URL so later downloads fetch
                        // the new picture.
                        if (mIsModifyIcon) {

                            CachedIconDownloader.getInstance(getActivity()).removeIcon(mInfo.getIconUrl());
                        }

                        getListener().requestCloseFragment(this);
                    }
                    break;

                default:
                    // Any non-zero error shows the network error dialog, and the screen stays open
                    // with its buttons usable again.
                    SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), error, url);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Button enablement is recomputed only here, on each resume.
        enableButtonIfNeeded();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The icon is stored only when present; the info and the modified flag are always saved.
        if (mIcon != null) {

            outState.putParcelable("icon", mIcon);
        }
        outState.putParcelable(KEY_INFO, mInfo);
        outState.putBoolean("mod_icon", mIsModifyIcon);
    }
}
