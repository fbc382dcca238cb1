package jp.synotia.sdk;

import android.view.View;

/**
 * 待機中の広場リストに表示
 */
class SquarePlazaForMeAdapter$WaitViewHolder extends SquarePlazaForMeAdapter$ViewHolder {
	SquarePlazaForMeAdapter$WaitViewHolder(SquarePlazaForMeAdapter adapter) {
		super(adapter);
	}

	public int getResourceId() {
		return R.layout.jp_synotia_sdk_listitem_plaza_for_me;
	}

	/**
	 * Ranking and inviter are hidden. Only name, message and icon are shown.
	 */
	public void setItem(SquarePlazaInfo params) {
		this.mRankingView.setVisibility(View.GONE);
		this.mInviterView.setVisibility(View.GONE);
		this.mNameView.setText(params.getName());
		this.mMessageView.setText(params.getMessage());
		setFeatureIcon(params);
	}
}
