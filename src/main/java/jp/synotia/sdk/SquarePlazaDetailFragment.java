/*
 * Shows one plaza's details in a fragment. onActivityCreated reads the plaza id from the arguments
 * built by createFragment and calls updateDetail, which fetches the detail asynchronously, stores
 * it in mInfo and runs updateStatus. updateStatus derives a plaza type, a user type and the plaza
 * status from mInfo, looks up a display status and a button type in the STATUS_LIST and
 * SHOW_BUTTON_TYPE_LIST tables, and then refreshes the header views, the action buttons and the
 * visible page. Two toggle buttons switch between a rule layout and the list view, whose adapter
 * is created once and refreshed on later loads. Clicks are guarded with isBlockButton and
 * blockButton, and dialogs and pushed screens report back through onActivityResult, keyed by the
 * REQUEST_CODE constants.
 */
package jp.synotia.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import jp.synotia.sdk.CachedIconDownloader.OnDownloadFinishedListener;

public class SquarePlazaDetailFragment extends SquareListFragmentBase {

    /**
     * Argument key for the plaza id; it is also reused as the key inside the join dialog's user
     * data bundle.
     */
    public static final String KEY_PLAZA_ID = "plazaId";
    /**
     * Key read from the "userdata" bundle of a friend-request dialog result in onActivityResult.
     */
    public static final String KEY_REQUEST_SQUARE_ID = "requestSquareId";

    /**
     * Size of mPageButtons; PAGE_RULE and PAGE_RANKING are the indexes into that array and also
     * the tags on the buttons.
     */
    private static final int PAGE_COUNT = 2;
    private static final int PAGE_RULE = 0;
    private static final int PAGE_RANKING = 1;
    /**
     * Display statuses double as indexes into STATUS_STRING_RESOURCE, so their values 0 to 5 must
     * stay in the same order as that array.
     */
    private static final int STATUS_OPEN = 0;
    private static final int STATUS_WAIT_TO_OPEN = 1;
    private static final int STATUS_WANTED = 2;
    private static final int STATUS_WAIT_TO_APPROVE = 3;
    private static final int STATUS_NOT_JOIN = 4;
    private static final int STATUS_CLOSE = 5;
    private static final int SHOW_BUTTON_TYPE_NOTHING = 0;
    private static final int SHOW_BUTTON_TYPE_PLAY = 1;
    private static final int SHOW_BUTTON_TYPE_INVITE = 2;
    private static final int SHOW_BUTTON_TYPE_JOIN = 3;
    /**
     * Plaza types are the first index of STATUS_LIST, as returned by getPlazaType.
     */
    private static final int TYPE_OPEN = 0;
    private static final int TYPE_FRIEND = 1;
    private static final int TYPE_OFFICIAL = 2;
    /**
     * Indexed as STATUS_LIST[plazaType][userType][plazaStatus], where plazaStatus must be 0, 1 or
     * 2. Example: a friend plaza (type 1) seen by user type 2 with plaza status 1 gives
     * STATUS_LIST[1][2][1], which is STATUS_WAIT_TO_APPROVE.
     */
    private static final int[][][] STATUS_LIST = new int[][][] { { { STATUS_OPEN, STATUS_WAIT_TO_OPEN, STATUS_CLOSE }, { STATUS_OPEN, STATUS_WANTED, STATUS_CLOSE }, { STATUS_OPEN, STATUS_WANTED, STATUS_CLOSE } },
        { { STATUS_OPEN, STATUS_WAIT_TO_OPEN, STATUS_CLOSE }, { STATUS_OPEN, STATUS_NOT_JOIN, STATUS_CLOSE }, { STATUS_WAIT_TO_APPROVE, STATUS_WAIT_TO_APPROVE, STATUS_CLOSE } },
        { { STATUS_OPEN, STATUS_WAIT_TO_OPEN, STATUS_CLOSE }, { STATUS_OPEN, STATUS_WAIT_TO_OPEN, STATUS_CLOSE }, { STATUS_OPEN, STATUS_WAIT_TO_OPEN, STATUS_CLOSE } }, };
    /**
     * Indexed as SHOW_BUTTON_TYPE_LIST[userType][plazaStatus]; the plaza type plays no part here.
     * Example: user type 0 with plaza status 0 gives SHOW_BUTTON_TYPE_PLAY, and every entry for
     * plaza status 2 is SHOW_BUTTON_TYPE_NOTHING.
     */
    private static final int[][] SHOW_BUTTON_TYPE_LIST = new int[][] { { SHOW_BUTTON_TYPE_PLAY, SHOW_BUTTON_TYPE_INVITE, SHOW_BUTTON_TYPE_NOTHING },
        { SHOW_BUTTON_TYPE_JOIN, SHOW_BUTTON_TYPE_JOIN, SHOW_BUTTON_TYPE_NOTHING }, { SHOW_BUTTON_TYPE_NOTHING, SHOW_BUTTON_TYPE_NOTHING, SHOW_BUTTON_TYPE_NOTHING }, };
    private static final int[] STATUS_STRING_RESOURCE = new int[] { R.string.jp_synotia_sdk_square_label_plaza_open, R.string.jp_synotia_sdk_square_label_plaza_wait_to_open,
        R.string.jp_synotia_sdk_square_label_plaza_wanted, R.string.jp_synotia_sdk_square_label_plaza_wait_to_approve, R.string.jp_synotia_sdk_square_label_plaza_not_join,
        R.string.jp_synotia_sdk_square_label_plaza_close, };

