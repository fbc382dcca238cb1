package jp.synotia.sdk;

import android.util.TypedValue;
import android.view.View;

/**
 * 終了した広場リストに表示
 */
class SquarePlazaForMeAdapter$ClosedViewHolder extends SquarePlazaForMeAdapter$ViewHolder {
	SquarePlazaForMeAdapter$ClosedViewHolder(SquarePlazaForMeAdapter adapter) {
		super(adapter);
	}

	public int getResourceId() {
		return R.layout.jp_synotia_sdk_listitem_plaza_for_me;
	}

	/**
	 * Inviter and message are hidden. The name is set to 12sp.
	 */
	public void setItem(SquarePlazaInfo params) {
		this.mInviterView.setVisibility(View.GONE);
		this.mMessageView.setVisibility(View.GONE);
		this.mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
		this.mNameView.setText(params.getName());
		this.mRankingView.setText(this.mAdapter.createRankingText(params.getRank()));
		setFeatureIcon(params);
	}
}
