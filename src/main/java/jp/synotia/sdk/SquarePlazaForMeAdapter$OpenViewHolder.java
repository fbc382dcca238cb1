package jp.synotia.sdk;

import android.view.View;

/**
 * 公開中の広場リストに表示
 */
class SquarePlazaForMeAdapter$OpenViewHolder extends SquarePlazaForMeAdapter$ViewHolder {
	SquarePlazaForMeAdapter$OpenViewHolder(SquarePlazaForMeAdapter adapter) {
		super(adapter);
	}

	public int getResourceId() {
		return R.layout.jp_synotia_sdk_listitem_plaza_for_me;
	}

	/**
	 * The inviter is hidden (GONE). Name, message and ranking are shown.
	 */
	public void setItem(SquarePlazaInfo params) {
		this.mInviterView.setVisibility(View.GONE);
		this.mNameView.setText(params.getName());
		this.mMessageView.setText(params.getMessage());
		this.mRankingView.setText(this.mAdapter.createRankingText(params.getRank()));
		setFeatureIcon(params);
	}
}
