/*
 * Hosts three toggle buttons above a child-fragment area, and keeps exactly one of them checked.
 * Clicking a button checks only that one and puts the fragment the subclass supplies for its index
 * into the child area. The active index, and whether children may be pushed on the back stack,
 * survive recreation through the saved-state bundle. A negative top margin on the top layout
 * slides the menu strip out of view. setTopLayoutMarginTopBy clamps that margin between zero and
 * minus the measured menu height, and any change to the child back stack shows the menu again.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * プラザ、ライフ、ピープルのフラグメント基底クラス
 */
abstract class SquareTopViewFragmentBase extends SquareFragmentBase
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	protected static final int BUTTON_LEFT = 0;
	protected static final int BUTTON_CENTER = 1;
	protected static final int BUTTON_RIGHT = 2;
	protected static final int BUTTON_NUM = 3;
	private static final String KEY_ACTIVE_BUTTON = "activeButton";
	private static final String KEY_CAN_ADD_TO_STACK = "canAddToStack";

	private ToggleButton[] mButtons = new ToggleButton[BUTTON_NUM];
	View mMenuLayout = null;
	private ViewGroup mTopLayout = null;
	/**
	 * -1 means not chosen yet; onActivityCreated and onSaveInstanceState replace it with the saved
	 * or default index.
	 */
	private int mActiveButton = -1;
	/**
	 * Measured on every global layout pass and 0 until the first one, so hiding the menu before
	 * layout leaves the margin at 0.
	 */
	int mMenuLayoutHeight = 0;

	/**
	 * 子フラグメントをバックスタックに積んでよいかどうか
	 */
	private boolean mCanAddToStack = false;
	/**
	 * Makes onStart open the child for the active button only on the first start of this instance.
	 */
	private boolean mIsStarted = false;

	/**
	 * チェックされているボタンのインデックスを返します。全てのボタンがオフの場合はデフォルトのボタンが選択されたことにします。
	 * 
	 * @return ボタンのインデックス(0,1,2)
	 */
	private int getActiveButton() {
		for (int i = 0; i < BUTTON_NUM; i++) {
			if (mButtons[i].isChecked()) {
				// 1つのボタンがCheckedになっていいはず
				return i;
			}
		}
		return getDefaultButton();
	}

	private void openChildFragment(ToggleButton button) {
		// The tag holds the boxed index that initButton stored.
		int index = ((Integer) button.getTag()).intValue();
		openChildFragment(index);
	}

	private void setButtonActive(ToggleButton button) {
		// 1つのボタンしかオンになってはいけないはず
		for (ToggleButton btn : mButtons) {
			// Each setChecked call fires onCheckedChanged, which restyles that button's text.
			btn.setChecked((btn == button));
		}
		mActiveButton = getActiveButton();
	}

	/**
	 * @param numOfButton ボタンのインデックス
	 * @return ボタンに対応する子フラグメント
	 */
	protected abstract SquareFragmentInterface getChildFragment(
			int numOfButton);

	protected int getDefaultButton() {
		return BUTTON_LEFT;
	}

	@Override
	public int getHeaderLeftMode() {
		return 0;
	}

	@Override
	public int getMenuType() {
		return 1;
	}

	/**
	 * メニューの表示・非表示に合わせてトップレイアウトの上マージンを設定する
	 */
	final void showOrHideMenu(boolean isShowMenu) {
		// (必ず表示する, 必ず表示しない)
		int newMargin = isShowMenu ? 0 : -mMenuLayoutHeight;
		setTopLayoutMarginTop(newMargin);
	}

	protected void initButton(ToggleButton button, int counter) {
		button.setTag(counter);
		button.setOnClickListener(this);
		button.setOnCheckedChangeListener(this);
		// Applies the on or off text style for the current active index without touching the
		// checked state; that is left to setButtonActive.
		this.onCheckedChanged(button, (counter == mActiveButton));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			mCanAddToStack = savedInstanceState.getBoolean(KEY_CAN_ADD_TO_STACK);
		}
		// The index is filled only while still unset, so an instance that kept its field keeps its
		// current choice.
		if (mActiveButton < 0) {
			if (savedInstanceState != null) {
				mActiveButton = savedInstanceState.getInt(KEY_ACTIVE_BUTTON);
			} else {
				mActiveButton = getDefaultButton();
			}
		}
		// This listener is never removed, so the menu height is read again on every layout pass.
		mTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mMenuLayoutHeight = mMenuLayout.getHeight();
			}
		});
		// Any push or pop among child fragments brings the menu fully back into view.
		getChildFragmentManager().addOnBackStackChangedListener(new OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				showOrHideMenu(true);
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		int resourceID;
		if (isChecked) {
			resourceID = R.style.noahpass_party_park_textstyle_menu_on;
		} else {
			resourceID = R.style.noahpass_party_park_textstyle_menu_off;
		}
		button.setTextAppearance(getActivity(), resourceID);
	}

	@Override
	public void onClick(View view) {
		openChildFragment((ToggleButton) view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_top,
				container, false);

		mButtons[BUTTON_LEFT] = (ToggleButton) view
				.findViewById(R.id.jp_synotia_sdk_topViewLeftButton);
		mButtons[BUTTON_CENTER] = (ToggleButton) view
				.findViewById(R.id.jp_synotia_sdk_topViewCenterButton);
		mButtons[BUTTON_RIGHT] = (ToggleButton) view
				.findViewById(R.id.jp_synotia_sdk_topViewRightButton);

		mMenuLayout = view.findViewById(R.id.jp_synotia_sdk_topViewMenuLayout);
		mTopLayout = (ViewGroup) view.findViewById(R.id.jp_synotia_sdk_topViewLayout);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mActiveButton < 0) {
			mActiveButton = getDefaultButton();
		}
		outState.putInt(KEY_ACTIVE_BUTTON, mActiveButton);
		outState.putBoolean(KEY_CAN_ADD_TO_STACK, mCanAddToStack);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Listeners and styles are reattached on every start, because onCreateView may have built
		// new button views.
		for (int i = BUTTON_LEFT; i < BUTTON_NUM; i++) {
			initButton(mButtons[i], i);
		}
		if (mIsStarted == false) {
			openChildFragment(mActiveButton);
		}
		mIsStarted = true;
	}

	protected void openChildFragment(int counter) {
		setButtonActive(mButtons[counter]);
		openChildFragment(getChildFragment(counter), false);
	}

	public void openChildFragment(SquareFragmentInterface fragment) {
		openChildFragment(fragment, false);
	}

	/**
	 * Does nothing if the fragment is already added. With canBackStack true, and after at least
	 * one earlier open, the replace is pushed under the name child plus the current depth, so the
	 * first push is child0. With canBackStack false, the stack is popped back to child0; flag 1 is
	 * POP_BACK_STACK_INCLUSIVE, so child0 itself goes too. The first open never pushes, because
	 * mCanAddToStack is still false.
	 */
	public void openChildFragment(SquareFragmentInterface fragment, boolean canBackStack) {
		Fragment stateFragment = fragment.fragment();
		if (!stateFragment.isAdded()) {
			FragmentManager fm = this.getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.jp_synotia_sdk_topViewChildFragmentLayout, stateFragment);
			if (mCanAddToStack && canBackStack) {
				ft.addToBackStack("child" + fm.getBackStackEntryCount());
			} else if (canBackStack == false) {
				// 最初の子フラグメントまでバックスタックを戻す
				fm.popBackStack("child0", 1);
			}
			// Set after the first replace, so that later opens may push.
			mCanAddToStack = true;
			ft.commit();
		}
	}

	public void setTopLayoutMarginTop(int top) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTopLayout.getLayoutParams();
		params.topMargin = top;
		mTopLayout.setLayoutParams(params);
	}

	/**
	 * Example with a menu height of 120: a margin of -30 and topBy -50 give -80. From -80, a topBy
	 * of -100 gives -180, which is clamped to -120. Any positive total is clamped to 0. Layout
	 * params are only reapplied when the margin actually changes, and the clamped margin is
	 * returned.
	 */
	public int setTopLayoutMarginTopBy(float topBy) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTopLayout.getLayoutParams();
		int top = params.topMargin + (int) topBy;
		int oldTop = params.topMargin;
		if (top > 0) {
			top = 0;
		} else if (top < -mMenuLayoutHeight) {
			top = -mMenuLayoutHeight;
		}
		if (oldTop != top) {
			params.topMargin = top;
			mTopLayout.setLayoutParams(params);
		}
		return top;
	}
}
