package jp.synotia.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * プレイングゲームViewHolder
 */
class SquareMyRoomAdapter$ApplicationGridViewHolder implements SquareMyRoomAdapter$ViewHolder {

    /** プレイングゲームView */
    GridView mGridView;

    /** 親アダプター */
    final SquareMyRoomAdapter adapter;

    /** Adapter */
    SquareApplicaionGridAdapter mAdapter;

    /**
     * The grid adapter is built once per holder from the playing games read at this moment; later
     * changes to mInfo reach it only through a new holder.
     */
    public SquareMyRoomAdapter$ApplicationGridViewHolder(SquareMyRoomAdapter adapter) {
        this.adapter = adapter;
        mAdapter = new SquareApplicaionGridAdapter(adapter.mActivity, adapter.mFragmentIf,
                adapter.mInfo.getPlayingGames());
    }

    @Override
    public View inflate(ViewGroup parent) {

        // レイアウトをインフレートする
        LayoutInflater inflater = (LayoutInflater)adapter.mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_myroom_application_grid,
                parent, false);

        // インフレートしたviewからGUIを取得する
        mGridView = (GridView)view.findViewById(R.id.jp_synotia_sdk_myroomPlayGamesGridView);

        return view;
    }

    /**
     * Setting the adapter only once keeps the grid from rebuilding every time this row is rebound.
     */
    @Override
    public void setItemByPos(View view, int position) {
        // アダプターが未設定の場合のみ設定する
        if (mGridView.getAdapter() == null) {
            mGridView.setAdapter(mAdapter);
        }
    }
}
