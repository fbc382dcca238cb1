/*
 * Shows two buttons that open the terms of use and the privacy policy in an external browser, with
 * both URLs taken from SquareNetwork. onCreateView binds the buttons, onActivityCreated makes the
 * fragment their click listener, and onClick chooses the URL by comparing the clicked view.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * 利用規約・プライバシーポリシーフラグメント
 */
public class SquareAgreementFragment extends SquareFragmentBase implements View.OnClickListener {

	private Button mTermsButton = null;
	private Button mPrivacyPolicyButton = null;

	@Override
	public int getHeaderLeftMode() {
		return 1;
	}

	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_agreement;
	}

	@Override
	public int getMenuType() {
		return 1;
	}

	@Override
	public int getScene() {
		return 4;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Listeners are attached here because the buttons already exist once onCreateView has run.
		mTermsButton.setOnClickListener(SquareAgreementFragment.this);
		mPrivacyPolicyButton.setOnClickListener(SquareAgreementFragment.this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.jp_synotia_sdk_fragment_other_agreement,
				container, false);
		mTermsButton = (Button) root.findViewById(R.id.jp_synotia_sdk_otherAgreementTermsButton);
		mPrivacyPolicyButton = (Button) root.findViewById(
				R.id.jp_synotia_sdk_otherAgreementPrivacyPolicyButton);
		return root;
	}

	@Override
	public void onClick(View v) {
		// The URL is looked up on each click, not cached, and any other view is ignored.
		if (v == mTermsButton) {
			final String url = SquareNetwork.getInstance(getActivity()).getTermsURL();
			SquareUtil.openExternalBrowser(this, url);
		} else if (v == mPrivacyPolicyButton) {
			final String url = SquareNetwork.getInstance(getActivity()).getPrivacyPolicyURL();
			SquareUtil.openExternalBrowser(this, url);
		}
	}

}