    /**
     * Shared by the invite and unapproved member screens, so onActivityResult handles both in one
     * case.
     */
    private static final int REQUEST_CODE_PLAZA_MEMBER_SELECT = 1;
    static final int REQUEST_CODE_JOIN_IN_PLAZA = 2;
    static final int REQUEST_CODE_FRIEND_REQUEST = 3;
    static final int REQUEST_CODE_CONFIRM_DELETE_PLAZA = 4;
    private static final int REQUEST_CODE_ERROR_DIALOG = 5;

    private TextView mStatusView;

    private TextView mMessageView;

    private TextView mNameView;

    ImageView mFeatureIconView;

    private ImageView mOfficialBadge;

    private TextView mAdminNameView;

    private TextView mIdView;

    private TextView mRuleDetailView;

    private View mRuleLayout;

    private TextView mCaptionView;

    ImageView mAdminIconView;

    private ToggleButton[] mPageButtons;

    private Button mPlayButton;

    private Button mActionButton;

    private Button mJoinButton;

    private Button mUnapprovedButton;

    private Button mDeleteButton;

    /**
     * Stays null until the first successful updateDetail callback; setRankingCaption checks for
     * this, but most other methods dereference it directly.
     */
    SquarePlazaDetail mInfo = null;

    /**
     * Current user's square id from the listener's user profile, compared against admin and member
     * ids to decide ownership.
     */
    String mSquareId;

    private View mCreatorTextView;

    /**
     * Updated only through setButtonActive, so it always matches the checked page button.
     */
    private int mCurrentPage = PAGE_RULE;

    /**
     * Set by updateStatus; false when the user status is 1, 2 or 3, and it only matters when
     * mIsMemberTypeRanking is also true.
     */
    private boolean mIsCaptionTypeRanking;

    /**
     * Set by updateStatus; false only for plaza status 1. It is passed to the adapter and selects
     * the caption variant.
     */
    boolean mIsMemberTypeRanking;

