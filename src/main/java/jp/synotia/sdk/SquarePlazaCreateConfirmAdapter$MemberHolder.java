package jp.synotia.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * メンバーホルダー
 */
class SquarePlazaCreateConfirmAdapter$MemberHolder implements SquarePlazaCreateConfirmAdapter$ItemHolder {
    /** アイコン */
    ImageView mIconView;

    /** フレンド */
    TextView mFriendView;

    /** 所属するアダプター */
    final SquarePlazaCreateConfirmAdapter owner;

    /**
     * コンストラクタ
     */
    SquarePlazaCreateConfirmAdapter$MemberHolder(SquarePlazaCreateConfirmAdapter adapter) {
        owner = adapter;
    }

    @Override
    public View infrate(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) owner.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_create_plaza_confirm_friend, parent, false);
        mIconView = (ImageView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmIconView);
        mFriendView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmFriendView);
        return view;
    }

    @Override
    public void setItemByPos(View view, int position) {
        // getItem returns null for the info and detail positions, so nothing is bound in that
        // case.
        SquareFriendInfo info = (SquareFriendInfo) owner.getItem(position);
        if (info != null) {
            mFriendView.setText(info.getNickName());

            String iconUrl = info.getIconUrl();
            // The previous image is cleared so a recycled row does not show another member's icon
            // while the download runs.
            mIconView.setImageDrawable(null);
            // The expected URL is recorded before the download starts, so the callback can check
            // that the row still wants this icon.
            mIconView.setTag(iconUrl);

            CachedIconDownloader.getInstance(owner.mContext).downloadIcon(iconUrl, new SquarePlazaCreateConfirmAdapter$MemberHolder$1(this));
        }
    }
}
