/*
 * Lets the user choose friends for the new plaza, either by ticking rows in a multi-choice list or
 * through the All and Random buttons, then saves the choice and opens the confirm screen.
 * Selection state moves from the list's checked rows into mCheckedFriendStatus, which maps each
 * friend to a checked flag, and from there into the input data's member list.
 * updateCheckedListFromInputData goes the other way, restoring checks from that member list.
 * Friends are loaded from the server through mFriend. After a successful load, or on resume once
 * nothing is left to fetch, the checks are re-synced and the buttons configured. The views must
 * already exist, so everything runs after onCreateView.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * メンバーを選ぶ画面のフラグメント
 */
public class SquarePlazaCreateSelectMemberFragment extends SquarePlazaCreateFragmentBase {
    ListView mListView = null;
    private Button mAllButton = null;
    private Button mRandomButton = null;
    Button mDecideButton = null;
    private TextView mEmptyView = null;

    private SquareFriend mFriend = new SquareFriend();
    /**
     * Raw map from SquareFriendInfo to Boolean; null until the first selection. selectRandomOrAll
     * rebuilds it from scratch, while updateCheckListStatus overwrites one entry per list row.
     */
    private HashMap mCheckedFriendStatus = null;

    public static SquarePlazaCreateSelectMemberFragment createFragment(Bundle args) {
        SquarePlazaCreateSelectMemberFragment fragment = new SquarePlazaCreateSelectMemberFragment();
        fragment.setParams(args);
        return fragment;
    }