    /**
     * Stores the id under KEY_PLAZA_ID in the arguments bundle so that onActivityCreated can read
     * it back, also after the fragment is recreated.
     */
    public static SquarePlazaDetailFragment createFragment(String plazaId) {
        Bundle args = new Bundle();
        args.putString(KEY_PLAZA_ID, plazaId);
        SquarePlazaDetailFragment fragment = new SquarePlazaDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Open and closed plazas start on the ranking list, and every other display status starts on
     * the rule page. Example: STATUS_WAIT_TO_APPROVE (3) falls to the default branch and gives
     * PAGE_RULE.
     */
    private int defaultPage(int status) {
        int page = PAGE_RULE;
        switch (status) {
        case STATUS_OPEN:
        case STATUS_CLOSE:
            page = PAGE_RANKING;
            break;
        default:
            page = PAGE_RULE;
        }
        return page;
    }

    @Override
    public int getScene() {
        return 2;
    }

    @Override
    public int getMenuType() {
        return 1;
    }

    /**
     * The official flag wins over the publish target; otherwise publish target 0 means TYPE_OPEN
     * and any other value means TYPE_FRIEND. mInfo must already be loaded.
     */
    private int getPlazaType() {
        int ret = TYPE_FRIEND;
        if (mInfo.isOfficial()) {
            ret = TYPE_OFFICIAL;
        } else {
            switch (mInfo.getPublishTarget()) {
            case 0:
                ret = TYPE_OPEN;
                break;
            default:
                ret = TYPE_FRIEND;
                break;
            }
        }
        return ret;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.jp_synotia_sdk_square_title_plaza;
    }

    @Override
    public int getHeaderLeftMode() {
        return 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        String plazaId = args.getString(KEY_PLAZA_ID);
        // mSquareId must be set before updateDetail, because its callback passes it to the adapter
        // and updateStatus compares it with the admin id.
        mSquareId = getListener().getUserProfile().getSquareId();
        // Runs before any detail is loaded; setCaption then falls back to the member label because
        // mInfo is still null.
        setPage(mCurrentPage);
        updateDetail(plazaId);

        // The tutorial is pushed only while the preference says the plaza guide has not been shown
        // yet.
        if (!getListener().requestPref().isShownGuidePlaza()) {
            SquareTutorialDialog dialog = SquareTutorialDialog.createDialog(0);
            getListener().requestPushDialog(dialog);
        }

        // One listener serves both page buttons; it reads the page index from the Integer tag set
        // in onCreateView.
        OnClickListener onPageClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int page = (Integer) v.getTag();
                setPage(page);
            }
        };

