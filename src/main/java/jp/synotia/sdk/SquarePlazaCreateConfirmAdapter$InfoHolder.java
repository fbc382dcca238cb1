package jp.synotia.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 広場情報ホルダー
 */
class SquarePlazaCreateConfirmAdapter$InfoHolder implements SquarePlazaCreateConfirmAdapter$ItemHolder {
    /** 広場タイプ */
    TextView mTypeView;

    /** 広場名 */
    TextView mNameAndFeatureView;

    /** ルール */
    TextView mRuleView;

    /** フレンドのキャプション */
    TextView mFriendCaption;

    /** 所属するアダプター */
    final SquarePlazaCreateConfirmAdapter owner;

    /**
     * コンストラクタ
     */
    SquarePlazaCreateConfirmAdapter$InfoHolder(SquarePlazaCreateConfirmAdapter adapter) {
        owner = adapter;
    }

    @Override
    public View infrate(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) owner.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_create_plaza_confirm_info, parent, false);
        mTypeView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmTypeView);
        mNameAndFeatureView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmNameAndFeatureView);
        mRuleView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmRuleView);
        mFriendCaption = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmFriendCaptionView);
        return view;
    }

    @Override
    public void setItemByPos(View view, int position) {
        int typeId;
        int typeIconId;
        // 対象が全体の場合は公開広場、それ以外はフレンド広場
        if (owner.mData.getTarget() == 0) {
            typeId = R.string.jp_synotia_sdk_square_label_plaza_type_open;
            typeIconId = R.drawable.noahpass_party_park_checkicon_all;
        } else {
            typeId = R.string.jp_synotia_sdk_square_label_plaza_type_friend;
            typeIconId = R.drawable.noahpass_party_park_checkicon_friend;
        }
        mTypeView.setText(typeId);
        // The icon is drawn to the right of the text; passing 0 leaves the other sides without a
        // drawable.
        mTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, typeIconId, 0);

        // The feature icon sits to the right of the plaza name, in the same view as the name.
        int featureIconId = SquareFeatureInfo.getFeatureIconId(owner.mData.getFeatureId());
        mNameAndFeatureView.setText(owner.mData.getName());
        mNameAndFeatureView.setCompoundDrawablesWithIntrinsicBounds(0, 0, featureIconId, 0);

        // The rule is looked up through the fragment by its id. When no rule is found, the rule
        // text is not changed here.
        SquarePlazaRuleInfo ruleInfo = owner.mFragment.findRuleInfo(owner.mData.getRuleId());
        if (ruleInfo != null) {
            mRuleView.setText(ruleInfo.getOutline());
        }

        // The friend caption is shown only when at least one member row follows it.
        if (owner.mMemberList.size() > 0) {
            mFriendCaption.setVisibility(View.VISIBLE);
        } else {
            mFriendCaption.setVisibility(View.GONE);
        }
    }
}
