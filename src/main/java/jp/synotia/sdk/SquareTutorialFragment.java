/*
 * Shows a paged tutorial built from a fixed list of drawables. A row of dot indicators follows the
 * current page, and a login button sits below. onCreateView binds the pager, the login button and
 * the indicator row, and onActivityCreated must run after it to attach the adapter, build the dots
 * and wire the listeners. Page changes and the start button report progress through sendProgress,
 * which keeps the highest page sent in mMaxPage so reports only rise. The start button then hands
 * RESULT_START back to the target fragment or the activity, while the login button fetches a login
 * URL and opens it in an external browser.
 */
package jp.synotia.sdk;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

public class SquareTutorialFragment extends SquareFragmentBase {
	/**
	 * Result code the start button passes to sendResult.
	 */
	final static int RESULT_START = 2;

	/**
	 * Images handed to the adapter; the number of pages and dots is taken from the adapter count,
	 * not read from this array directly.
	 */
	private static final int[] TUTORIAL_IMAGES = {
		R.drawable.noahpass_party_tutorial_img1,
		R.drawable.noahpass_party_tutorial_img2,
		R.drawable.noahpass_party_tutorial_img3,
		R.drawable.noahpass_party_tutorial_img4
	};

	ViewPager mPager;
	private ToggleButton[] mIndicators = null;
	private Button mLoginButton;
	private LinearLayout mIndicatorLayout;
	/**
	 * Highest progress page already reported; it starts at 0 so the first sendProgress(1) goes
	 * out.
	 */
	private int mMaxPage = 0;

	/**
	 * Builds count toggle dots and appends each to mIndicatorLayout as it goes, so onCreateView
	 * must have run and the fragment must be attached to an activity; calling it again appends a
	 * second set to the same layout.
	 */
	private ToggleButton[] createIndicators(int count) {
		ToggleButton[] buttons = new ToggleButton[count];

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Side length of each square dot, 20 converted through SquareUtil.pixelToDip with the
		// display metrics.
		int width = SquareUtil.pixelToDip(metrics, 20);
		for (int i = 0; i < count; i++) {

			ToggleButton button = new ToggleButton(getActivity());
			button.setBackgroundResource(R.drawable.noahpass_party_common_pagedot_x);
			button.setText(null);
			button.setTextOn(null);
			button.setTextOff(null);
			// Disabled so taps cannot toggle a dot; only turnOnIndicator changes its checked
			// state.
			button.setEnabled(false);

			mIndicatorLayout.addView(button, new LinearLayout.LayoutParams(width, width));
			buttons[i] = button;
		}

		return buttons;
	}

	/**
	 * Sends page only when it is above every page sent so far. Example: after 1 and 2 are sent,
	 * swiping back to the first page calls sendProgress(1), which sends nothing, and mMaxPage
	 * stays 2.
	 */
	final void sendProgress(int page) {

		if (page > mMaxPage) {
			SquareTutorial.sendProgress(getActivity(), page, null);
			mMaxPage = page;
		}
	}

	/**
	 * With a target fragment set, the result and an empty Intent go to it directly under the
	 * target request code; otherwise, if still attached, they go to the activity through a
	 * one-shot PendingIntent. A send failure is logged, not thrown, and with neither a target nor
	 * an activity nothing is delivered.
	 */
	final void sendResult(int resultCode) {

		Intent intent = new Intent();

		Fragment target = getTargetFragment();
		if (target != null) {
			target.onActivityResult(getTargetRequestCode(), resultCode, intent);
		}
		else if (getActivity() != null) {
			PendingIntent pendingIntent = getActivity()
				.createPendingResult(getTargetRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
			try {
				pendingIntent.send(resultCode);
			}
			catch (Exception e) {
				SquareLog.e(false, e.getMessage(), e);
			}
		}
	}

	/**
	 * Checks only the dot whose index equals page and unchecks the rest, so a page outside 0 to
	 * length minus 1 leaves every dot unchecked; mIndicators must be built first.
	 */
	final void turnOnIndicator(int page) {

		for (int i = 0; i < mIndicators.length; i++) {
			mIndicators[i].setChecked(page == i);
		}
	}

	@Override
	public int getHeaderLeftMode() {
		return 2;
	}

	@Override
	public int getMenuType() {
		return 2;
	}

	@Override
	public int getScene() {
		return 2;
	}

	@Override
	public int getTitleResourceId() {
		return 0;
	}

	@Override
	public String getTitleString() {
		return "";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Corner radius is 5 converted through pixelToDip; the radii array holds eight values, the
		// first four zero and the last four this radius.
		float dip = SquareUtil.pixelToDip(getResources().getDisplayMetrics(), 5);
		Drawable back = SquareUtil.createRoundRectTextureDrawable(getResources(),
			R.drawable.noahpass_party_tutorial_pattern,
			new float[] { 0f, 0f, 0f, 0f, dip, dip, dip, dip });
		getView().setBackgroundDrawable(back);

		SquareTutorialAdapter adapter = new SquareTutorialAdapter(
			getActivity(), TUTORIAL_IMAGES);
		adapter.setOnClickStartButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the page count plus one, above the most onPageSelected can send (the
				// count), so the first press is reported even after every page was viewed.
				sendProgress(mPager.getAdapter().getCount() + 1);
				sendResult(RESULT_START);
			}
		});
		adapter.setOnClickNextButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int page = mPager.getCurrentItem();
				// On the last page a next press does nothing.
				if (page < mPager.getAdapter().getCount() - 1) {
					mPager.setCurrentItem(page + 1);
				}
			}
		});
		mPager.setAdapter(adapter);

		// Dots are built after the adapter is set so their number matches it, and before the page
		// listener is attached, because turnOnIndicator reads mIndicators.
		mIndicators = createIndicators(adapter.getCount());
		turnOnIndicator(0);

		mPager.setOnPageChangeListener(new SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {

				// Pages are zero-based but progress is one-based: page 0 reports 1.
				sendProgress(page + 1);
				turnOnIndicator(page);
			}
		});

		mLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The block flag keeps a second tap from starting another request while one is
				// pending.
				if (isBlockButton()) return;
				blockButton(true);

				SquareExternalLogin.getLoginUrl(getActivity(), false, new OnFinishedListener<String>() {

					@Override
					public void onFinished(int resultCode, String url, String message) {

						// Code 0 opens the URL and leaves the button blocked. Any other code shows
						// the network error dialog and unblocks, unless the activity is gone, in
						// which case it returns with the button still blocked.
						switch (resultCode) {
							case 0:
								SquareUtil.openExternalBrowser(SquareTutorialFragment.this, url);
								break;

							default:
								if (getActivity() == null) {
									return;
								}

								SquareAlertDialog.showNetworkErrorDialog(
									getActivity(), getFragmentManager(), resultCode, message);
								blockButton(false);
						}
					}
				});
			}
		});

		// Reports the first page once setup is done; later pages are reported from onPageSelected.
		sendProgress(1);
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container; the views found here are used later in
		// onActivityCreated.
		View ret = inflater.inflate(R.layout.jp_synotia_sdk_fragment_tutorial, container, false);

		mPager = (ViewPager)ret.findViewById(R.id.jp_synotia_sdk_tutorialPager);
		mLoginButton = (Button)ret.findViewById(R.id.jp_synotia_sdk_tutorialLoginButton);
		mIndicatorLayout = (LinearLayout)ret.findViewById(R.id.jp_synotia_sdk_tutorialIndicatorLayout);

		return ret;
	}

}
