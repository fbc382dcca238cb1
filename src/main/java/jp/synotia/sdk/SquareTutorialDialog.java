package jp.synotia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

/**
 * Full-screen, title-less dialog that pages through the guide images for one of three types passed
 * in its arguments, with a row of dots tracking the current page. Each start marks the type's
 * guide as seen in local preferences. Closing with the button or cancelling marks it again and
 * sends all preference flags to the server. The hosting activity must implement
 * SquareFragmentListener, which supplies the preferences; otherwise attaching throws.
 */
public class SquareTutorialDialog extends SquareAbstractDialog {

	public static final int TYPE_PLAZA = 0;
	public static final int TYPE_PLAZA_LIST = 1;
	public static final int TYPE_FRIEND = 2;
	private static final String KEY_TYPE = "type";

	private ViewPager mPager;
	private Button mCloseButton;
	private LinearLayout mIndicatorLayout;

	private SquareFragmentListener mListener = null;

	private ToggleButton[] mIndicators = null;

	private static final int[] IMAGES_PLAZA_LIST = {
			R.drawable.noahpass_party_guide_hiroba_img1,
			R.drawable.noahpass_party_guide_hiroba_img2,
			R.drawable.noahpass_party_guide_hiroba_img3 };
	private static final int[] IMAGES_PLAZA = {
			R.drawable.noahpass_party_guide_hirobashousai_img1,
			R.drawable.noahpass_party_guide_hirobashousai_img2 };
	private static final int[] IMAGES_FRIEND = {
			R.drawable.noahpass_party_guide_tomodachi_img1,
			R.drawable.noahpass_party_guide_tomodachi_img2 };

	/**
	 * The type is kept in the arguments so it survives recreation; images and updateFlags read it
	 * back from there.
	 */
	public static SquareTutorialDialog createDialog(int type) {
		Bundle args = new Bundle();

		args.putInt(KEY_TYPE, type);

		SquareTutorialDialog tutorialDialog = new SquareTutorialDialog();
		tutorialDialog.setArguments(args);
		return tutorialDialog;
	}

	/**
	 * インジケータの数を生成する
	 * 
	 * @param count
	 *            インジケータの数
	 * @return インジケーター。index昇順。
	 */
	private ToggleButton[] createIndicators(int count) {
		ToggleButton[] arrayButton = new ToggleButton[count];

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		// The value is converted by SquareUtil.pixelToDip with the display metrics to give the
		// side length of each square dot.
		final int INDICATOR_SIZE = 20;
		// Indicatorのサイズ
		final int size = SquareUtil.pixelToDip(metrics, INDICATOR_SIZE);

		for (int i = 0; i < count; i++) {
			ToggleButton indicator = new ToggleButton(getActivity());
			indicator.setBackgroundResource(R.drawable.noahpass_party_common_pagedot_x);
			indicator.setText(null);
			indicator.setTextOn(null);
			indicator.setTextOff(null);
			// Disabled and without text, each dot only shows the current page and ignores taps.
			indicator.setEnabled(false);
			mIndicatorLayout.addView(indicator, new LinearLayout.LayoutParams(size, size));
			arrayButton[i] = indicator;
		}
		return arrayButton;
	}

	/**
	 * Any type other than the three constants returns null.
	 */
	private int[] images() {
		int[] result = null;
		int type = getArguments().getInt(KEY_TYPE);
		switch (type) {
		case TYPE_PLAZA:
			result = IMAGES_PLAZA;
			break;
		case TYPE_PLAZA_LIST:
			result = IMAGES_PLAZA_LIST;
			break;
		case TYPE_FRIEND:
			result = IMAGES_FRIEND;
			break;
		}
		return result;
	}

	/**
	 * Checks only the dot at position; for example, position 1 of 3 checks the middle dot.
	 */
	final void turnOnIndicator(int position) {
		for (int i = 0; i < mIndicators.length; i++) {
			mIndicators[i].setChecked(position == i);
		}
	}

	/**
	 * Always sets the local flag for this dialog's type. Only when isReally is true does it build
	 * a SquareTutorial from all preference flags and send them with no listener.
	 */
	final void updateFlags(boolean isReally) {
		SquarePref pref = mListener.requestPref();
		int flag = getArguments().getInt(KEY_TYPE);
		switch (flag) {
		case TYPE_PLAZA:
			pref.setShownGuidePlaza(true);
			break;
		case TYPE_PLAZA_LIST:
			pref.setShownGuidePlazaList(true);
			break;
		case TYPE_FRIEND:
			pref.setShownGuideFriend(true);
			break;
		}

		if (isReally) {
			// prefの値をサーバーへ送る
			SquareTutorial.createFromPref(pref).updateTutorialFlag(getActivity(), null);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof SquareFragmentListener) {
			mListener = (SquareFragmentListener) activity;
		} else {
			throw new ClassCastException("Activity is not SquareFragmentListener");
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		updateFlags(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Activity activity = getActivity();

		// Copying the activity window's flags, such as full screen, makes the dialog window match
		// them.
		final int flags = activity.getWindow().getAttributes().flags;
		Dialog dialog = new Dialog(getActivity());
		// requestFeature must come before setContentView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(flags, flags);
		dialog.setContentView(R.layout.jp_synotia_sdk_dialog_guide);
		// 背景を透明にして画面いっぱいに広げる
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		mPager = (ViewPager) dialog.findViewById(R.id.jp_synotia_sdk_tutorialPager);
		mCloseButton = (Button) dialog.findViewById(R.id.jp_synotia_sdk_tutorialCloseButton);
		mIndicatorLayout = (LinearLayout) dialog
				.findViewById(R.id.jp_synotia_sdk_tutorialIndicatorLayout);

		SquareTutorialAdapter adapter = new SquareTutorialAdapter(activity, images());
		mPager.setAdapter(adapter);
		// Dots are built from the adapter's count, so there is one per page; dot 0 is lit because
		// the pager opens on page 0.
		mIndicators = createIndicators(adapter.getCount());
		turnOnIndicator(0);
		mPager.setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				turnOnIndicator(position);
			}
		});

		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flags are saved and sent before dismiss, because dismissing does not call
				// onCancel.
				updateFlags(true);
				dismiss();
			}
		});

		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so this only records the local flag; the server update waits for
		// close or cancel.
		updateFlags(false);
	}
}
