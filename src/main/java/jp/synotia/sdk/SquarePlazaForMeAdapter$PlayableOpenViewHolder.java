package jp.synotia.sdk;

/**
 * プレイ可能な公開中の広場リストに表示
 */
class SquarePlazaForMeAdapter$PlayableOpenViewHolder extends SquarePlazaForMeAdapter$ViewHolder {
	SquarePlazaForMeAdapter$PlayableOpenViewHolder(SquarePlazaForMeAdapter adapter) {
		super(adapter);
	}

	public int getResourceId() {
		return R.layout.jp_synotia_sdk_listitem_plaza_for_me_open;
	}

	/**
	 * This layout differs from the other holders and adds a play button.
	 */
	public void setItem(SquarePlazaInfo info) {
		this.mNameView.setText(info.getName());
		this.mMessageView.setText(info.getMessage());
		this.mRankingView.setText(this.mAdapter.createRankingText(info.getRank()));

		// A new listener is set on each bind, so a click always uses the item currently shown in
		// the row.
		this.mPlayButton.setOnClickListener(new SquarePlazaForMeAdapter$PlayableOpenViewHolder$1(this, info));

		setFeatureIcon(info);
	}
}
