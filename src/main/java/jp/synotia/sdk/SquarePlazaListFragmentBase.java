/*
 * Shared base for plaza list fragments. It owns one SquarePlaza that fetches plaza info, passes
 * results to the subclass's updateAdapter, and opens a detail fragment for a tapped row. Loading
 * starts forcibly in onStart, continues when the user scrolls to the bottom and stops, and is
 * cancelled in onPause. Subclasses choose the target and, for target 1, the list type.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AbsListView;

import java.util.ArrayList;

/**
 * 広場一覧のフラグメントに共通の機能を持ったクラス。
 */
public abstract class SquarePlazaListFragmentBase extends SquareListFragmentBase {
    /**
     * The single loader shared by the load calls, the finished listener and the click handler. Its
     * info list is the data every row comes from.
     */
    SquarePlaza mPlaza = new SquarePlaza();
    protected boolean mNeedToCancelLoad;
    protected void cancelToLoad() {
        mPlaza.cancelToLoad();
    }

    @Override
    public int getHeaderLeftMode() {
        return 0;
    }

    /**
     * 広場一覧の取得に使うリスト種別を返す。
     * @see SquarePlaza#setListType(int)
     */
    protected int getListType() {
        return 0;
    }

    @Override
    public int getMenuType() {
        return 1;
    }

    @Override
    public int getScene() {
        return 2;
    }

    /**
     * 広場一覧の種類ごとにターゲットを返す。
     * @see SquarePlaza#setTarget(int)
     */
    abstract protected int getTarget();
    /**
     * 強制でなければ、まだ全て読み込まれていない場合のみサーバーから広場一覧を取得する。
     */
    public void loadPlazaList(boolean isForcible) {
        // Non-forced loads stop here once the loader reports no more items on the server, which
        // keeps repeated scroll-to-bottom events from fetching again.
        if (isForcible == false && mPlaza.hasNextItemOnServer() == false) {
            SquareLog.d(false, "PlazaList: loadPlazaList is canceled. " +
                    "Already all datas have been gotten.");
            return;
        }
        mNeedToCancelLoad = false;
        int target = getTarget();
        mPlaza.setTarget(getTarget());
        // The list type is set only for target 1; for other targets it is not set here.
        if (target == 1) {
            mPlaza.setListType(getListType());
        }
        mPlaza.loadInfoList(getActivity(), isForcible);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPlaza.setOnFinishedListener(new OnFinishedListener<Boolean>() {
            @Override
            public void onFinished(int errorCode, Boolean isLoadedAll, String errorMessage) {
                // Results that arrive after the fragment is hidden are dropped, so no adapter
                // update or dialog happens off screen.
                if (!isVisible()) {
                    return;
                }
                switch (errorCode) {
                    case 0:
                        // On success the subclass gets the loader's full info list to redraw.
                        ArrayList infos = mPlaza.getInfoList();
                        updateAdapter(infos);
                        break;
                    default:
                        SquareAlertDialog.showNetworkErrorDialog(getActivity(),
                                getFragmentManager(), errorCode, errorMessage);
                        break;
                }
            }
        });

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The row position indexes the loader's info list directly, so the adapter must
                // show items in the same order with no extra rows.
                SquarePlazaDetailFragment fragment = SquarePlazaDetailFragment.createFragment(
                        ((SquarePlazaInfo) mPlaza.getInfoList().get(position)).getId());
                getListener().requestPushFragment(fragment);
            }
        });
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set when the last row is visible and cleared by the next idle scroll state, so one
            // load fires per stop at the bottom.
            boolean mLoadFlag = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // For example, 20 rows with the first visible at 12 and 8 visible gives 12 + 8 =
                // 20, which is the bottom. An empty list, where 0 + 0 = 0, also counts.
                if (totalItemCount == firstVisibleItem + visibleItemCount) {
                    mLoadFlag = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mLoadFlag && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    loadPlazaList(false);
                    mLoadFlag = false;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any load in progress so that its result does not arrive while the fragment is
        // paused.
        if (mPlaza != null) {
            mPlaza.cancelToLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forces a reload each time the fragment starts, even if everything was already fetched.
        loadPlazaList(true);
    }

    /**
     * Adapterを更新する。
     */
    abstract protected void updateAdapter(ArrayList infos);
}
