package jp.synotia.sdk;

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
	 * Inviter and message are hidden (8 is GONE). The name is set to 12sp, since unit 2 is scaled
	 * pixels.
	 */
	public void setItem(SquarePlazaInfo params) {
		this.mInviterView.setVisibility(8);
		this.mMessageView.setVisibility(8);
		this.mNameView.setTextSize(2, 12.0F);
		this.mNameView.setText(params.getName());
		this.mRankingView.setText(this.mAdapter.createRankingText(params.getRank()));
		setFeatureIcon(params);
	}
}
