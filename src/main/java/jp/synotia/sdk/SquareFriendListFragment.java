/*
 * Shows the user's friends and incoming friend requests in one list, backed by two SquareFriend
 * loaders whose info lists go to a single SquareFriendListAdapter. loadFriendList starts one or
 * both loads. Each loader's finished listener clears its own load flag and calls onLoadFinished,
 * which hides the refresh spinner only once both flags are false, then either redraws the list or
 * cancels both loads and shows an error dialog. Loads start when the activity is created, on
 * swipe-to-refresh, on scrolling to the list's end, after a successful friend request reply in
 * onActivityResult, and on resume if onPause interrupted a friend load. onCreateView must run
 * before onActivityCreated, because it finds the buttons and refresh layout that onActivityCreated
 * wires up.
 */
package jp.synotia.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import java.util.ArrayList;

/**
 * <pre>
 * フレンドの一覧を表示する。
 * 
 * フレンドとして追加する（どなたかフレンドになりませんか？）
 * SquareAddFriendFragmentがある
 * 
 * フレンド候補の一覧を表示する
 * SquareSelectMemberFragmentがある
 * </pre>
 *
 */
public class SquareFriendListFragment extends SquareListFragmentBase {
	
	// フレンド情報
	private SquareFriend mFriend = new SquareFriend();
	// フレンド申請の情報
	private SquareFriend mApplicant = new SquareFriend();
	
	/**
	 * Bundle key under which onActivityResult reads the request's SquareFriendInfo from the
	 * "userdata" bundle.
	 */
	static final String KEY_FRIEND_INFO = "friend_info";
	/**
	 * The only requestCode onActivityResult acts on; results with any other code are ignored.
	 */
	static final int REQUEST_CODE_APPLICANT = 1;
	
	/**
	 * True from the moment loadFriendList starts a friend list load until mFriend's finished
	 * listener runs; read by clearRefreshingStatusIfNeeded and by onPause.
	 */
	boolean mFriendLoadFlag = false;
	/**
	 * Same as mFriendLoadFlag, for the applicant list load run by mApplicant.
	 */
	boolean mApplicantLoadFlag = false;
		
	private SwipeRefreshLayout mRefreshLayout = null; 
	
	private Button mAddButton = null;
	private Button mEditButton = null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final SquareFragmentListener listener = getListener();
		
