/*
 * Shows the user's own plazas under four toggle-button tabs (open, waiting, invite, closed) and
 * keeps the list in step with the selected tab. onCreateView binds each button and tags it with
 * its index. onActivityCreated picks the starting tab from mActiveButton, saved state or the open
 * tab, and attaches one shared TabClickListener. setButtonActive keeps exactly one button checked,
 * records its index and sets the matching empty message. That index is both the list type reported
 * to the base class through getListType and the type given to the adapter in updateAdapter, so the
 * tab constants must match the adapter's list types.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * 自分関連広場の広場リストを表示します。
 */
public class SquarePlazaForMeFragment extends SquarePlazaListFragmentBase {
	/** 公開中 */
	private static final int BUTTON_OPEN = 0;
	/** 広場合流待ち */
	private static final int BUTTON_WAITING = 1;
	/** 招待（フレンド） */
	private static final int BUTTON_INVITE = 2;
	/** 終了済み */
	private static final int BUTTON_CLOSED = 3;
	/** ボタンの数 */
	private static final int BUTTON_NUM = 4;

	/** 各ボタンが選択された場合の空表示メッセージ */
	private static final int EMPTY_IDS[] = new int[]{
		R.string.jp_synotia_sdk_square_message_empty_open,
		R.string.jp_synotia_sdk_square_message_empty_waiting,
		R.string.jp_synotia_sdk_square_message_empty_invite,
		R.string.jp_synotia_sdk_square_message_empty_closed,
	};
	
	/**
	 * Bundle key for the active tab index, so a recreated fragment reopens the same tab.
	 */
	private static final String KEY_ACTIVE_BUTTON = "activeButton";
	TextView mEmptyView;
	ToggleButton mButtons[] = new ToggleButton[BUTTON_NUM];

	/**
	 * -1 means no tab has been chosen yet; values 0 to 3 index mButtons and EMPTY_IDS.
	 */
	int mActiveButton = -1;

	private SquareTask mCountTask = null;

	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_plaza_me;
	}

	/**
	 * Needs onCreateView to have run first. It unchecks every button, checks btn, then reads the
	 * index from its tag; for example, the waiting button's tag 1 selects EMPTY_IDS[1].
	 */
	final void setButtonActive(ToggleButton btn) {
		for(ToggleButton button : mButtons) {
			button.setChecked(false);
		}
		btn.setChecked(true);
		mActiveButton = (Integer) btn.getTag();
		mEmptyView.setText(EMPTY_IDS[mActiveButton]);
	}

	/**
	 * Can be called before the fragment is added. In that case only the index is stored, and
	 * onActivityCreated applies it because it is no longer negative.
	 */
	public void changeListType(int listType) {
		mActiveButton = listType;
		if(isAdded()) {
			cancelToLoad();
			setButtonActive(mButtons[mActiveButton]);
			loadPlazaList(true);

			// The empty message stays hidden while the reload runs, until updateAdapter decides
			// whether the new list is empty.
			mEmptyView.setVisibility(View.INVISIBLE);
			getListView().setEmptyView(null);
		}
	}

	@Override
	protected int getListType() {
		return mActiveButton;
	}

	@Override
	protected int getTarget() {
		return 1;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A value already set through changeListType takes priority over saved state.
		if(mActiveButton < 0) {
			if(savedInstanceState != null) {
				mActiveButton = savedInstanceState.getInt(KEY_ACTIVE_BUTTON);
			} else {
				mActiveButton = BUTTON_OPEN;
			}
		}
		setButtonActive(mButtons[mActiveButton]);
		// ToggleButtonにチェックをつけるリスナー
		TabClickListener listener = new TabClickListener(this);
		for(ToggleButton button : mButtons) {
			button.setOnClickListener(listener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_plaza_for_me, container, false);
		mButtons[BUTTON_OPEN] = (ToggleButton) view.findViewById(R.id.jp_synotia_sdk_plazaForMeOpenButton);
		mButtons[BUTTON_OPEN].setTag(BUTTON_OPEN);
		mButtons[BUTTON_WAITING] = (ToggleButton) view.findViewById(R.id.jp_synotia_sdk_plazaForMeWaitingButton);
		mButtons[BUTTON_WAITING].setTag(BUTTON_WAITING);
		mButtons[BUTTON_INVITE] = (ToggleButton) view.findViewById(R.id.jp_synotia_sdk_plazaForMeInviteButton);
		mButtons[BUTTON_INVITE].setTag(BUTTON_INVITE);
		mButtons[BUTTON_CLOSED] = (ToggleButton) view.findViewById(R.id.jp_synotia_sdk_plazaForMeClosedButton);
		mButtons[BUTTON_CLOSED].setTag(BUTTON_CLOSED);
		
		mEmptyView = (TextView) view.findViewById(R.id.jp_synotia_sdk_plazaForMeEmptyView);
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops a pending count task when the fragment leaves the foreground.
		if(mCountTask != null) {
			mCountTask.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the checked states and the empty message when the fragment resumes.
		setButtonActive(mButtons[mActiveButton]);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a chosen tab is saved. If the key is absent from a saved bundle, getInt yields 0,
		// the open tab.
		if(mActiveButton >= 0) {
			outState.putInt(KEY_ACTIVE_BUTTON, mActiveButton);
		}
	}
	
	@Override
	protected void updateAdapter(final ArrayList list) {
		// The first load builds the adapter with the given items and this fragment for play
		// clicks. Later loads reuse it, switching its list type before notifyDataSetChanged
		// redraws the rows.
		SquarePlazaForMeAdapter adapter = (SquarePlazaForMeAdapter) getListAdapter();
		if (adapter==null) {
			adapter = new SquarePlazaForMeAdapter(getActivity(), list);
			adapter.setFragment(this);
			adapter.setListType(mActiveButton);
			setListAdapter(adapter);
		} else {
			adapter.setListType(mActiveButton);
			adapter.notifyDataSetChanged();
		}
		// A null or empty list attaches the empty view with the current tab's message; otherwise
		// the empty view is detached.
		if (list == null || list.size() == 0) {
			getListView().setEmptyView(mEmptyView);
		} else {
			getListView().setEmptyView(null);
		}
	}

	static class TabClickListener implements View.OnClickListener {
		final SquarePlazaForMeFragment mFragment;

		TabClickListener(SquarePlazaForMeFragment fragment) {
			this.mFragment = fragment;
		}

		public void onClick(View btn) {
			// Evaluated before setButtonActive, because that call overwrites mActiveButton.
			boolean isSameSelected = this.mFragment.mButtons[this.mFragment.mActiveButton] == btn;
			// Called even for the tab already active, because tapping a ToggleButton flips its
			// checked state and this call checks it again.
			this.mFragment.setButtonActive((ToggleButton)btn);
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
}
