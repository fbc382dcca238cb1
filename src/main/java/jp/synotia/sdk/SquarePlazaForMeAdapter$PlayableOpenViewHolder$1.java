package jp.synotia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SquarePlazaForMeAdapter$PlayableOpenViewHolder$1 implements View.OnClickListener {
	final SquarePlazaForMeAdapter$PlayableOpenViewHolder mHolder;
	final SquarePlazaInfo mInfo;

	SquarePlazaForMeAdapter$PlayableOpenViewHolder$1(SquarePlazaForMeAdapter$PlayableOpenViewHolder holder, SquarePlazaInfo info) {
		this.mHolder = holder;
		this.mInfo = info;
	}

	/**
	 * Nothing happens until a fragment has been set on the adapter.
	 */
	public void onClick(View v) {
		if (this.mHolder.mAdapter.mFragment != null) {
			// The user's square id is sent to the listener and placed in the result as
			// noah_party_id.
			String noahPartyId = this.mHolder.mAdapter.mFragment.getListener().getUserProfile().getSquareId();
			this.mHolder.mAdapter.mFragment.getListener().onPlay(noahPartyId, this.mInfo.getId(), this.mInfo.getRuleId());
			Intent result = new Intent();
			result.putExtra("noah_party_id", noahPartyId);
			result.putExtra("hiroba_id", this.mInfo.getId());
			result.putExtra("rule_id", this.mInfo.getRuleId());
			// The adapter's context must be an Activity. It returns result code 10000 with the
			// three ids and then finishes.
			Activity activity = (Activity)this.mHolder.mAdapter.getContext();
			activity.setResult(10000, result);
			activity.finish();
		}
	}
}
