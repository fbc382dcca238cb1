package jp.synotia.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 詳細ホルダー
 */
class SquarePlazaCreateConfirmAdapter$DetailHolder implements SquarePlazaCreateConfirmAdapter$ItemHolder {
    /** 制限時間 */
    TextView mTimelimitView;

    /** 人数 */
    TextView mPersonView;

    /** 掲示板承認 */
    TextView mBbsApprovalView;

    /** 所属するアダプター */
    final SquarePlazaCreateConfirmAdapter owner;

    /**
     * コンストラクタ
     */
    SquarePlazaCreateConfirmAdapter$DetailHolder(SquarePlazaCreateConfirmAdapter adapter) {
        owner = adapter;
    }

    /**
     * オン・オフに応じたテキストを生成
     * @param bOn オンオフ
     * @return テキスト
     */
    private String getOnOrOffText(boolean bOn) {
        // This picks the on or off label resource from the flag and resolves it through the
        // adapter's context.
        int id = bOn ? R.string.jp_synotia_sdk_square_label_on : R.string.jp_synotia_sdk_square_label_off;
        return owner.mContext.getResources().getString(id);
    }

    @Override
    public View infrate(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) owner.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_create_plaza_confirm_detail, parent, false);
        mTimelimitView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmTimelimitView);
        mPersonView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmPersonView);
        mBbsApprovalView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmBbsApprovalView);
        return view;
    }

    @Override
    public void setItemByPos(View view, int position) {
        // The formatted time limit is placed into the detail label format.
        String timelimitText = owner.mContext.getResources().getString(R.string.jp_synotia_sdk_square_plaza_label_detail_timelimit,
                SquareUtil.createTimelimitString(owner.mContext.getResources(), owner.mData.getTimelimit()));

        String payersText;
        // 対象が全体の場合は最低人数のみ表示し、掲示板承認は表示しない
        if (owner.mData.getTarget() == 0) {
            // A target of 0 shows only the minimum player count, and the approval row is hidden.
            payersText = owner.mContext.getResources().getString(R.string.jp_synotia_sdk_square_plaza_label_detail_min_persons,
                    owner.mData.getMinPlayers());
            mBbsApprovalView.setVisibility(View.GONE);
        } else {
            // Other targets show both the minimum and maximum player counts, plus the board
            // approval state as on or off text.
            payersText = owner.mContext.getResources().getString(R.string.jp_synotia_sdk_square_plaza_label_detail_min_max_persons,
                    owner.mData.getMinPlayers(), owner.mData.getMaxPlayers());

            String approvalText = owner.mContext.getResources().getString(R.string.jp_synotia_sdk_square_plaza_label_detail_bbs_approval,
                    getOnOrOffText(owner.mData.isApproval()));
            mBbsApprovalView.setText(approvalText);
        }

        // Both texts are set after the branch, so every target shows a time limit and a player
        // count.
        mTimelimitView.setText(timelimitText);
        mPersonView.setText(payersText);
    }
}
