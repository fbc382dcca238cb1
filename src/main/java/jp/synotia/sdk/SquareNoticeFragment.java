/*
 * Shows the user's notices in a list that SquareNotice fills asynchronously, with pull-to-refresh
 * reloading from the start and reaching the bottom loading the next page. onCreateView keeps the
 * empty-message view, and onActivityCreated wires the SquareNotice result listener, the refresh
 * and scroll listeners, then starts the first load. Each result either creates the adapter over
 * SquareNotice's list or just notifies it, so later pages show only if that list object is the one
 * SquareNotice updates. Tapping a notice opens a screen chosen by its type, or fetches its detail
 * first, and marks the row read locally.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * お知らせ
 *
 */
public class SquareNoticeFragment extends SquareListFragmentBase {
	/**
	 * Set in onCreateView and given its text in onActivityCreated, but attached as the list's
	 * empty view only after a successful load, so the empty message does not appear while the
	 * first request is still pending.
	 */
	TextView mEmptyView;

	/**
	 * お知らせを取得する。
	 * @param isReset リストをクリアしてから取得するか
	 * @param isAddResult 取得中の更新表示を出すか
	 */
	final void loadNoticeList(boolean isReset, boolean isAddResult){
		SquareNotice notice = SquareNotice.getInstance(getActivity());
		// A reset always requests; a paging request is sent only while the server reports more
		// items, so reaching the bottom after everything is loaded just logs.
		if(isReset || notice.hasNextItemOnServer()){
			// Pull-to-refresh passes false here because the SwipeRefreshLayout already shows its
			// spinner during the gesture.
			if(isAddResult){
				// 更新中の表示を出す
				SwipeRefreshLayout srl = (SwipeRefreshLayout)getView().findViewById(R.id.jp_synotia_sdk_noticeListSwipeRefreshLayout);
				srl.setRefreshing(true);
			}
			// The result arrives later through the listener registered in onActivityCreated, which
			// also stops the spinner, so this must not be called before that listener is set.
			SquareNotice.getInstance(getActivity()).loadInfoList(getActivity(), isReset);
		}else{
			SquareLog.d(false, "NoticeFragmet: loadNoticeList is canceled. Already all datas have been gotten.");
		}
	}
	@Override
	public int getHeaderLeftMode() {
		return 1;
	}
	@Override
	public int getMenuType() {
		return 2;
	}
	@Override
	public int getScene() {
		return 5;
	}

	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_notice;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final SquareNotice notice = SquareNotice.getInstance(getActivity());
		final SwipeRefreshLayout srl = (SwipeRefreshLayout)getView().findViewById(R.id.jp_synotia_sdk_noticeListSwipeRefreshLayout);
		ListView lv = getListView();

