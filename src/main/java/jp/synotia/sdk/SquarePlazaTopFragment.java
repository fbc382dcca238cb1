/*
 * Shows the plaza top screen as three toggle-button tabs: the everyone plaza list, plaza creation
 * and the my-plaza list. Each tab index selects the button text and icon from two parallel arrays
 * and the child fragment from getChildFragment. The starting tab comes from the scene that
 * setScene stores in the fragment arguments. After a plaza is created, the screen switches to the
 * my-plaza tab and sets its list type.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.widget.ToggleButton;

/**
 * スクエアプラザTOP画面用のFragment
 */
public class SquarePlazaTopFragment extends SquareTopViewFragmentBase implements
		SquarePlazaFragmentListener {
	/** Bundleのシーン用Key	*/
	public static final String KEY_SCENE = "scene";

	/**
	 * みんなのスクエアプラザから開くことを指定する
	 */
	public static final int SCENE_EVERYONES = 0;

	/**
	 * 作成画面から開くことを指定する
	 */
	public static final int SCENE_CREATE = 1;

	/**
	 * マイプラザから開くことを指定する
	 */
	public static final int SCENE_MYPLAZA = 2;

	/**
	 * Indexed by tab position together with BUTTON_DRAWABLES and the cases in getChildFragment, so
	 * all three must keep the same order and length.
	 */
	private static final int[] BUTTON_IDS = {
		R.string.jp_synotia_sdk_square_button_find_plaza,
		R.string.jp_synotia_sdk_square_button_plaza_create,
		R.string.jp_synotia_sdk_square_button_myplaza
	};

	private static final int[] BUTTON_DRAWABLES = {
		R.drawable.noahpass_party_park_menu_a_x,
		R.drawable.noahpass_party_park_menu_b_x,
		R.drawable.noahpass_party_park_menu_c_x
	};

	/** 全てのプラザ用フラグメント */
	public SquareFragmentInterface mPlazaForEveryoneFragment = null;

	/** マイプラザ用フラグメント */
	public SquareFragmentInterface mPlazaForMeFragment = null;

	@Override
	protected SquareFragmentInterface getChildFragment(int index) {
		SquareFragmentInterface fragment = null;
		switch (index) {
			case 0:
				if (mPlazaForEveryoneFragment == null) {
					mPlazaForEveryoneFragment = new SquarePlazaForEveryoneFragment();
				}
				fragment = mPlazaForEveryoneFragment;
				break;

			case 1:
				fragment = SquarePlazaCreateSelectTypeFragment.createFragment();
				break;

			case 2:
				if (mPlazaForMeFragment == null) {
					mPlazaForMeFragment = new SquarePlazaForMeFragment();
				}
				fragment = mPlazaForMeFragment;
				break;

		}
		return fragment;
	}

	@Override
	protected int getDefaultButton() {
		int id = 0;
		Bundle bundle = getArguments();
		if (bundle != null) {
			switch (bundle.getInt(KEY_SCENE, SCENE_EVERYONES)) {
				case SCENE_EVERYONES:
					id = 0;
					break;
				case SCENE_CREATE:
					id = 1;
					break;
				case SCENE_MYPLAZA:
					id = 2;
					break;
			}
		}
		return id;
	}

	@Override
	public int getScene() {
		return 2;
	}

	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_plaza;
	}

	@Override
	protected void initButton(ToggleButton button, int index) {
		super.initButton(button, index);
		button.setText(BUTTON_IDS[index]);
		button.setCompoundDrawablesWithIntrinsicBounds(0, BUTTON_DRAWABLES[index], 0, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Pushes the plaza list tutorial dialog only while the preference says the guide has not
		// been shown.
		if (!getListener().requestPref().isShownGuidePlazaList()) {
			SquareTutorialDialog dialog = SquareTutorialDialog.createDialog(1);
			getListener().requestPushDialog(dialog);
		}
	}

	@Override
	public void onFinishedCreatePlaza(int msg) {
		openChildFragment(2);
		SquarePlazaForMeFragment fragment = (SquarePlazaForMeFragment)
				getChildFragment(2);
		switch (msg) {
			case 0:
				fragment.changeListType(0);
				break;
			case 1:
				fragment.changeListType(1);
				break;
		}
	}

	/**
	 * 最初に表示するTabを指定する
	 *
	 * @param scene
	 */
	public void setScene(int scene) {
		// The scene is stored only before the fragment is added, and later calls are ignored.
		// Existing arguments are updated in place, so their other keys are kept.
		if (!isAdded()) {
			Bundle bundle;
			boolean isNew = false;
			if ((bundle = getArguments()) == null) {
				isNew = true;
			}
			if (isNew) {
				bundle = new Bundle();
			}
			bundle.putInt(KEY_SCENE, scene);
			if (isNew) {
				setArguments(bundle);
			}
		}
	}
}
