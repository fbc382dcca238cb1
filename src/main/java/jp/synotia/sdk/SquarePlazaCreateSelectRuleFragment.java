/*
 * Lists the plaza rules available for the stored target, showing each rule's name and outline. A
 * tap copies that rule's id, time limit and player counts into the input data, then opens the
 * confirm screen when the target is 0 or the member selection screen otherwise. mFilteredList
 * holds the rule objects in the same order as the list rows, so a clicked position indexes it
 * directly.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ルールを選ぶ画面のフラグメント
 * ターゲットに応じて次の選択画面へ移動
 */
public class SquarePlazaCreateSelectRuleFragment extends SquarePlazaCreateFragmentBase {
    private ListView mListView = null;
    /**
     * Must stay in step with the adapter rows; it is reassigned each time createListData runs.
     */
    List mFilteredList = null;

    public static SquarePlazaCreateSelectRuleFragment createFragment(Bundle args) {
        SquarePlazaCreateSelectRuleFragment fragment = new SquarePlazaCreateSelectRuleFragment();
        fragment.setParams(args);
        return fragment;
    }

    /**
     * Builds one map per rule, keyed by the same "name" and "outline" strings the adapter binds
     * below.
     */
    private List createListData() {
        // 指定したターゲットの、表示可能なルール情報のリストを取得
        mFilteredList = ruleInfoList(inputData().getTarget());

        ArrayList list = new ArrayList();
        for (int i = 0; i < mFilteredList.size(); i++) {
            SquarePlazaRuleInfo ruleInfo = (SquarePlazaRuleInfo) mFilteredList.get(i);
            HashMap map = new HashMap();
            map.put("name", ruleInfo.getName());
            map.put("outline", ruleInfo.getOutline());
            list.add(map);
        }
        return list;
    }

    @Override
    protected int getCaptionId() {
        return R.string.jp_synotia_sdk_square_plaza_caption_rule;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        List list = createListData();
        // The two key strings map by position to the name view and the detail view of each row.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list,
                R.layout.jp_synotia_sdk_listitem_create_plaza_rule,
                new String[]{"name", "outline"},
                new int[]{
                        R.id.jp_synotia_sdk_createPlazaRuleNameView,
                        R.id.jp_synotia_sdk_createPlazaRuleDetailView
                }
        );
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView parent, View view, int position, long id) {
               // The row position indexes mFilteredList, which holds the rule behind that row.
               SquarePlazaRuleInfo ruleInfo = (SquarePlazaRuleInfo) mFilteredList.get(position);
               inputData().setRuleId(ruleInfo.getId());
               // Any earlier time limit and player counts are overwritten with this rule's
               // defaults.
               inputData().setTimelimit(ruleInfo.getDefaultTimeLimit());
               inputData().setMaxPlayers(ruleInfo.getDefaultMaxPlayers());
               inputData().setMinPlayers(ruleInfo.getMinPlayers());

               SquarePlazaCreateFragmentBase nextFragment;
               if (inputData().getTarget() == 0) {
                   // ターゲットが 0 の場合は確認画面へ移動
                   nextFragment = SquarePlazaCreateConfirmFragment.createFragment(getArguments());
               } else {
                   // それ以外は対象者を選ぶ画面へ移動
                   nextFragment = SquarePlazaCreateSelectMemberFragment.createFragment(getArguments());
               }
               openFragment(nextFragment);
           }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.jp_synotia_sdk_fragment_create_plaza_select_rule, container, false);

        mListView = (ListView) rootView.findViewById(android.R.id.list);

        return rootView;
    }
}
