package jp.synotia.sdk;

import android.view.View;
import android.widget.ToggleButton;

class SquarePlazaForMeFragment$1 implements View.OnClickListener {
	final SquarePlazaForMeFragment mFragment;

	SquarePlazaForMeFragment$1(SquarePlazaForMeFragment fragment) {
		this.mFragment = fragment;
	}

	public void onClick(View btn) {
		// Must be read before setButtonActive, which overwrites mActiveButton.
		boolean isSameSelected = this.mFragment.mButtons[this.mFragment.mActiveButton] == btn;
		this.mFragment.setButtonActive((ToggleButton)btn);
		// Tapping the tab that is already active only keeps it checked and does not reload.
		if (isSameSelected) {
			return;
		}
		this.mFragment.cancelToLoad();
		this.mFragment.loadPlazaList(true);
		// The empty view is hidden until new results arrive.
		this.mFragment.mEmptyView.setVisibility(View.INVISIBLE);
		this.mFragment.getListView().setEmptyView(null);
	}
}