		// リスナーをセット
		notice.setOnFinishedListener(new OnFinishedListener<Boolean>() {
			@Override
			public void onFinished(int resultCode, Boolean isReset, String message) {
				// When the fragment is not visible the list and dialogs are skipped, but the
				// spinner is still stopped below.
				if (isVisible()) {
					switch (resultCode) {
					case 0:
						// お知らせのリストを表示する
						ArrayList<SquareNoticeInfo> list = SquareNotice.getInstance(getActivity()).getInfoList();
						SquareNoticeFragment.this.getListView().setEmptyView(mEmptyView);
						SquareNoticeListAdapter adapter = (SquareNoticeListAdapter)getListAdapter();
						if(adapter == null){
							// ArrayAdapterから継承したクラスのインスタンスをセットする
							setListAdapter( new SquareNoticeListAdapter(getActivity(), list) );
						} else {
							adapter.notifyDataSetChanged();
						}
						// Only a reset jumps back to the top; a paging load keeps the current
						// scroll position.
						if(isReset){
							getListView().setSelectionAfterHeaderView();
						}
						break;
					// Any non-zero result code shows the network error dialog with that code and
					// message.
					default:
						SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), resultCode , message);
					}
				}
				srl.setRefreshing(false);
			}
		});

		// 引き下げ更新の設定
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadNoticeList(true, /*isAddResult:*/false);
			}
		});

		// listViewのスクロールしたときのイベントをセット
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Remembers that the last row came into view during a scroll; the load waits until
			// scrolling stops. Example: 20 items, first visible 15, 5 visible gives 15 + 5 = 20,
			// so the flag is set.
			boolean mLoadFlag = false;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// スクロールぎりぎりのときのみ、ロードを許可する
				if (totalItemCount == (firstVisibleItem + visibleItemCount)) {
					mLoadFlag = true;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// スクロール停止時にロードする
				if (mLoadFlag && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// スクロールされたので追加で読み込み。
					SquareLog.d(false, "NoticeFragment: loadNoticeList");
					loadNoticeList(/*isReset:*/false, /*isAddResult:*/true);
					// Cleared after use so each arrival at the bottom starts at most one load.
					mLoadFlag = false;
				}
			}
		});

		// 最初にお知らせを取得
		mEmptyView.setText(R.string.jp_synotia_sdk_square_message_empty_notice);
		// First load clears the list and shows the spinner.
		loadNoticeList(/*isReset*/true, /*isAddResult*/true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_noticelist, container, false);

		mEmptyView = (TextView)view.findViewById(R.id.jp_synotia_sdk_noticeListEmptyView);

		return view;
	}

	@Override
	public void onListItemClick(ListView list, View v, int position, long id) {

		final SquareNoticeListAdapter adapter = (SquareNoticeListAdapter)getListAdapter();

		// The item is the adapter's own object, so changing its read flag below changes what the
		// redraw shows.
		SquareNoticeInfo info = adapter.getItem(position);
		String type = info.getType();
		boolean isReadOnClick = false;

		// Plaza notices open the detail screen for the notice's plaza id.
		if("hiroba_invite".equals(type) || "hiroba_approval".equals(type) || "hiroba_end".equals(type)) {
			SquareFragmentInterface fragment = SquarePlazaDetailFragment.createFragment(info.getPlazaId());
			getListener().requestPushFragment(fragment);
			isReadOnClick = true;
		}else if("friend_approval".equals(type) || "friend_auto".equals(type) || "friend_auto_recv".equals(type)){
			SquareFragmentListener listener = getListener();
			SquareFragmentInterface fragment = listener.requestFragmentByScene(1);
			listener.requestPushFragment(fragment);
			isReadOnClick = true;
		}else if("tutorial_friend".equals(type)){
			SquareFragmentListener listener = getListener();
			listener.requestPushFragment(new SquareAddFriendFragment());
			isReadOnClick = true;
		}else if("tutorial_hiroba".equals(type)){
			SquareFragmentListener listener = getListener();
			listener.requestPushFragment(listener.requestFragmentByScene(2));
			isReadOnClick = true;
		}else{
			// その他のタイプの場合はloadNoticeDetailを行う
			info.getNoticeDetail(getActivity(),new OnFinishedListener<SquareNoticeDetail>() {
				@Override
				public void onFinished(int resultCode, SquareNoticeDetail notice, String message) {
					// 画面が破棄されている場合は何もしない
					if(getActivity() == null) {
						return;
					}
					if(resultCode != 0) {
						SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), resultCode , message);
					}else {
						SquareFragmentListener listener = getListener();
						if(listener != null){
							Bundle args = new Bundle();
							args.putParcelable("detail", notice);
							SquareFragmentInterface fragment;
							// Only these detail types open a screen; for any other type nothing is
							// pushed, though the row was already marked read locally.
							if("friend_request".equals(notice.getType()) || "hiroba_request".equals(notice.getType())) {
								// 友達・広場リクエストの場合はリクエストの詳細画面を表示
								fragment = new SquareFriendRequestFragment();
							}else if("app_invite".equals(notice.getType())) {
								// アプリ招待の場合は招待された画面を表示
								fragment = new SquareAppInvitedFragment();
							}else {
								// それ以外の場合は何も処理しない
								return;
							}

							// The parsed detail is handed to the new screen as the "detail"
							// parcelable argument.
							fragment.fragment().setArguments(args);
							listener.requestPushFragment(fragment);
						}
					}
				}
			});
		}

		// Only the types handled directly above call the read API here; the detail path does not
		// call SquareNotice.read in this method.
		if(isReadOnClick){
			// 既読APIを呼ぶ
			SquareNotice.read(getActivity(), info.getId());
		}
		// 既読フラグを立ててリストの再描画
		info.setReadFlag(true);
		// Runs for every type at once, before any detail request finishes, so the row redraws in
		// read style immediately.
		adapter.notifyDataSetChanged();
	}
}