    /**
     * Decide copies the list's current checks. All and Random both go through selectRandomOrAll,
     * which takes every friend when they fit within the player limit and a random subset
     * otherwise. Either path then opens the confirm screen.
     */
    final void initButtons() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mDecideButton) {
                    updateCheckListStatus();
                } else {

                    String ruleId = inputData().getRuleId();
                    SquarePlazaRuleInfo rule = findRuleInfo(ruleId);
                    // With no rule matching the stored rule id, the tap does nothing and the
                    // screen stays open.
                    if (rule == null) {
                        return;
                    }

                    int maxPlayers = inputData().getMaxPlayers();
                    // A stored value of zero or less is treated as unset and replaced by the
                    // rule's default.
                    if (maxPlayers <= 0) {
                        maxPlayers = rule.getDefaultMaxPlayers();
                    }
                    // For example, a limit of 4 leaves 3 friends to pick; a limit of 1 gives 0, so
                    // no friend is selected.
                    maxPlayers--; // プラザ作成者を除く

                    selectRandomOrAll(maxPlayers);
                }
                openFragment();
            }
        };
        mDecideButton.setOnClickListener(listener);

        // With no friends, the list shows the empty view and All and Random are hidden; Decide
        // stays wired, so an empty member list can still be confirmed.
        if (mFriend.getInfoList().size() == 0) {
            mListView.setEmptyView(mEmptyView);
            mAllButton.setVisibility(View.GONE);
            mRandomButton.setVisibility(View.GONE);
        } else {
            mListView.setEmptyView(null);
            mAllButton.setVisibility(View.VISIBLE);
            mRandomButton.setVisibility(View.VISIBLE);

            mAllButton.setOnClickListener(listener);
            mRandomButton.setOnClickListener(listener);
        }
    }

    /**
     * Skips the request when mFriend reports nothing more on the server; the result arrives
     * through the listener registered in onActivityCreated.
     */
    private void loadFriendList() {
        if (!mFriend.hasNextItemOnServer()) {
            SquareLog.d(false, "SelectMemberList: loadFriendList is canceled. Already all datas have been gotten.");
            return;
        }
        mFriend.setLoadListType(1);
        mFriend.setUpdateItems(0);

        mFriend.loadInfoList(getActivity(),false);
    }

    /**
     * The selection is saved before the next fragment is created, so the confirm screen sees the
     * current members.
     */
    final void openFragment() {
        // 選んだメンバーを保存
        setCheckedListToInputData();

        // 次のフラグメントを表示
        SquarePlazaCreateConfirmFragment newFragment = SquarePlazaCreateConfirmFragment.createFragment(getArguments());
        openFragment(newFragment);
    }

    private void selectAll() {
        ArrayList list = mFriend.getInfoList();
        for (int i = 0; i < list.size(); i++) {
            mCheckedFriendStatus.put(list.get(i), true);
        }
    }

    /**
     * Shuffles a clone, so the adapter's list keeps its order. The caller only calls this when
     * there are more friends than num, so list.get(i) stays in range; a num of zero or less picks
     * nobody.
     */
    private void selectRandom(int num) {
        ArrayList list = (ArrayList) mFriend.getInfoList().clone();
        Collections.shuffle(list);

        for (int i = 0; i < num; i++) {
            mCheckedFriendStatus.put(list.get(i), true);
        }
    }

    /**
     * Earlier picks are cleared, so a pick replaces the old selection instead of adding to it.
     * With 10 friends and num 3, three random friends are picked; with 2 friends and num 3, both
     * are picked.
     */
    final void selectRandomOrAll(int num) {
        // ランダムまたは全員を選択
        if (mCheckedFriendStatus == null) {
            mCheckedFriendStatus = new HashMap();
        } else {
            mCheckedFriendStatus.clear();
        }

        if (mFriend.getInfoList().size() <= num) {
            selectAll();
        } else {
            selectRandom(num);
        }
    }

    /**
     * Rebuilds the member list from scratch, adding only friends flagged true. Order follows
     * HashMap iteration, not list order, and a null map leaves the list empty.
     */
    final void setCheckedListToInputData() {
        ArrayList memberList = inputData().getMemberList();
        memberList.clear();

        if (mCheckedFriendStatus != null) {
            Set<Map.Entry<SquareFriendInfo, Boolean>> s = mCheckedFriendStatus.entrySet();
            Iterator<Map.Entry<SquareFriendInfo, Boolean>> it = s.iterator();
            while (it.hasNext()) {
                Map.Entry<SquareFriendInfo, Boolean> entry = it.next();
                if (entry.getValue()) {
                    memberList.add(entry.getKey());
                }
            }
        }
    }

    /**
     * Records each row's checked state by position. Rows that are not SquareFriendInfo are
     * skipped, and entries for friends no longer in the adapter keep their old value.
     */
    final void updateCheckListStatus() {
        SquareSelectMemberAdapter adapter = (SquareSelectMemberAdapter) mListView.getAdapter();
        if (mCheckedFriendStatus == null) {
            mCheckedFriendStatus = new HashMap();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof SquareFriendInfo) {
                SquareFriendInfo info = (SquareFriendInfo) item;
                mCheckedFriendStatus.put(info, mListView.isItemChecked(i));
            }
        }
    }

    /**
     * Clears all choices first so stale checks disappear, then checks each stored member's row
     * found by equals; members with no row stay unchecked.
     */
    final void updateCheckedListFromInputData() {
        ArrayList memberList = inputData().getMemberList();

        SquareSelectMemberAdapter adapter = (SquareSelectMemberAdapter) mListView.getAdapter();
        mListView.clearChoices();
        if (memberList != null && adapter != null) {
            for (int j = 0; j < memberList.size(); j++) {
                SquareFriendInfo selectedInfo = (SquareFriendInfo) memberList.get(j);
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (selectedInfo.equals(adapter.getItem(i))) {
                        mListView.setItemChecked(i, true);
                        break;
                    }
                }
            }
        adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getCaptionId() {
        return R.string.jp_synotia_sdk_square_plaza_caption_member;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList list = mFriend.getInfoList();
        SquareSelectMemberAdapter adapter = new SquareSelectMemberAdapter(getActivity(), this, list);

        // Lets the adapter ask for the current checks to be written to the input data.
        adapter.setSaveSelectedItemsListener(new SquareSelectMemberAdapter.SaveSelectedItemsListener() {
            @Override
            public void saveSelectedItems(SquareSelectMemberAdapter adapter) {
                updateCheckListStatus();
                setCheckedListToInputData();
            }
        });
        mListView.setAdapter(adapter);
        // Multiple choice mode is what makes isItemChecked report a state for each row
        // independently.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        mFriend.setOnFinishedListener(new OnFinishedListener<Boolean>() {
            @Override
            public void onFinished(int resultCode, Boolean castedData, String errorMessage) {
                // Results that arrive while the fragment is not visible are dropped; onResume
                // re-syncs once all data is loaded.
                if (!isVisible()) {
                    return;
                }

                switch (resultCode) {
                    case 0:
                        if (mListView.getAdapter() != null) {
                            updateCheckedListFromInputData();
                            initButtons();
                        }
                        break;

                    default:
                        SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), resultCode, errorMessage);
                }
            }
        });

        mEmptyView.setText(R.string.jp_synotia_sdk_square_message_selectable_friends_not_found);

        // Started after the finish listener is registered, so the completion callback has a
        // receiver.
        loadFriendList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.jp_synotia_sdk_fragment_create_plaza_select_members, container, false);

        mListView = (ListView) rootView.findViewById(android.R.id.list);
        mAllButton = (Button) rootView.findViewById(R.id.jp_synotia_sdk_createPlazaSelectMembersAllButton);
        mRandomButton = (Button) rootView.findViewById(R.id.jp_synotia_sdk_createPlazaSelectMembersRandomButton);
        mDecideButton = (Button) rootView.findViewById(R.id.jp_synotia_sdk_createPlazaSelectMembersDecideButton);
        mEmptyView = (TextView) rootView.findViewById(R.id.jp_synotia_sdk_createPlazaSelectMembersEmptyView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once everything is fetched, no load callback will come, so checks and buttons are
        // restored here instead.
        if (!mFriend.hasNextItemOnServer()) {
            // 全データ取得済みなら、ボタンとチェック状態の更新
            updateCheckedListFromInputData();
            initButtons();
        }
    }
}
