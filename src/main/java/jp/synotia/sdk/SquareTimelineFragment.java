/*
 * Home timeline list screen driven by the shared SquareTimeline singleton. onActivityCreated
 * registers a finish listener that creates or refreshes the adapter from the singleton's list,
 * then starts a full load; pull-to-refresh reloads from the start, and reaching the bottom loads
 * the next page once scrolling stops. onPause cancels loading and, if no adapter exists yet, marks
 * a reload for onResume; onDestroyView clears the listener.
 */
package jp.synotia.sdk;

import java.util.ArrayList;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

public class SquareTimelineFragment extends SquareListFragmentBase {
	@Override
	public int getHeaderLeftMode() {
		return 0;
	}
	
	@Override
	public int getMenuType() {
		return 1;
	}
	
	@Override public int getScene() {
		return 0;
	}
		
	@Override public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_home;
	}
	
	@Override public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_timeline, container, false);
		
		return view;
	}
	
	/** タイムラインを読み込む(isResetがtrueなら最初から再読み込み) */
	final void loadTimeline(boolean isReset, boolean isShowRefreshing) {
		SquareTimeline timeline = SquareTimeline.getInstance();
		if (isReset || timeline.hasNextItemOnServer()) {
			if (isShowRefreshing) {
				SwipeRefreshLayout swipeLayout;
				swipeLayout = (SwipeRefreshLayout)getView().findViewById(R.id.jp_synotia_sdk_timelineSwipeRefreshLayout);
				swipeLayout.setRefreshing(true);
			}
			SquareTimeline.getInstance().loadInfoList(getActivity(), isReset);
		} else {
			SquareLog.d(false, "TimelineFragment: loadTimeline is canceled. Already all datas have been gotten.");
		}
	}
	
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		SquareTimeline timeline = SquareTimeline.getInstance();
		final SwipeRefreshLayout swipeLayout;
		swipeLayout = (SwipeRefreshLayout)getView().findViewById(R.id.jp_synotia_sdk_timelineSwipeRefreshLayout);
		final ListView listView = getListView();
		
		timeline.setOnFinishedListener(new OnFinishedListener<Boolean>() {
			@Override
			public void onFinished(int errorCode, Boolean hasNextListData, String errorMessage) {
				// Results arriving while the fragment is detached or hidden are ignored.
				if (getActivity() != null && isVisible()) {
					switch (errorCode) {
					case 0:
						// The first successful result creates the adapter over the loaded list;
						// later results only notify it of changes.
						ArrayList<SquareTimelineInfo> timelineInfoList = SquareTimeline.getInstance().getInfoList();
						SquareTimelineAdapter adapter = (SquareTimelineAdapter)getListAdapter();
						if (adapter == null) {
							adapter = new SquareTimelineAdapter(getActivity(), timelineInfoList);
							setListAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						
						break;
					default:
						SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), errorCode, errorMessage);
					}
					
					swipeLayout.setRefreshing(false);
					
				}
			}
		});
		loadTimeline(true, true);
		
		swipeLayout.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				loadTimeline(true, false);
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Set when the bottom row becomes visible; the load waits until scrolling goes idle,
			// so a fling triggers one page request rather than one per onScroll call.
			boolean mLoadFlag = false;
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mLoadFlag && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					loadTimeline(false, true);
					mLoadFlag = false;
				}
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example first 10, visible 5, total 15: 10 + 5 = 15, so the bottom is
				// reached. An empty list also matches, as 0 = 0 + 0.
				if (totalItemCount == firstVisibleItem + visibleItemCount) {
					mLoadFlag = true;
				}
			}
		});
		
	}
	
	private boolean mReloadOnResume = false;
	
	@Override public void onResume() {
		super.onResume();
		if (mReloadOnResume) {
			mReloadOnResume = false;
			loadTimeline(true, true);
		}
	}
	
	@Override public void onPause() {
		super.onPause();
		SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)getView().findViewById(R.id.jp_synotia_sdk_timelineSwipeRefreshLayout);
		swipeLayout.setRefreshing(false);
		// A reload on resume happens only when no result had yet built the adapter before the
		// pause.
		mReloadOnResume = (getListAdapter() == null);
		SquareTimeline.getInstance().cancelToLoad();
	}
	
	@Override public void onDestroyView() {
		// Clearing the listener keeps the singleton from calling back into this fragment once its
		// views are gone.
		SquareTimeline.getInstance().setOnFinishedListener(null);
		super.onDestroyView();
	}
	
	@Override public void onHiddenChanged(boolean hidden) {
		SquareLog.d(false, "SquareTimelineFragment onHiddenChanged. is Hidden? " + hidden);
	};
}
