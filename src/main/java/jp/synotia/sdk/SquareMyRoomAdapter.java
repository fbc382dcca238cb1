package jp.synotia.sdk;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * マイルームに表示するプロフィール情報. プロフィール・実績・プレイゲームを表示します
 */
class SquareMyRoomAdapter extends BaseAdapter {

    /** プロフィールVIEW位置 */
    private static final int VIEWTYPE_PROFILE = 0;
    /** 実績VIEW位置 */
    private static final int VIEWTYPE_ACHIEVEMENTS = 2;
    /** プレイングゲームVIEW位置 */
    private static final int VIEWTYPE_APPLICATIONS = 3;
    /** キャプション(実績・プレイングゲーム) */
    private static final int VIEWTYPE_CAPTION = 1;
    /** VIEW数 */
    private static final int VIEWTYPE_COUNT = 4;
    /** フラッグメントinterface */
    SquareFragmentInterface mFragmentIf;

    /** Activityへの参照 */
    FragmentActivity mActivity;

    /** マイルーム情報 */
    SquareMyRoomInfo mInfo;

    // 実績表示用
    boolean mUseAchevements = false;

    public SquareMyRoomAdapter(FragmentActivity context, SquareFragmentInterface fragmentIf, SquareMyRoomInfo info) {
        mInfo = info;
        mActivity = context;
        mFragmentIf = fragmentIf;

    }

    /**
     * 指定位置のViewタイプからViewHolderの作成
     * 
     * @param position Viewの位置
     * @return viewHolder
     */
    private SquareMyRoomAdapter$ViewHolder createItemHolder(int position) {
        // Stays null for the achievements type, which has no holder; getView would then fail on
        // inflate, so mUseAchevements must stay false until such a holder exists.
        SquareMyRoomAdapter$ViewHolder vh = null;
        switch (getItemViewType(position)) {
            case VIEWTYPE_PROFILE:
                // プロフィールViewHolderを作成
                vh = new SquareMyRoomAdapter$ProfileViewHolder(this);
                break;
            case VIEWTYPE_ACHIEVEMENTS:
                // 実績ViewHolderは無いためnullのまま
                break;
            case VIEWTYPE_APPLICATIONS:
                // プレイングゲームViewHolderを作成
                vh = new SquareMyRoomAdapter$ApplicationGridViewHolder(this);
                break;
            case VIEWTYPE_CAPTION:
                // キャプションはそのまま
                vh = new SquareMyRoomAdapter$CaptionViewHolder(this);
                break;
            default:
                break;
        }

        return vh;
    }

    /**
     * レポート種別ダイアログ描画
     */
    final void showReportDialog() {
        // レポート種別の選択ダイアログを選択
        SquareSelectDialog dialog = SquareSelectDialog
                .createSelectDialog(R.array.jp_synotia_sdk_square_report_types);
        // 選択結果を受け取る
        dialog.setTargetFragment(mFragmentIf.fragment(), 4);
        // The request code 4 passed to setTargetFragment lets the target fragment tell this
        // report-type result apart from the other dialogs and inputs it also receives results for.
        dialog.show(mFragmentIf.fragment().getFragmentManager(), null);
    }

    // アダプター関連の実装
    @Override
    public int getCount() {
        // 実績実装考慮
        return mUseAchevements ? 5 : 3;
    }

    /**
     * Row count is 3 without achievements (profile, caption, games) and 5 with them (profile,
     * caption, achievements, caption, games).
     */
    @Override
    public long getItemId(int position) {
        // positionをそのまま返す
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEWTYPE_COUNT;
    }

    /**
     * Positions above 3 fall through to the default of games, so with achievements on, position 4
     * is the games grid.
     */
    @Override
    public int getItemViewType(int position) {
        // The return values must stay within 0 to VIEWTYPE_COUNT - 1, or the list view's recycler
        // will reject them.
        int result = VIEWTYPE_APPLICATIONS;
        switch (position) {
            case 0:
                // １つ目はプロフィール
                result = VIEWTYPE_PROFILE;
                break;

            case 1:
            case 3:
                // ２つ目・４つ目はキャプション
                result = VIEWTYPE_CAPTION;
                break;

            case 2:
                // ３つ目は実績、実績を使わない場合はプレイングゲーム
                result = mUseAchevements ? VIEWTYPE_ACHIEVEMENTS : VIEWTYPE_APPLICATIONS;
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareMyRoomAdapter$ViewHolder vh;
        View view;
        // A recycled convertView always has the same view type as this position, so the tag holds
        // the matching holder kind.
        if (convertView == null) {
            // ViewHolderを生成する
            vh = createItemHolder(position);
            // convertViewを生成してviewHolderを保存する
            view = vh.inflate(parent);
            view.setTag(vh);
        } else {
            // 保存されたviewHolderを取得する
            vh = (SquareMyRoomAdapter$ViewHolder)convertView.getTag();
            view = convertView;
        }
        // viewHolderにアイテムをセットする
        vh.setItemByPos(view, position);
        return view;
    }
}
