package jp.synotia.sdk;

import android.util.TypedValue;
import android.view.View;

/**
 * 招待された広場リストに表示
 */
class SquarePlazaForMeAdapter$InviteViewHolder extends SquarePlazaForMeAdapter$ViewHolder {
	SquarePlazaForMeAdapter$InviteViewHolder(SquarePlazaForMeAdapter adapter) {
		super(adapter);
	}

	public int getResourceId() {
		return R.layout.jp_synotia_sdk_listitem_plaza_for_me;
	}

	/**
	 * Ranking is hidden, and the name is set to 11sp. The inviter's name is formatted into the
	 * inviter label resource.
	 */
	public void setItem(SquarePlazaInfo params) {
		this.mRankingView.setVisibility(View.GONE);
		this.mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
		this.mNameView.setText(params.getName());
		this.mMessageView.setText(params.getMessage());

		String inviterName = this.mAdapter.getContext().getResources().getString(R.string.jp_synotia_sdk_square_label_plaza_inviter, params.getInviterName());

		this.mInviterView.setText(inviterName);

		setFeatureIcon(params);
	}
}