		// A tap pushes a fragment only while buttons are not blocked; blockButton(true) stops a
		// quick second tap from pushing a duplicate.
		mAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!isBlockButton()){
					blockButton(true);
					SquareAddFriendFragment fragment = new SquareAddFriendFragment();
					listener.requestPushFragment(fragment);
				}
			}
		});
		
		mEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isBlockButton()) {
					blockButton(true);
					SquareSelectMemberFragment fragment = SquareSelectMemberFragment
							.createFragment(3);
					listener.requestPushFragment(fragment);
				}
			}
		});
		
		// Both loaders report to the same onLoadFinished, and each clears its own flag first so
		// clearRefreshingStatusIfNeeded sees that this load is done.
		mFriend.setOnFinishedListener(new OnFinishedListener<Boolean>() {

			@Override
			public void onFinished(int resultCode, Boolean refresh, String errorMsg) {
				mFriendLoadFlag = false;
				onLoadFinished(resultCode, refresh, errorMsg);
			}
			
		});
		
		mApplicant.setOnFinishedListener(new OnFinishedListener<Boolean>() {
			@Override
			public void onFinished(int resultCode, Boolean refresh, String errorMsg) {
				mApplicantLoadFlag = false;
				onLoadFinished(resultCode, refresh, errorMsg);
			}
			
		});
		
		// The first load replaces both lists and shows the spinner; both finished listeners are
		// already set above, so its results reach onLoadFinished.
		loadFriendList(true, true);
		
		// A swipe already shows the layout's own spinner, so loadIndicator is false here, while
		// refreshFlag true reloads both lists instead of appending.
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadFriendList(true, false);
			}
		});
		
		// Paging: onScroll arms mLoadFlag when the last item is visible (first 10 + visible 5 ==
		// total 15), and the append load runs only once scrolling comes to rest, then disarms. A
		// fling past the end therefore starts one load, not one per scroll callback.
		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			
			boolean mLoadFlag = false;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(mLoadFlag && AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState){
					SquareLog.d(false, "FriendList: loadFriendList");
					loadFriendList(false, true);
					
					mLoadFlag = false;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(totalItemCount == (firstVisibleItem + visibleItemCount)){
					mLoadFlag = true;
				}
			}
		});
		
		// onLoadFinished never builds a new adapter; it only calls notifyDataSetChanged. The list
		// therefore shows new data only through the list objects handed over here.
		ArrayList<SquareFriendInfo> list = mFriend.getInfoList();
		ArrayList<SquareFriendInfo> applicantlist = mApplicant.getInfoList(); 
		SquareFriendListAdapter adapter = new SquareFriendListAdapter(getActivity(), list, applicantlist);
		adapter.setFragment(this);
		adapter.setUserProfile(listener.getUserProfile());
		setListAdapter(adapter);
		
		// The tutorial dialog is pushed each time this screen is created until the preference
		// reports that the friend guide has been shown.
		if (!getListener().requestPref().isShownGuideFriend()) {
			SquareTutorialDialog dialog = SquareTutorialDialog.createDialog(2);
			getListener().requestPushDialog(dialog);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_APPLICANT:
			// A missing "button" extra defaults to -3, handled as no button chosen.
			// DialogInterface.BUTTON_NEUTRAL is also -3, so a neutral button takes the same path.
			int buttonType = data.getIntExtra("button", -3);
			switch (buttonType) {
			// ボタン指定なし
			case -3:
				blockButton(false);
				break;
			default:
				Bundle userData = data.getBundleExtra("userdata");
				SquareFriendInfo info = userData.getParcelable(KEY_FRIEND_INFO);
				// Only BUTTON_POSITIVE accepts; any other button value, such as BUTTON_NEGATIVE,
				// sends a rejection.
				boolean acceptFlag = ( buttonType == DialogInterface.BUTTON_POSITIVE );
				SquareFriend.replyFriendRequest(getActivity(),
						info.getSquareId(), acceptFlag, new OnFinishedListener<Void>() {

							@Override
							public void onFinished(int resultCode, Void unused, String errorMsg) {
								// The block is lifted on every outcome. The null listener check
								// skips the reload and the error dialog once the fragment is
								// detached.
								blockButton(false);
								if (getListener() != null) {
									switch(resultCode) {
									case 0:
										loadFriendList(true, true);
										break;
									default:
										// 画面遷移させない
										SquareAlertDialog.showNetworkErrorDialog(getActivity(),
												getFragmentManager(), resultCode, errorMsg);
									}
								}
							}
						});
				break;
			}
			break;
		}
	}
	
	/**
	 * フレンドリストとフレンド申請リスト両方を更新する。
	 * 
	 * @param refreshFlag 更新時はtrue、追加ロード時にfalse
	 * @param loadIndicator インジケーターの表示を行う場合はtrue
	 */
	final void loadFriendList(boolean refreshFlag, boolean loadIndicator) {
		// An append (refreshFlag false) stops here when neither loader has more items on the
		// server; a refresh always goes on.
		if ( !refreshFlag 
				&& !mFriend.hasNextItemOnServer() 
				&& !mApplicant.hasNextItemOnServer()) {
			SquareLog.d(false, "FriendList: loadFriendList is canceled. Already all datas have been gotten.");
			return;
		}
		
		if(loadIndicator){
			SwipeRefreshLayout layout = (SwipeRefreshLayout)getView().findViewById(R.id.jp_synotia_sdk_friendRefreshLayout);
			layout.setRefreshing(true);
		}
		
		// On a refresh both lists reload. On an append, only a loader with more server items loads
		// and sets its flag, so the spinner waits only for that load.
		if(refreshFlag || mFriend.hasNextItemOnServer()){
			mFriend.setMode(0);
			mFriend.loadInfoList(getActivity(), refreshFlag);
			mFriendLoadFlag = true;
		}
		
		if(refreshFlag || mApplicant.hasNextItemOnServer()){
			mApplicant.setMode(0);
			// Only the applicant loader is given a list type, on every load; mFriend keeps
			// whatever type it already has.
			mApplicant.setLoadListType(4);
			mApplicant.loadInfoList(getActivity(), refreshFlag);
			mApplicantLoadFlag = true;
		}
	}
	
	final void onLoadFinished(int resultCode, boolean refreshFlag, String errorMsg) {
		// This runs once per finished loader. If the friend load finishes while the applicant load
		// is still running, the spinner stays on, but the adapter is still notified so the friends
		// appear.
		clearRefreshingStatusIfNeeded();
		
		switch(resultCode){
		case 0:
			((SquareFriendListAdapter)getListAdapter()).notifyDataSetChanged();
			break;
		default:
			// A failure in either load cancels both loaders before the error dialog is shown.
			cancelToLoad();
			SquareAlertDialog.showNetworkErrorDialog(getActivity(),
					getFragmentManager(), resultCode, errorMsg);
		}
	}
	
	private void clearRefreshingStatusIfNeeded(){
		if(!mFriendLoadFlag && !mApplicantLoadFlag){
			mRefreshLayout.setRefreshing(false);
		}
	}
	
	private void cancelToLoad() {
		mFriend.cancelToLoad();
		mApplicant.cancelToLoad();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.jp_synotia_sdk_fragment_friendlist, container, false);
		
		mAddButton = (Button)v.findViewById(R.id.jp_synotia_sdk_friendAddButton);
		mEditButton = (Button)v.findViewById(R.id.jp_synotia_sdk_friendEditButton);
		mRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.jp_synotia_sdk_friendRefreshLayout);
		
		return v;
	}
	
	/**
	 * Set in onPause when a friend load was still running, so that onResume starts a full reload
	 * once.
	 */
	private boolean mReloadOnResume = false;

	@Override
	public void onResume() {
		super.onResume();
		if (mReloadOnResume) {
			mReloadOnResume = false;
			loadFriendList(true, true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// A friend load still running is cancelled here and runs again on resume; the applicant
		// load is left running.
		mReloadOnResume = mFriendLoadFlag;
		if (mFriend!=null) {
			mFriend.cancelToLoad();
		}
		
		// The paused friend load was cancelled, so the spinner is switched off here rather than in
		// onLoadFinished.
		SwipeRefreshLayout layout = (SwipeRefreshLayout)getView().findViewById(R.id.jp_synotia_sdk_friendRefreshLayout);
		layout.setRefreshing(false);
	}
	
	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_friend;
	}

	@Override
	public int getMenuType() {
		return 1;
	}

	@Override
	public int getHeaderLeftMode() {
		return 0;
	}

	@Override
	public int getScene() {
		return 1;
	}

}
