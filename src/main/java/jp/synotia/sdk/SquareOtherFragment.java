/*
 * Shows a menu of buttons that open the settings, support, agreement and my-room screens or start
 * the offer activity. The offer button is shown only once AdBridge reports offers ready; while not
 * ready, setupOffer hides it and waits for AdBridge's connect callback, which onPause removes and
 * onResume registers again. Clicks go through the base class's button block so one tap opens at
 * most one screen.
 */
package jp.synotia.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SquareOtherFragment extends SquareFragmentBase implements View.OnClickListener {


	/**
	 * Looked up in onCreateView; they stay null until then, so onActivityCreated and setupOffer
	 * must run after the view exists.
	 */
	private View mSettingButton = null;
	private View mOfferButton = null;
	private View mSupportButton = null;
	private View mAgreementButton = null;
	private View mMyroomButton = null;

	/** オファーボタンをセットアップする */
	private void setupOffer() {
		setupOffer( true );
	}

	/**
	 * {@link #setupOffer()}の実体
	 * @param first オファーが未準備のとき、準備完了のリスナーを登録するか
	 */
	final void setupOffer(boolean first) {
		// INVISIBLE keeps the offer button's space in the layout while it is not ready.
		if(AdBridge.getOfferFlag()){
			mOfferButton.setVisibility(View.VISIBLE);
			mOfferButton.setOnClickListener(this);
		}else{
			mOfferButton.setVisibility(View.INVISIBLE);
			// Only the first call registers the callback; the callback re-runs with false, so a
			// connect that still reports offers unready does not register again.
			if(first) {
				AdBridge.setOnConnectedListener(new AdBridge.OnConnectedListener() {
					@Override
					public void onConnect(int resultCode) {
						setupOffer(false);
					}
				});
			}
		}
	}

	@Override
	public int getHeaderLeftMode() {
		return 0;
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
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_etc;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The offer button is left out here; it gets its click listener only from setupOffer when
		// offers are ready.
		mSettingButton.setOnClickListener(this);
		mSupportButton.setOnClickListener(this);
		mAgreementButton.setOnClickListener(this);
		mMyroomButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_other, container, false);

		mSettingButton = view.findViewById(R.id.jp_synotia_sdk_otherSettingButton);
		mOfferButton = view.findViewById(R.id.jp_synotia_sdk_otherOfferButton);
		mSupportButton = view.findViewById(R.id.jp_synotia_sdk_otherSupportButton);
		mAgreementButton = view.findViewById(R.id.jp_synotia_sdk_otherAgreementButton);
		mMyroomButton = view.findViewById(R.id.jp_synotia_sdk_otherMyroomButton);

		return view;
	}

	@Override
	public void onClick(View v) {
		SquareFragmentListener listener = getListener();

		// Ignores clicks while blocked so fast taps cannot push twice. The block is lifted here
		// only when nothing is opened.
		if(isBlockButton()){
			return;
		}
		blockButton(true);

		if(v == mOfferButton){
			Intent intent = AdBridge.getOfferIntent(SquareManager.getInstance(getActivity()).getGuid());
			if(intent != null){
				getActivity().startActivity(intent);
			}else{
				// No offer intent means nothing opens, so the block is lifted at once.
				blockButton(false);
			}
		}else if(v == mSettingButton){
			listener.requestPushFragment(new SquareSettingFragment());
		}else if(v == mSupportButton){
			listener.requestPushFragment(new SquareSupportFragment());
		}else if(v == mAgreementButton){
			listener.requestPushFragment(new SquareAgreementFragment());
		}else if(v == mMyroomButton){
			// The my-room screen is created with the current user's nickname from the listener's
			// profile.
			listener.requestPushFragment(SquareMyRoomFragment.createFragment(listener.getUserProfile().getNickName()));
		}else{
			blockButton(false);
		}
	}
	@Override
	public void onPause() {
		// Drops the connect callback so it cannot update this screen while it is paused.
		AdBridge.setOnConnectedListener(null);
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Re-checks offer readiness on each resume, since it may have changed while the screen was
		// paused.
		setupOffer(true);
	}


}