        for (ToggleButton button : mPageButtons) {
            button.setOnClickListener(onPageClickListener);
        }
    }

    /**
     * Opens the member selection screen in mode 1 for this plaza, with this fragment as target so
     * that the result returns to onActivityResult.
     */
    void startInviteFragment() {
        SquareSelectMemberFragment fragment = SquareSelectMemberFragment.createFragment(1, mInfo.getId());
        fragment.setTargetFragment(SquarePlazaDetailFragment.this, REQUEST_CODE_PLAZA_MEMBER_SELECT);
        getListener().requestPushFragment(fragment);
    }

    /**
     * Same as startInviteFragment but in mode 2, listing members who are still unapproved.
     */
    void startUnapprovedFragment() {
        SquareSelectMemberFragment fragment = SquareSelectMemberFragment.createFragment(2, mInfo.getId());
        fragment.setTargetFragment(SquarePlazaDetailFragment.this, REQUEST_CODE_PLAZA_MEMBER_SELECT);
        getListener().requestPushFragment(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CODE_PLAZA_MEMBER_SELECT:
            // the member selection screen may ask to close this screen as well
            if (resultCode == 4017) {
                getListener().requestCloseFragment(this);
            }
            break;
        case REQUEST_CODE_JOIN_IN_PLAZA:
            // BUTTON_NEUTRAL is the fallback when the extra is missing, so only an explicit
            // positive answer sends the join request.
            int which = data.getIntExtra("button", DialogInterface.BUTTON_NEUTRAL);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The plaza id comes back from the user data that was attached when the join
                // dialog was built in setButtonVisibilities.
                Bundle args = data.getBundleExtra("userdata");
                String plazaId = args.getString(KEY_PLAZA_ID);
                SquarePlaza.requestToAddPlaza(getActivity(), plazaId, new OnFinishedListener<Void>() {

                    @Override
                    public void onFinished(int errorCode, Void result, String errorMessage) {
                        // The callback can arrive after the fragment has been detached; a null
                        // listener means there is nothing left to update.
                        if (getListener() == null) {
                            return;
                        }
                        switch (errorCode) {
                        case 0:
                            // A successful join reloads the detail, so the status, buttons and
                            // list reflect the new membership.
                            updateDetail(mInfo.getId());
                            return;
                        default:
                            SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), errorCode, errorMessage);
                        }
                    }
                });
            }
            // The buttons are released as soon as the dialog closes, whatever the answer, without
            // waiting for the join request to finish.
            blockButton(false);
            break;
        case REQUEST_CODE_ERROR_DIALOG:
            // Closing the error dialog from a failed detail load also closes this screen, which
            // has nothing to show without mInfo.
            getListener().requestCloseFragment(this);
            break;
        case REQUEST_CODE_FRIEND_REQUEST:
            which = data.getIntExtra("button", DialogInterface.BUTTON_NEUTRAL);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Bundle userdata = data.getBundleExtra("userdata");
                String requestSquareId = userdata.getString(KEY_REQUEST_SQUARE_ID);
                SquareFriend.requestFriend(getActivity(), requestSquareId, new OnFinishedListener<Void>() {

                    @Override
                    public void onFinished(int errorCode, Void result, String errorMessage) {
                        // The buttons stay blocked until the friend request completes, and are
                        // then released on both success and failure.
                        blockButton(false);
                        // A null activity means the fragment is detached, so no dialog can be
                        // shown.
                        if (getActivity() != null) {
                            switch (errorCode) {
                            case 0:
                                SquareAlertDialog.showAlertDialog(getActivity(), getFragmentManager(), 1,
                                        R.string.jp_synotia_sdk_square_message_sent_friend_request);
                                break;
                            default:
                                SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), errorCode, errorMessage);
                            }
                        }
                    }
                });
            } else {
                // A negative or neutral answer sends nothing, so the block is released at once.
                blockButton(false);
            }
            break;
        case REQUEST_CODE_CONFIRM_DELETE_PLAZA:
            which = data.getIntExtra("button", DialogInterface.BUTTON_NEUTRAL);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                SquarePlaza.deletePlaza(getActivity(), mInfo.getId(), new OnFinishedListener<Void>() {

                    @Override
                    public void onFinished(int errorCode, Void result, String errorMessage) {
                        // Released before the visibility check so the block is lifted even when
                        // the result is otherwise ignored.
                        blockButton(false);
                        SquareFragmentListener listener = getListener();
                        // After the screen has been hidden or detached, the result is dropped
                        // without a dialog.
                        if (listener == null || !isVisible()) {
                            return;
                        }
                        if (errorCode == 0) {
                            // On a successful delete this detail screen closes itself.
                            listener.requestCloseFragment(SquarePlazaDetailFragment.this);
                        } else if (getActivity() != null) {
                            SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), errorCode, errorMessage);
                        }
                    }
                });
            } else {
                // The user declined the confirmation, so no request is sent and only the click
                // block is undone.
                blockButton(false);
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and caches every view that the later update methods write to; no
        // data is bound here because mInfo is loaded only after onActivityCreated.
        View rootView = inflater.inflate(R.layout.jp_synotia_sdk_fragment_plaza_detail, container, false);

        // StatusView
        mStatusView = (TextView) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailStatusView);

        // MessageView
        mMessageView = (TextView) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailMessageView);

        // NameView
        mNameView = (TextView) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailNameView);

        // FeatureIconView
        mFeatureIconView = (ImageView) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailFeatureIconView);

        // AdminIconView
        mAdminIconView = (ImageView) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailAdminIconView);

        // OfficialBadge
        mOfficialBadge = (ImageView) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailOfficialBadgeView);

        // AdminNameView
        mAdminNameView = (TextView) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailAdminTextView);

        // PlayButton
        mPlayButton = (Button) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailPlayButton);

        // ActionButton
        mActionButton = (Button) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailInviteButton);

        // Shown only when the plaza has unapproved members; the listener is attached in
        // setButtonVisibilities.
        mUnapprovedButton = (Button) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailUnapprovedButton);

        // JoinButton
        mJoinButton = (Button) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailJoinButton);

        // DeleteButton
        mDeleteButton = (Button) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailDeleteButton);

        // IdView
        mIdView = (TextView) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailIdView);

        // Receives the rule outline text in updateViews.
        mRuleDetailView = (TextView) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailRuleDetailView);

        // Container for the rule page; setPage toggles it against the list view.
        mRuleLayout = rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailRuleLayout);

        // Caption text depends on the current page and the ranking flags; see setCaption.
        mCaptionView = (TextView) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailCaptionView);

        // Each button's tag is its own index, which both the page click listener and
        // setButtonActive rely on.
        mPageButtons = new ToggleButton[PAGE_COUNT];

        mPageButtons[PAGE_RULE] = (ToggleButton) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailRuleButton);
        mPageButtons[PAGE_RULE].setTag(PAGE_RULE);

        mPageButtons[PAGE_RANKING] = (ToggleButton) rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailRankingButton);
        mPageButtons[PAGE_RANKING].setTag(PAGE_RANKING);

        // Made visible only by updateStatus, so it stays as the layout defines it until a detail
        // has loaded.
        mCreatorTextView = rootView.findViewById(R.id.jp_synotia_sdk_plazaDetailCreatorTextView);

        return rootView;
    }

    /**
     * Both pages stay laid out: the inactive one is INVISIBLE rather than GONE, so switching pages
     * keeps the layout size. The caption is refreshed last, after mCurrentPage has been updated.
     */
    final void setPage(int page) {
        setButtonActive(mPageButtons[page]);
        switch (page) {
        case PAGE_RULE:
            getListView().setVisibility(View.INVISIBLE);
            mRuleLayout.setVisibility(View.VISIBLE);
            break;
        case PAGE_RANKING:
            getListView().setVisibility(View.VISIBLE);
            mRuleLayout.setVisibility(View.INVISIBLE);
            break;
        }
        setCaption();
    }

    /**
     * Unchecks every page button first, so exactly one remains checked even when the same button
     * is pressed twice.
     */
    private void setButtonActive(ToggleButton button) {
        for (ToggleButton pageButton : mPageButtons) {
            pageButton.setChecked(false);
        }
        button.setChecked(true);
        mCurrentPage = (Integer) button.getTag();
    }

    /**
     * The parameter holds a SHOW_BUTTON_TYPE value, not a display status. All five buttons are
     * hidden first, so a reload never leaves a button from an earlier state visible. Listeners are
     * attached anew on each call.
     */
    private void setButtonVisibilities(int status, boolean isAdmin) {
        mDeleteButton.setVisibility(View.GONE);
        mPlayButton.setVisibility(View.GONE);
        mActionButton.setVisibility(View.GONE);
        mJoinButton.setVisibility(View.GONE);
        mUnapprovedButton.setVisibility(View.GONE);
        // isAdmin is true only for plaza status 1 when the user is the admin.
        if (isAdmin) {
            mDeleteButton.setVisibility(View.VISIBLE);
            mDeleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isBlockButton()) {
                        blockButton(true);
                        // The confirmation comes back as REQUEST_CODE_CONFIRM_DELETE_PLAZA; the
                        // block stays until that result or the delete callback.
                        SquareAlertDialog.showAlertDialogForResult(getActivity(), getFragmentManager(), SquarePlazaDetailFragment.this,
                                REQUEST_CODE_CONFIRM_DELETE_PLAZA, 3, R.string.jp_synotia_sdk_square_message_delete_plaza);
                    }
                }
            });
        }
        // Independent of the button type, so the unapproved button can appear alongside play,
        // invite or join.
        if (mInfo.hasUnapproved()) {
            mUnapprovedButton.setVisibility(View.VISIBLE);
            mUnapprovedButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isBlockButton()) {
                        blockButton(true);
                        startUnapprovedFragment();
                    }
                }
            });
        }
        switch (status) {
        case SHOW_BUTTON_TYPE_PLAY:
            // Only a playable plaza shows the play button; otherwise the old listener is cleared
            // as well.
            if (mInfo.isPlayable()) {
                mPlayButton.setVisibility(View.VISIBLE);
                mPlayButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isBlockButton()) {
                            blockButton(true);
                            // The listener is notified first, and then the activity is finished
                            // with result code 10000 and the square, plaza and rule ids as extras.
                            if (getListener() != null) {
                                getListener().onPlay(mSquareId, mInfo.getId(), mInfo.getRuleId());
                            }

                            Intent intent = new Intent();
                            intent.putExtra("noah_party_id", mSquareId);
                            intent.putExtra("hiroba_id", mInfo.getId());
                            intent.putExtra("rule_id", mInfo.getRuleId());
                            getActivity().setResult(10000, intent);
                            getActivity().finish();
                        }
                    }
                });
            } else {
                mPlayButton.setVisibility(View.GONE);
                mPlayButton.setOnClickListener(null);
            }
            break;
        case SHOW_BUTTON_TYPE_INVITE:
            mActionButton.setVisibility(View.VISIBLE);
            mActionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isBlockButton()) {
                        blockButton(true);
                        startInviteFragment();
                    }
                }
            });
            break;
        case SHOW_BUTTON_TYPE_JOIN:
            mJoinButton.setVisibility(View.VISIBLE);
            mJoinButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isBlockButton()) {
                        blockButton(true);
                        // The plaza id travels in the dialog's user data, and the answer returns
                        // through onActivityResult with REQUEST_CODE_JOIN_IN_PLAZA.
                        SquareAlertDialog dialog = SquareAlertDialog.createAlertDialog(getActivity(), 3,
                                R.string.jp_synotia_sdk_square_message_join_in_plaza);
                        Bundle userData = new Bundle();
                        userData.putString(KEY_PLAZA_ID, mInfo.getId());
                        dialog.setUserData(userData);
                        dialog.setTargetFragment(SquarePlazaDetailFragment.this, REQUEST_CODE_JOIN_IN_PLAZA);
                        dialog.show(getFragmentManager(), null);
                    }
                }
            });
            break;
        case SHOW_BUTTON_TYPE_NOTHING:
        default:
            break;
        }
    }

    /**
     * The rule page always uses a fixed caption, while the ranking page builds its caption from
     * mInfo and the two ranking flags.
     */
    private void setCaption() {
        switch (mCurrentPage) {
        case PAGE_RULE:
            mCaptionView.setText(R.string.jp_synotia_sdk_square_plaza_detail_caption_detail);
            break;
        case PAGE_RANKING:
            setRankingCaption();
            break;
        }
    }

    /**
     * There are three outcomes. When both flags are true, the ranking label is formatted with
     * rank, player count and a built string, and a raid adds a space and its score. With only the
     * member flag, the label has no rank, and a raid adds a newline and the score. Otherwise, or
     * before any detail has loaded, the plain member label is used.
     */
    private void setRankingCaption() {
        String text = "";
        if (mInfo != null) {
            if (mIsMemberTypeRanking && mIsCaptionTypeRanking) {
                StringBuilder builder = new StringBuilder(mInfo.getScore());
                if (mInfo.isRaid()) {
                    appendRaidScore(builder.append(' '));
                }
                text = getResources().getString(R.string.jp_synotia_sdk_square_label_plaza_ranking, mInfo.getRank(), mInfo.getPlayerNum(), builder.toString());
            } else if (mIsMemberTypeRanking) {
                text = getResources().getString(R.string.jp_synotia_sdk_square_label_plaza_ranking_without_rank);
                if (mInfo.isRaid()) {
                    final StringBuilder builder = new StringBuilder(text);
                    text = appendRaidScore(builder.append('\n')).toString();
                }
            } else {
                text = getResources().getString(R.string.jp_synotia_sdk_square_label_plaza_member);
            }
        } else {
            text = getResources().getString(R.string.jp_synotia_sdk_square_label_plaza_member);
        }
        mCaptionView.setText(text);
    }

    /**
     * Fetches asynchronously, so this returns before anything changes. The callback stores the
     * result in mInfo, runs updateStatus, and then binds the result to the list adapter.
     */
    final void updateDetail(String plazaId) {
        SquarePlaza.getPlazaDetail(getActivity(), plazaId, new OnFinishedListener<SquarePlazaDetail>() {

            @Override
            public void onFinished(int errorCode, SquarePlazaDetail result, String errorMessage) {
                SquareFragmentListener listener = getListener();
                // Results for a hidden or detached fragment are dropped so that no views or
                // dialogs are touched.
                if (!isVisible() || listener == null) {
                    return;
                }
                if (errorCode != 0) {
                    // The error dialog targets this fragment, so dismissing it closes the screen
                    // through REQUEST_CODE_ERROR_DIALOG.
                    SquareAlertDialog.showNetworkErrorDialogForResult(getActivity(), getFragmentManager(), SquarePlazaDetailFragment.this, REQUEST_CODE_ERROR_DIALOG, errorCode,
                            errorMessage);
                    return;
                }

                mInfo = result;
                // Runs before the adapter is touched, because setIsRanking below reads the
                // mIsMemberTypeRanking value that updateStatus just computed.
                updateStatus();

                SquarePlazaDetailAdapter adapter = (SquarePlazaDetailAdapter) getListView().getAdapter();
                // The adapter is created on the first load only; later loads, such as after a
                // join, hand the new detail to the existing adapter.
                if (adapter == null) {
                    adapter = new SquarePlazaDetailAdapter(getActivity(), result, mSquareId);
                    adapter.setFragment(SquarePlazaDetailFragment.this);
                    getListView().setAdapter(adapter);
                } else {
                    adapter.setDeteil(mInfo);
                }
                adapter.setIsRanking(mIsMemberTypeRanking);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both ranking flags are reset to true on each call and then narrowed, so the results of a
     * previous load do not carry over. The order at the end matters: setPage calls setCaption,
     * which reads the flags set here.
     */
    final void updateStatus() {
        int userType = 1;
        mIsMemberTypeRanking = true;
        mIsCaptionTypeRanking = true;

        // only the admin of a plaza that is still recruiting may delete it
        boolean isAdmin = false;
        // Plaza statuses 0 and 2 keep the member ranking; status 1 turns it off and is the only
        // case that checks admin ownership.
        switch (mInfo.getPlazaStatus()) {
        case 0:
        case 2:
            mIsMemberTypeRanking = true;
            break;
        case 1:
            mIsMemberTypeRanking = false;
            if (mSquareId.equals(mInfo.getAdminId())) {
                isAdmin = true;
            }
            break;
        default:
            break;
        }

        // row of STATUS_LIST / SHOW_BUTTON_TYPE_LIST chosen by the user's relation to the plaza
        switch (mInfo.getUserStatus()) {
        // User statuses 1 and 3 keep userType 1, status 2 gives userType 2, and every other status
        // gives userType 0. Example: user status 2 with plaza status 1 on a friend plaza gives
        // display status STATUS_WAIT_TO_APPROVE and button type NOTHING.
        case 1:
        case 3:
            mIsCaptionTypeRanking = false;
            break;
        case 2:
            mIsCaptionTypeRanking = false;
            userType = 2;
            break;
        default:
            userType = 0;
        }
        int plazaStatus = mInfo.getPlazaStatus();
        // plazaStatus must be 0, 1 or 2 here, because it indexes the third level of STATUS_LIST
        // and the second level of SHOW_BUTTON_TYPE_LIST.
        final int status = STATUS_LIST[getPlazaType()][userType][plazaStatus];

        // In match mode the admin gets no action button, whatever the table holds.
        int buttonType = mInfo.isMatchMode() && mInfo.getAdminId().equals(mSquareId) ? SHOW_BUTTON_TYPE_NOTHING
                : SHOW_BUTTON_TYPE_LIST[userType][plazaStatus];

        updateViews(status);
        setButtonVisibilities(buttonType, isAdmin);
        // Resets the visible page after each load, so a reload can move the user off the page they
        // had chosen.
        setPage(defaultPage(status));
        mCreatorTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the plaza fields into the header views. Both icon downloads tag their view with the
     * requested URL and apply a bitmap only if the tag still matches, so a slow download from an
     * earlier load cannot overwrite a newer icon.
     */
    private void updateViews(int status) {
        mStatusView.setText(STATUS_STRING_RESOURCE[status]);
        final String adminName = mInfo.getAdminName();
        final String adminIconUrl;

        mMessageView.setText(mInfo.getMessage());

        // The plaza name is hidden entirely in match mode.
        if (!mInfo.isMatchMode()) {
            mNameView.setVisibility(View.VISIBLE);
            mNameView.setText(mInfo.getName());
        } else {
            mNameView.setVisibility(View.GONE);
        }

        if (mInfo.isOfficial() || mInfo.isMatchMode()) {
            // Clears the previous image so that a stale icon is not shown while the download is
            // pending.
            mFeatureIconView.setImageBitmap(null);
            mFeatureIconView.setTag(mInfo.getOfficialIconUrl());
            CachedIconDownloader.getInstance(getActivity()).downloadIcon(mInfo.getOfficialIconUrl(), new OnDownloadFinishedListener() {

                @Override
                public void onDownloadFinished(int errorCode, String url, Bitmap bitmap) {
                    if (errorCode == 0 && url.equals(mFeatureIconView.getTag())) {
                        mFeatureIconView.setImageBitmap(bitmap);
                    }
                }
            });
            // Official and match-mode plazas share the downloaded icon and differ only in the
            // badge image.
            mOfficialBadge.setVisibility(View.VISIBLE);
            if (mInfo.isMatchMode()) {
                mOfficialBadge.setImageResource(R.drawable.noahpass_party_park_invitationicon);
            } else {
                mOfficialBadge.setImageResource(R.drawable.noahpass_party_park_officialicon);
            }
        } else {
            if (mInfo.isQuickPlay()) {
                mFeatureIconView.setImageResource(R.drawable.noahpass_party_park_picticon_quick);
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                mOfficialBadge.setVisibility(View.INVISIBLE);
            } else {
                mFeatureIconView.setImageResource(mInfo.getFeatureIconId());
                mOfficialBadge.setVisibility(View.INVISIBLE);
            }
        }

        mAdminNameView.setText(adminName);

        mRuleDetailView.setText(mInfo.getRuleOutline());

        adminIconUrl = mInfo.getAdminIconUrl();
        mAdminIconView.setTag(adminIconUrl);
        // Clears any old listener, so the admin icon is clickable only after its download succeeds
        // in the callback below.
        mAdminIconView.setOnClickListener(null);

        mIdView.setText(getResources().getString(R.string.jp_synotia_sdk_square_label_plaza_id, mInfo.getId()));

        // Captured as a final local so the download callback uses the id from this load.
        final String adminId = mInfo.getAdminId();

        CachedIconDownloader.getInstance(getActivity()).downloadIcon(adminIconUrl, new OnDownloadFinishedListener() {

            @Override
            public void onDownloadFinished(int errorCode, String url, Bitmap bitmap) {
                if (errorCode == 0 && url.equals(mAdminIconView.getTag())) {
                    mAdminIconView.setImageBitmap(bitmap);

                    // No member link is set for official plazas or for an admin id of "0".
                    if (!mInfo.isOfficial() && !"0".equals(adminId)) {
                        // プラザオーナーのアイコンがクリックされた場合
                        setOnClickListenerForMember(mAdminIconView, adminName, adminId);
                    }
                }
            }
        });
    }

    /**
     * Your own entry gets no listener at all; any other member opens that member's room screen,
     * behind the shared click block.
     */
    void setOnClickListenerForMember(final View view, final String name, final String squareId) {
        if (squareId.equals(mSquareId)) {
            view.setOnClickListener(null);
        } else {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isBlockButton()) {
                        blockButton(true);
                        final SquareMyRoomFragment fragment = SquareMyRoomFragment.createFragment(name, squareId);
                        getListener().requestPushFragment(fragment);
                    }
                }
            });
        }
    }

    /**
     * Accepts null and then starts a new builder. A count-up raid appends the total score and any
     * other raid appends the remaining score, and the same builder is returned for chaining.
     */
    private StringBuilder appendRaidScore(StringBuilder builder) {
        if (builder == null) {
            builder = new StringBuilder();
        }
        if (mInfo.isCountUpRaid()) {
            builder.append(mInfo.getTotalScore());
        } else {
            builder.append(mInfo.getRemainingScore());
        }
        return builder;
    }
}
