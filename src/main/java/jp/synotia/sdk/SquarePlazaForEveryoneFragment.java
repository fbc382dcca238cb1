/*
 * Lists plazas for everyone, using the list loaded by the base class. updateAdapter attaches a
 * SquarePlazaForEveryoneAdapter on its first call, only notifies it on later calls, and sets an
 * empty-list message while the list is empty.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * パーティのリストを表示します。
 */
public class SquarePlazaForEveryoneFragment extends SquarePlazaListFragmentBase {
    private TextView mEmptyView;

    @Override
    protected int getTarget() {
        // Returns 0 as this list's target for the base class.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.jp_synotia_sdk_fragment_plaza_for_everyone, container, false);
        mEmptyView = (TextView) v.findViewById(R.id.jp_synotia_sdk_plazaForEveryoneEmptyView);
        return v;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.jp_synotia_sdk_square_title_plaza_find;
    }

    @Override
    protected void updateAdapter(ArrayList list) {
        SquarePlazaForEveryoneAdapter adapter = (SquarePlazaForEveryoneAdapter) getListAdapter();
        // Later calls do not attach the new list, so they show its contents only if it is the same
        // object the adapter was created with.
        if (adapter == null) {
            setListAdapter(new SquarePlazaForEveryoneAdapter(getActivity(), list));
        } else {
            adapter.notifyDataSetChanged();
        }

        // mEmptyView is assigned in onCreateView, so this must run after the view exists; a null
        // or empty list shows the "find" empty message.
        if (list == null || list.size() == 0) {
            mEmptyView.setText(R.string.jp_synotia_sdk_square_message_empty_find);
            getListView().setEmptyView(mEmptyView);
        } else {
            getListView().setEmptyView(null);
        }
    }
}
