/*
 * Shows a selectable list of friends or plaza members and acts on the checked rows, with behavior
 * chosen by a type integer stored in the fragment arguments. The type picks one TypeOperation.
 * That operation supplies header and title text, the two footer ButtonOperation handlers, the
 * empty-list message, and the parameters set on the shared SquareFriend loader before every load.
 * Loading is asynchronous: loadFriendList starts a request, and the loader's finish listener
 * reapplies check marks, refreshes the adapter and updates the footer. Check states survive
 * reloads in a map keyed by friend info, and the button handlers read that map to build result
 * lists, server requests or confirmation dialogs whose answers return through onActivityResult.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ユーザーの選択を行う機能の標準Fragment<br>
 * <br>
 * 本Fragmentは、以下の場面で使われる<br>
 * ・プラザ招待<p>
 * ・プラザへの追加招待<p>
 * ・プラザ参加待機者リスト<p>
 * ・非公開設定、ブロック設定の編集<p>
 * ・非公開設定した友達リスト<p>
 */
public class SquareSelectMemberFragment extends SquareListFragmentBase {

	/** リスト要素選択の処理が完了した際の、結果リストのintent extraにセットされるkey */
	public static final String RESULT_SELECTED_FRIEND = "selected_friend";

	/** ダイアログを表示する時のリクエストコード */
	private static final int REQUEST_CODE_CONFIRM_INVISIBLE = 1;
	/** ダイアログを表示する時のリクエストコード */
	private static final int REQUEST_CODE_CONFIRM_BLOCK = 2;
	/** ダイアログを表示する時のリクエストコード */
	private static final int REQUEST_CODE_CONFIRM_VISIBLE = 3;
	/** プラザ情報がサーバー上で削除されていた場合のダイアログを表示する時のリクエストコード */
	private static final int REQUEST_CODE_PLAZA_DELETED = 4;
	/** サーバー上のプラザ情報が削除されていた場合に返すエラーコード */
	public static final int RESULT_ERROR_PLAZA_DELETED = 4017;

	/**
	 * Keys of the arguments Bundle written by createFragment and read back by getOperation,
	 * onActivityCreated and the operations that need the plaza ID.
	 */
	private static final String KEY_TYPE = "type";
	private static final String KEY_ID = "id";
	private static final String KEY_DEFAULT_CHECK_MEMBERS = "default_check_members";

	/** type：プラザ招待 */
	public static final int TYPE_INVITE_TO_PLAZA = 0;
	/** type：プラザへの追加招待 */
	public static final int TYPE_INVITE_TO_PLAZA_ADD = 1;
	/** typeプラザ参加待機者リスト */
	public static final int TYPE_PLAZA_UNAPPROVED = 2;
	/** typeブロック、非公開編集 */
	public static final int TYPE_EDIT_FRIEND = 3;
	/** type：非公開の友達リスト */
	public static final int TYPE_SHOW_FRIEND = 5;

	/** ヘッダー */
	private TextView mHeaderView;

	/** フッター */
	private View mFooterView;
	/** フッターテキスト */
	TextView mFooterText;
	/** フッター左ボタン */
	private Button mLeftButton;
	/** フッター右ボタン */
	private Button mRightButton;
	/** 空の場合に表示するテキスト */
	private TextView mEmptyView;

	/** リストビューの引っ張って更新処理のためのインスタンス */
	private SwipeRefreshLayout mRefreshLayout = null;

	/**
	 * 友達情報リストと友達情報
	 */
	SquareFriend mFriend = null;

	/** 最初からチェックされている友達のSquareFriendInfoリスト */
	private ArrayList mDefaultCheckMemebers = null;

	/** 呼び出された画面の処理 */
	private TypeOperation mOperation = null;

	/** 友達取得処理中のフラグ */
	boolean mFriendLoadFlag = false;

	/** リスト要素のチェック状態表示用HashMap */
	private HashMap mCheckedFriendStatus = null;

	/** ダイアログを表示中かを表すフラグ */
	private boolean mIsShowingAlert = false;

	/** 
	 * コンストラクタ<br>
	 * Fragment生成は{@link SquareSelectMemberFragment#createFragment}などを呼び出し行うこと<br>
	 */
	public SquareSelectMemberFragment() {
		// Created per instance so the loader exists before onActivityCreated builds the adapter
		// over its list and attaches the finish listener.
		mFriend = new SquareFriend();
	}

	/**
	 * typeとプラザIDと最初からチェックされているユーザーを指定してFragmentを生成
	 * @param type 画面のtype<br>
	 * {@link #TYPE_INVITE_TO_PLAZA}<br>
	 * {@link #TYPE_INVITE_TO_PLAZA_ADD}<br>
	 * {@link #TYPE_PLAZA_UNAPPROVED}<br>
	 * {@link #TYPE_EDIT_FRIEND}<br>
	 * {@link #TYPE_SHOW_FRIEND}<br>
	 * @param id プラザID
	 * @param checkedMemebers 最初からチェックされているユーザー
	 * @return SquareSelectMemberFragment
	 */
	private static SquareSelectMemberFragment createFragment(int type, String id, ArrayList checkedMemebers) {
		SquareSelectMemberFragment f = new SquareSelectMemberFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_TYPE, type);
		args.putString(KEY_ID, id);
		// When no members are given the key is left out, so onActivityCreated reads null and no
		// row starts checked by default.
		if (checkedMemebers != null) args.putParcelableArrayList(KEY_DEFAULT_CHECK_MEMBERS, checkedMemebers);
		f.setArguments(args);
		return f;
	}

	/**
	 * typeを指定してFragmentを生成<br>
	 * @param type 画面のtype
	 * @return SquareSelectMemberFragment
	 */
	public static SquareSelectMemberFragment createFragment(int type) {
		return createFragment(type, null, null);
	}

	/**
	 * typeとプラザIDを指定してFragmentを生成<br>
	 * @param type 画面のtype
	 * @param id プラザID
	 * @return SquareSelectMemberFragment
	 */
	public static SquareSelectMemberFragment createFragment(int type, String id) {
		return createFragment(type, id, null);
	}

	/**
	 * typeと最初からチェックされているユーザーを指定してFragmentを生成
	 * @param type 画面のtype
	 * @param checkedMemebers 最初からチェックされているユーザー
	 * @return SquareSelectMemberFragment
	 */
	public static SquareSelectMemberFragment createFragment(int type, ArrayList checkedMemebers) {
		return createFragment(type, null, checkedMemebers);
	}

	/**
	 * Delegates through getOperation, which works even before mOperation is cached because it can
	 * rebuild the operation from the arguments.
	 */
	@Override
	public int getTitleResourceId() {
		return getOperation().getTitleResourceId();
	}

	@Override
	public int getScene() {
		return getOperation().getScene();
	}

	@Override
	public int getMenuType() {
		return 1;
	}

	@Override
	public int getHeaderLeftMode() {
		return 1;
	}

	/**
	 * Fragment呼び出しのタイプごとに処理の異なるクラスのインスタンスを返す
	 * @see SquareSelectMemberFragment#mOperation
	 * @return　TypeOperation インスタンス
	 */
	private TypeOperation getOperation() {
		// Returns the cached mOperation when set; otherwise it builds a new instance from the type
		// argument without storing it, so each call made before onActivityCreated assigns
		// mOperation yields a fresh object. A type not listed below, such as 4, yields null.
		TypeOperation operation;
		if (mOperation != null) {
			operation = mOperation;
		} else {
			int type = getArguments().getInt(KEY_TYPE);
			switch (type) {
			case TYPE_INVITE_TO_PLAZA:
				operation = new TypePlazaOperation(this);
				break;
			case TYPE_INVITE_TO_PLAZA_ADD:
				operation = new TypeAddPlazaOperation(this);
				break;
			case TYPE_PLAZA_UNAPPROVED:
				operation = new TypeUnapprovedOperaion(this);
				break;
			case TYPE_EDIT_FRIEND:
				operation = new TypeEditFriendOperation(this);
				break;
			case TYPE_SHOW_FRIEND:
				operation = new TypeShowFriendOperation(this);
				break;
			default :
				operation = null;
				break;
			}
		}
		return operation;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();

		// Stored first because every later step here, and loadFriendList, reads mOperation.
		mOperation = getOperation();
		// Null when createFragment was given no members.
		mDefaultCheckMemebers = args.getParcelableArrayList(KEY_DEFAULT_CHECK_MEMBERS);

		mHeaderView.setText(mOperation.getHeaderTextId());

		initButton(mLeftButton, mOperation.getLeftButtonOperaion());
		initButton(mRightButton, mOperation.getRightButtonOperation());

		// Of the shown operations only the add-invite type writes footer text here; the others
		// leave it unchanged.
		mOperation.initFooterTextView();

		// リストビューが複数選択かの指定
		getListView().setChoiceMode(mOperation.getChoiceMode());

		// リスト初期化
		ArrayList list = mFriend.getInfoList();
		// The adapter is built over the loader's info list and, after a successful load, is
		// notified rather than replaced. Whenever the adapter calls saveSelectedItems, the current
		// check marks are copied into mCheckedFriendStatus.
		SquareSelectMemberAdapter selectMemberAdapter = new SquareSelectMemberAdapter(getActivity(), this, list);
		selectMemberAdapter.setSaveSelectedItemsListener(new SquareSelectMemberAdapter.SaveSelectedItemsListener() {
			@Override
			public void saveSelectedItems(SquareSelectMemberAdapter adapter) {
				// チェックを保存
				updateCheckListStatus(adapter);
			}
		});
		// Once the adapter is set, setCheckListItem can apply checks; on this first pass the
		// status map is still null, so only default members can be checked, and an empty list
		// returns early.
		setListAdapter(selectMemberAdapter);

		// 以前の選択状態セット
		setCheckListItem(selectMemberAdapter);

		// Runs when each load ends. The flag is cleared first so clearRefreshingStatusIfNeeded and
		// onFinishedLoading see no load in progress; a result arriving while the fragment is not
		// visible only clears the flag.
		mFriend.setOnFinishedListener(new OnFinishedListener<Boolean>() {
			@Override
			public void onFinished(int responseCode, Boolean result, String errorMessage) {
				mFriendLoadFlag=false;

				if (isVisible()) {
					// 引っ張って更新処理を正常終了
					clearRefreshingStatusIfNeeded();
					switch (responseCode){
					// Code 0 is success: checks are reapplied to the reloaded rows, the view is
					// redrawn, and the footer and empty text are updated.
					case 0:
						if (getListAdapter() != null) {
							SquareSelectMemberAdapter memberAdapter = (SquareSelectMemberAdapter) getListAdapter();
							setCheckListItem(memberAdapter);
							memberAdapter.notifyDataSetChanged();

							// 通信完了による画面更新
							onFinishedLoading();
						}
						break;
					// Any other code shows the shared network error dialog with the server's
					// message.
					default:
						SquareAlertDialog.showNetworkErrorDialog(getActivity(),
								getFragmentManager(), responseCode, errorMessage);
						break;
					}
				}
			}
		});

		// 初回表示のために非同期呼び出し
		loadFriendList(true, true);

		// Only types whose operation reports true page in more rows; the unapproved list loads in
		// a single request per refresh.
		if (mOperation.usesScrollToUpdate()) {
			// スクロールで個別ロードが必要な場合はセット
			getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

				/** 友達取得を要求を実行するフラグ */
				boolean mLoadFlag = false;

				// Arms a page load when the last row is on screen. Example: first visible 40 with
				// 10 visible and 50 total gives 40 + 10 = 50. The request itself waits until
				// scrolling goes idle.
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					if (totalItemCount == firstVisibleItem + visibleItemCount) {
						mLoadFlag = true;
					}
				}

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Sends one next-page request with isLatest false, which loadFriendList drops
					// when the server has nothing more, then disarms until the end is reached
					// again.
					if (mLoadFlag && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						SquareLog.d(false, "NoticeFragment: loadNoticeList");
						// リスト追加更新のための処理
						loadFriendList(false, true);
						mLoadFlag = false;
					}
				}
			});
		}

		// 引っ張って更新のための処理
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

			// A pull reloads from the newest entry; showRefreshing is false because the layout
			// already shows its own indicator for a pull.
			@Override
			public void onRefresh() {
				loadFriendList(true, false);
			}
		});
	}

	/**
	 * ボタンのinit、タグとリスナーのセット
	 * @param button 対象のボタン
	 * @param buttonOperation Buttonに対する処理機能
	 */
	private void initButton(Button button, ButtonOperation buttonOperation) {
		// The operation styles the button, is kept as its tag and receives its clicks, so each
		// button's behavior comes wholly from the type's operation.
		buttonOperation.init(button);
		button.setTag(buttonOperation);
		button.setOnClickListener(buttonOperation);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

		// ヘッダー
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_friend_edit, parent, false);
		// Every view reference is captured here, before onActivityCreated and the operations use
		// them.
		mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.jp_synotia_sdk_friendEditRefreshLayout);

		mHeaderView = (TextView) view.findViewById(R.id.jp_synotia_sdk_friendEditHeaderView);

		// フッター
		mFooterView = view.findViewById(R.id.jp_synotia_sdk_friendEditFooterLayout);
		mFooterText = (TextView) view.findViewById(R.id.jp_synotia_sdk_friendEditFooterTextView);
		mLeftButton = (Button) view.findViewById(R.id.jp_synotia_sdk_friendEditFooterLeftButton);
		mRightButton = (Button) view.findViewById(R.id.jp_synotia_sdk_friendEditFooterRightButton);

		// 空リストの場合に表示する文字列
		mEmptyView = (TextView) view.findViewById(R.id.jp_synotia_sdk_friendEditEmptyView);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles answers from the confirmation dialogs opened by showAlertDialog and from the
		// plaza-deleted error dialog. For the three confirm codes a missing button extra counts as
		// neutral, so only a positive press sends the change. mIsShowingAlert is cleared in every
		// case so the next button press can open a dialog again.
		switch(requestCode) {
		case REQUEST_CODE_CONFIRM_INVISIBLE :
			// 非同期処理でユーザーを非表示状態にする
			if (data.getIntExtra("button", 
					DialogInterface.BUTTON_NEUTRAL) == DialogInterface.BUTTON_POSITIVE) {
				ArrayList<String> idList = new ArrayList<String>();
				// IDs come from the saved status map, which also holds rows checked during earlier
				// loads, not only the rows on screen.
				addCheckedIdList(idList);
				sendInvisibleList(idList);
			}
			mIsShowingAlert = false;
			break;
		case REQUEST_CODE_CONFIRM_BLOCK:
			// 非同期処理でユーザーをブロック状態にする
			if (data.getIntExtra("button", 
					DialogInterface.BUTTON_NEUTRAL) == DialogInterface.BUTTON_POSITIVE) {
				ArrayList<String> idList = new ArrayList<String>();
				addCheckedIdList(idList);
				sendBlockList(idList);
			}
			mIsShowingAlert = false;
			break;
		case REQUEST_CODE_CONFIRM_VISIBLE :
			// 非同期処理でユーザーを表示状態にする
			if (data.getIntExtra("button", 
					DialogInterface.BUTTON_NEUTRAL) == DialogInterface.BUTTON_POSITIVE) {
				ArrayList<String> idList = new ArrayList<String>();
				addCheckedIdList(idList);
				sendVisibleList(idList);
			}
			mIsShowingAlert = false;
			break;
		// The target receives the plaza-deleted code with no Intent, then this fragment closes.
		case REQUEST_CODE_PLAZA_DELETED :
			Fragment targetFlagment = getTargetFragment();
			if (targetFlagment != null) {
				targetFlagment.onActivityResult(getTargetRequestCode(), RESULT_ERROR_PLAZA_DELETED, null);
			}
			close();
			break;
		default :
			break;
		}
	}

	/**
	 * Set in onPause when a load was cut off, and consumed once on the next onResume.
	 */
	private boolean mReloadOnResume = false;

	@Override
	public void onResume() {
		super.onResume();
		// Restarts from the newest entry with the spinner, since onPause cancelled the earlier
		// request.
		if (mReloadOnResume) {
			mReloadOnResume = false;
			loadFriendList(true, true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// A load still running is sent again on resume.
		mReloadOnResume = mFriendLoadFlag;
		// ユーザーリスト取得処理を止める
		if (mFriend != null) {
			mFriend.cancelToLoad();
		}

		// The flag is cleared only after mReloadOnResume has captured it; swapping these steps
		// would prevent the reload. The spinner is stopped directly because
		// clearRefreshingStatusIfNeeded is only reached from the finish listener.
		mFriendLoadFlag = false;
		mRefreshLayout.setRefreshing(false);
	}

	/**
	 * 以前表示したリストの選択状態を復元する<br>
	 * <br>
	 * 最初からチェックされているユーザーはIDで判別する<br>
	 * @param listAdapter
	 */
	final void setCheckListItem(SquareSelectMemberAdapter listAdapter) {
		// An empty adapter returns before clearChoices, leaving any earlier choices as they are.
		if (listAdapter.getCount() == 0) {
			return;
		}

		ListView listView = getListView();
		listView.clearChoices();

		// Defaults are cloned so matched entries can be removed without changing
		// mDefaultCheckMemebers; each default therefore checks at most one row.
		ArrayList list = null;
		if (mDefaultCheckMemebers != null) {
			list = (ArrayList) mDefaultCheckMemebers.clone();
		}

		int size = listAdapter.getCount();
		for (int i = 0; i < size; i++) {
			Object item = listAdapter.getItem(i);
			if (item instanceof SquareFriendInfo) {
				SquareFriendInfo info = (SquareFriendInfo) item;
				String id = info.getSquareId();

				// 以前チェック状態を保存しているか見てみる
				if (mCheckedFriendStatus != null) {
					// A saved state, checked or unchecked, wins over the default list. The lookup
					// uses the info object as the map key, while defaults match by square ID
					// string.
					Boolean status = (Boolean) mCheckedFriendStatus.get(info);
					if (status != null) {
						listView.setItemChecked(i, status);
						continue;
					}
				}

				// 最初からチェックセットされているもの
				if (list != null) {
					// Scans backwards so removing index j does not shift entries not yet compared.
					// Example: defaults [A, B] over rows [C, A, B] check rows 1 and 2 and leave
					// the copy empty.
					for (int j = list.size() - 1; j >= 0; j--) {
						if (id.equals(((SquareFriendInfo)list.get(j)).getSquareId())) {
							listView.setItemChecked(i, true);
							list.remove(j);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * リスト要素のチェック状態を保存する<br>
	 * @param listAdapter
	 */
	final void updateCheckListStatus(SquareSelectMemberAdapter listAdapter) {
		// Without an adapter there is nothing to record.
		if (listAdapter == null) {
			return;
		}

		ListView listView = getListView();
		// Created lazily, so it stays null until the first save, which setCheckListItem treats as
		// no saved state.
		if (mCheckedFriendStatus == null) {
			mCheckedFriendStatus = new HashMap();
		}

		int size = listAdapter.getCount();
		for (int i = 0; i < size; i++) {
			Object item = listAdapter.getItem(i);
			if (item instanceof SquareFriendInfo) {
				SquareFriendInfo info = (SquareFriendInfo) item;
				// Each info row overwrites its entry, while entries for objects no longer in the
				// adapter stay in the map. Rows of other types are skipped.
				Boolean status = listView.isItemChecked(i);
				mCheckedFriendStatus.put(info, status);
			}
		}
	}

	/**
	 * ListViewのチェックされているIDをArrayListに追加<br>
	 * @param list Userを追加する先のリスト<br>
	 */
	final void addCheckedIdList(ArrayList list) {
		// 設定情報更新
		SquareSelectMemberAdapter adapter = (SquareSelectMemberAdapter) getListAdapter();
		// Refreshes the map from the list view first so the latest taps are included.
		updateCheckListStatus(adapter);

		// IDリストを操作
		if (mCheckedFriendStatus != null && list != null) {
			// Adds the square ID of every entry marked true. The order follows HashMap iteration,
			// not list order, and a null target list receives nothing.
			Iterator iterator = mCheckedFriendStatus.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if ((Boolean) entry.getValue()) {
					list.add(((SquareFriendInfo)entry.getKey()).getSquareId());
				}
			}
		}
	}

	/**
	 * ListViewのチェックされているSquareFriendInfoをArrayListに追加<br>
	 * @param list Userを追加する先のリスト<br>
	 */
	final void addCheckedList(ArrayList list) {
		// 設定情報更新
		SquareSelectMemberAdapter adapter = (SquareSelectMemberAdapter) getListAdapter();
		updateCheckListStatus(adapter);

		// IDリストを操作
		if (mCheckedFriendStatus != null && list != null) {
			// Same walk as addCheckedIdList, but adds the info objects themselves, which OkButton
			// returns as a Parcelable list.
			Iterator iterator = mCheckedFriendStatus.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if ((Boolean) entry.getValue()) {
					list.add(entry.getKey());
				}
			}
		}
	}

	/**
	 * Fragmentを終了させる<br>
	 * 親へ通知する<br>
	 */
	final void close() {
		// Closing is delegated to the listener from the base class; with no listener set the
		// fragment stays open.
		if (getListener() != null) {
			getListener().requestCloseFragment(this);
		}
	}

	/**
	 * 確認用のAlertDialogを表示
	 * @param message ダイアログのメッセージ
	 * @param requestCode リクエストコード
	 */
	final void showAlertDialog(String message, int requestCode) {
		// Only one confirmation dialog is opened at a time, and the flag is reset in
		// onActivityResult for the three confirm codes. The dialog targets this fragment with the
		// given request code, so its answer arrives in onActivityResult.
		if (!mIsShowingAlert) {
			SquareAlertDialog dialog = SquareAlertDialog.createAlertDialog(3, message);
			dialog.setTargetFragment(this, requestCode);
			dialog.show(getFragmentManager(), null);
			mIsShowingAlert = true;
		}
	}

	/**
	 * フレンドリスト取得要求を送る<br>
	 * @param isLatest true : 最新から取得する
	 * @param showRefreshing true : 引っ張って更新の表示を行う
	 */
	final void loadFriendList(boolean isLatest, boolean showRefreshing) {
		// A next-page request is dropped when the loader reports nothing more on the server; a
		// latest request always proceeds.
		if (!isLatest && ! mFriend.hasNextItemOnServer()) {
			SquareLog.d(false, "SelectMemberList: loadFriendList is canceled. Already all datas have been gotten.");
			return;
		}

		// Checks are saved before the list changes. initFriendForLoad then sets the type's list
		// type, plaza ID or mode on the loader each time, since the same SquareFriend serves every
		// request.
		updateCheckListStatus((SquareSelectMemberAdapter) getListAdapter());
		mOperation.initFriendForLoad();

		// 引っ張って更新の表示
		if (showRefreshing) {
			mRefreshLayout.setRefreshing(true);
		}
		// リスト取得処理を行う
		mFriend.loadInfoList(getActivity(), isLatest);
		// Marked in progress after the request starts; the finish listener or onPause clears it.
		mFriendLoadFlag = true;
	}

	/**
	 * プラザ招待処理を行う<br>
	 * 非同期でプラザへユーザーを招待<br>
	 * @param plazaId プラザID
	 * @param botList 招待ユーザーのリスト
	 */
	final void invitePlazaList(String plazaId, List botList) {
		// The third argument is passed as null. On code 0 the fragment closes. On the
		// plaza-deleted code the error dialog is shown for result with REQUEST_CODE_PLAZA_DELETED,
		// so dismissing it reaches onActivityResult, which notifies the target and closes. Other
		// codes show the plain error dialog, and results arriving after the fragment lost its
		// activity or visibility are ignored.
		SquarePlaza.inviteFriendsToPlaza(getActivity(), plazaId, null, botList, new OnFinishedListener<Void>() {

			@Override
			public void onFinished(int responseCode, Void result, String errorMessage) {
				if (getActivity() != null && isVisible()) {
					switch (responseCode) {
					case 0:
						// 親Fragmentに戻る
						close();
						break;
					case RESULT_ERROR_PLAZA_DELETED:
						SquareAlertDialog.showNetworkErrorDialogForResult(getActivity(),
								getFragmentManager(), SquareSelectMemberFragment.this, REQUEST_CODE_PLAZA_DELETED,
								responseCode, null);
						break;
					default :
						SquareAlertDialog.showNetworkErrorDialog(getActivity(),
								getFragmentManager(), responseCode, errorMessage);
						break;
					}
				}
			}
		});
	}

	/**
	 * ユーザーをブロック状態にする<br>
	 * 非同期でユーザーをブロックする<br>
	 * @param ids ユーザーのIDリスト
	 */
	private void sendBlockList(List ids) {
		// Success closes the fragment and failure shows the error dialog, leaving it open. Nothing
		// happens when the fragment has no activity or is not visible.
		SquareFriend.addBlockList(getActivity(), ids, new OnFinishedListener<Void>() {

			@Override
			public void onFinished(int responseCode, Void result, String errorMessage) {
				if (getActivity() == null || !isVisible()) {
					return;
				}
				if (responseCode == 0) {
					// 親Fragmentに戻る
					close();
				} else {
					SquareAlertDialog.showNetworkErrorDialog(getActivity(),
							getFragmentManager(), responseCode, errorMessage);
				}
			}
		});
	}

	/**
	 * ユーザーを非表示状態にする<br>
	 * 非同期でユーザーを非表示状態にする<br>
	 * @param ids ユーザーのIDリスト
	 */
	private void sendInvisibleList(List ids) {
		// Same result handling as sendBlockList, applied to the hide request.
		SquareFriend.setInvisible(getActivity(), ids, new OnFinishedListener<Void>() {

			@Override
			public void onFinished(int responseCode, Void result, String errorMessage) {
				if (getActivity() == null || !isVisible()) {
					return;
				}
				if (responseCode == 0) {
					// 親Fragmentに戻る
					close();
				} else {
					SquareAlertDialog.showNetworkErrorDialog(getActivity(),
							getFragmentManager(), responseCode, errorMessage);
				}
			}
		});
	}

	/**
	 * ユーザーを表示状態にする<br>
	 * 非同期でユーザーを表示状態にする<br>
	 * @param ids ユーザーのIDリスト
	 */
	private void sendVisibleList(List ids) {
		// Same result handling as sendBlockList, applied to the show request.
		SquareFriend.setVisible(getActivity(), ids, new OnFinishedListener<Void>() {

			@Override
			public void onFinished(int responseCode, Void result, String errorMessage) {
				if (getActivity() == null || !isVisible()) {
					return;
				}
				if (responseCode == 0) {
					// 親Fragmentに戻る
					close();
				} else {
					SquareAlertDialog.showNetworkErrorDialog(getActivity(),
							getFragmentManager(), responseCode, errorMessage);
				}
			}
		});
	}

	/**
	 * 友達取得・追加更新処理完了時の画面表示<br>
	 */
	final void onFinishedLoading() {
		// Skips the update while a load is still marked in progress.
		if (mFriendLoadFlag) {
			// 通信中は何もしない
			return;
		}

		// リスト要素が空の時に表示する文字列のセット
		String emptyString = mOperation.getEmptyString();
		mEmptyView.setText(emptyString);
		// The type's empty text is set each time, and the list view shows it in place of rows when
		// the adapter is empty.
		getListView().setEmptyView(mEmptyView);

		// With no active items the footer and its text are hidden; otherwise the footer shows, and
		// its text follows isAlwaysShowFooterText.
		if (((SquareSelectMemberAdapter)getListAdapter()).getActiveItemCount() == 0) {
			mFooterView.setVisibility(View.GONE);
			mFooterText.setVisibility(View.GONE);
		} else {
			mFooterView.setVisibility(View.VISIBLE);
			if (mOperation.isAlwaysShowFooterText()) {
				mFooterText.setVisibility(View.VISIBLE);
			} else {
				mFooterText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 引っ張って更新の終了処理<br>
	 * 友達取得処理中でなければ更新表示を終了する<br>
	 */
	final void clearRefreshingStatusIfNeeded() {
		// Leaves the spinner running while another load is marked in progress.
		if (!mFriendLoadFlag) {
			mRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * リスト要素選択完了時の処理、ボタンの種類によって処理を分ける<br>
	 */
	interface ButtonOperation extends View.OnClickListener {
		/**
		 * ボタンの初期化処理
		 */
		void init(Button button);
	}

	/**
	 * Fragmentの種類別操作<br>
	 * typeによって多岐に渡る処理を分けるためのもの<br>
	 */
	interface TypeOperation {
		/** ヘッダー文字列のIDを返す */
		int getHeaderTextId();
		/** リスト要素とリストインタフェースの選択状態の動作指定 */
		int getChoiceMode();
		/** タイトルのリソースIDを返す */
		int getTitleResourceId();
		/** シーンを返す */
		int getScene();
		/** 左ボタンに対する操作 */
		ButtonOperation getLeftButtonOperaion();
		/** 右ボタンに対する操作 */
		ButtonOperation getRightButtonOperation();
		/** リストが空の時に表示する文字列 */
		String getEmptyString();
		/** true : フッターテキストの表示 */
		boolean isAlwaysShowFooterText();
		/** true : スクロールで項目の追加 */
		boolean usesScrollToUpdate();
		/** 友達の取得方法を指定 */
		void initFriendForLoad();
		/** フッタテキストの文字列設定 */
		void initFooterTextView();
		/** true : 項目をグループ分けする */
		boolean usesGroup();
	}

	/**
	 * TypeOperation実装<br>
	 * プラザ招待<br>
	 */
	static class TypePlazaOperation implements TypeOperation {
		/**
		 * Each operation holds the fragment so it can read its arguments, activity and loader
		 * fields.
		 */
		final SquareSelectMemberFragment fragment;

		TypePlazaOperation(SquareSelectMemberFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getHeaderTextId() {
			return R.string.jp_synotia_sdk_square_title_select_participant;
		}

		@Override
		public int getChoiceMode() {
			return ListView.CHOICE_MODE_MULTIPLE;
		}

		@Override
		public int getTitleResourceId() {
			return R.string.jp_synotia_sdk_square_title_plaza;
		}

		@Override
		public int getScene() {
			return 2;
		}

		@Override
		public ButtonOperation getLeftButtonOperaion() {
			// The plain invite returns the selection to the calling fragment rather than
			// contacting the server itself.
			return new OkButton(fragment);
		}

		@Override
		public ButtonOperation getRightButtonOperation() {
			return new CancelButton(fragment);
		}

		@Override
		public String getEmptyString() {
			// Without an attached activity no resources can be read, so null is returned and the
			// empty view shows no text.
			if (fragment.getActivity() == null) {
				return null;
			}
			return fragment.getActivity().getResources().getString(R.string.jp_synotia_sdk_square_message_invitable_friends_not_found);
		}

		@Override
		public boolean isAlwaysShowFooterText() {
			return false;
		}

		@Override
		public boolean usesScrollToUpdate() {
			return true;
		}

		@Override
		public void initFriendForLoad() {
			// Sets only the list type on each load; this type sets no plaza ID.
			fragment.mFriend.setLoadListType(0);
		}

		@Override
		public void initFooterTextView() {
		}

		@Override
		public boolean usesGroup() {
			// Of the shown operations, only this type and its add-invite subclass report true.
			return true;
		}
	}

	/**
	 * TypeOperation実装<br>
	 * プラザ参加待機者リスト<br>
	 */
	static class TypeUnapprovedOperaion implements TypeOperation {
		final SquareSelectMemberFragment fragment;

		TypeUnapprovedOperaion(SquareSelectMemberFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getHeaderTextId() {
			return R.string.jp_synotia_sdk_square_title_unapproved_list;
		}

		@Override
		public int getChoiceMode() {
			return ListView.CHOICE_MODE_MULTIPLE;
		}

		@Override
		public int getTitleResourceId() {
			return R.string.jp_synotia_sdk_square_title_plaza;
		}

		@Override
		public int getScene() {
			return 2;
		}

		@Override
		public ButtonOperation getLeftButtonOperaion() {
			// Approves the checked members on the server for the plaza ID in the arguments.
			return new ApproveButton(fragment);
		}

		@Override
		public ButtonOperation getRightButtonOperation() {
			return new CancelButton(fragment);
		}

		@Override
		public String getEmptyString() {
			if (fragment.getActivity() == null) {
				return null;
			}
			return fragment.getActivity().getResources().getString(R.string.jp_synotia_sdk_square_message_approvable_members_not_found);
		}

		@Override
		public boolean isAlwaysShowFooterText() {
			return false;
		}

		@Override
		public boolean usesScrollToUpdate() {
			// The waiting list loads in one request, so no scroll paging is attached.
			return false;
		}

		@Override
		public void initFriendForLoad() {
			// Needs the plaza ID passed to createFragment; the type-only factory leaves it null.
			String plazaId = fragment.getArguments().getString(KEY_ID);
			fragment.mFriend.setLoadListType(3);
			fragment.mFriend.setPlazaId(plazaId);
		}

		@Override
		public void initFooterTextView() {
		}

		@Override
		public boolean usesGroup() {
			return false;
		}
	}

	/**
	 * TypeOperation実装<br>
	 * 友達 表示設定・ブロック設定<br>
	 */
	static class TypeEditFriendOperation implements TypeOperation {
		final SquareSelectMemberFragment fragment;

		TypeEditFriendOperation(SquareSelectMemberFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getHeaderTextId() {
			return R.string.jp_synotia_sdk_square_title_edit_friends;
		}

		@Override
		public int getChoiceMode() {
			return ListView.CHOICE_MODE_MULTIPLE;
		}

		@Override
		public int getTitleResourceId() {
			return R.string.jp_synotia_sdk_square_title_edit_friend;
		}

		@Override
		public int getScene() {
			return 1;
		}

		@Override
		public ButtonOperation getLeftButtonOperaion() {
			// Both buttons of this type open a confirmation dialog first, and the request is sent
			// only after a positive answer.
			return new InvisibleButton(fragment);
		}

		@Override
		public ButtonOperation getRightButtonOperation() {
			return new BlockButton(fragment);
		}

		@Override
		public String getEmptyString() {
			if (fragment.getActivity() == null) {
				return null;
			}
			return fragment.getActivity().getResources().getString(R.string.jp_synotia_sdk_square_message_editable_friends_not_found);
		}

		@Override
		public boolean isAlwaysShowFooterText() {
			return false;
		}

		@Override
		public boolean usesScrollToUpdate() {
			return true;
		}

		@Override
		public void initFriendForLoad() {
			fragment.mFriend.setLoadListType(0);
		}

		@Override
		public void initFooterTextView() {
		}

		@Override
		public boolean usesGroup() {
			return false;
		}
	}

	/**
	 * TypeOperation実装<br>
	 * 非公開友達リスト<br>
	 */
	static class TypeShowFriendOperation implements TypeOperation {
		final SquareSelectMemberFragment fragment;

		TypeShowFriendOperation(SquareSelectMemberFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getHeaderTextId() {
			return R.string.jp_synotia_sdk_square_title_invisible_friends;
		}

		@Override
		public int getChoiceMode() {
			return ListView.CHOICE_MODE_MULTIPLE;
		}

		@Override
		public int getTitleResourceId() {
			return R.string.jp_synotia_sdk_square_title_inivisible_list;
		}

		@Override
		public int getScene() {
			return 4;
		}

		@Override
		public ButtonOperation getLeftButtonOperaion() {
			// Hidden friends can be shown again or blocked from this list.
			return new VisibleButton(fragment);
		}

		@Override
		public ButtonOperation getRightButtonOperation() {
			return new BlockButton(fragment);
		}

		@Override
		public String getEmptyString() {
			if (fragment.getActivity() == null) {
				return null;
			}
			return fragment.getActivity().getResources().getString(R.string.jp_synotia_sdk_square_message_invisible_friends_not_found);
		}

		@Override
		public boolean isAlwaysShowFooterText() {
			return false;
		}

		@Override
		public boolean usesScrollToUpdate() {
			return true;
		}

		@Override
		public void initFriendForLoad() {
			fragment.mFriend.setLoadListType(0);
			// Besides the list type, this type also sets a mode on the loader.
			fragment.mFriend.setMode(2);
		}

		@Override
		public void initFooterTextView() {
		}

		@Override
		public boolean usesGroup() {
			return false;
		}
	}

	/**
	 * TypeOperation実装<br>
	 * 既存プラザへの追加招待の友達選択画面<br>
	 */
	static class TypeAddPlazaOperation extends TypePlazaOperation {
		/**
		 * Holds its own reference alongside the parent's; both point to the same fragment.
		 */
		final SquareSelectMemberFragment fragment;

		TypeAddPlazaOperation(SquareSelectMemberFragment fragment) {
			super(fragment);
			this.fragment = fragment;
		}

		@Override
		public int getChoiceMode() {
			return ListView.CHOICE_MODE_MULTIPLE;
		}

		@Override
		public ButtonOperation getLeftButtonOperaion() {
			// Replaces the parent's OkButton with one that sends the invitation to the server.
			return new AddOkButton(fragment);
		}

		@Override
		public String getEmptyString() {
			if (fragment.getActivity() == null) {
				return null;
			}

			// Joins the not-found message and the invited-friend notice with a blank line, since
			// the footer carrying that notice is hidden when no active items exist.
			StringBuilder emptyString = new StringBuilder(fragment.getActivity().getResources().getString(R.string.jp_synotia_sdk_square_message_invitable_friends_not_found));
			emptyString.append("\n\n").append(fragment.getActivity().getResources().getString(R.string.jp_synotia_sdk_square_label_notice_invited_friend));
			return emptyString.toString();
		}

		@Override
		public boolean isAlwaysShowFooterText() {
			// Keeps the footer notice visible whenever active rows exist.
			return true;
		}

		@Override
		public void initFriendForLoad() {
			String plazaId = fragment.getArguments().getString(KEY_ID);
			// Loads for the plaza whose ID was passed in the arguments.
			fragment.mFriend.setLoadListType(1);
			fragment.mFriend.setPlazaId(plazaId);
		}

		@Override
		public void initFooterTextView() {
			// Set once from onActivityCreated; onFinishedLoading later toggles its visibility.
			fragment.mFooterText.setText(R.string.jp_synotia_sdk_square_label_notice_invited_friend);
			fragment.mFooterText.setVisibility(View.VISIBLE);
		}

		@Override
		public int getScene() {
			return 2;
		}
	}

	/**
	 * 友達選択画面の選択完了処理
	 * OKボタンを押した際の処理
	 */
	static class OkButton implements ButtonOperation {
		final SquareSelectMemberFragment fragment;

		OkButton(SquareSelectMemberFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void init(Button button) {
			button.setText(android.R.string.ok);
			button.setBackgroundResource(R.drawable.noahpass_party_common_button_a_x);
		}

		@Override
		public void onClick(View v) {
			// 呼び出し元FragmentのonActivityResult内で、処理を行う(Intent extra内にリストをセット)
			Fragment targetFlagment = fragment.getTargetFragment();
			// Without a target fragment the selection is not delivered and the fragment simply
			// closes.
			if (targetFlagment != null) {
				// targetFragmentとターゲットリクエストコードをセットしている場合
				Intent intent = new Intent();
				ArrayList adapterList = new ArrayList();
				// Reads the saved status map, so members checked before a reload are included.
				fragment.addCheckedList(adapterList);

				intent.putParcelableArrayListExtra(RESULT_SELECTED_FRIEND, adapterList);
				targetFlagment.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
			}
			// Closes whether or not a target received the result.
			fragment.close();
		}
	}

	/**
	 * 追加招待画面のOKボタン<br>
	 * チェックされた友達をプラザへ招待する<br>
	 */
	static class AddOkButton extends OkButton {
		final SquareSelectMemberFragment fragment;

		AddOkButton(SquareSelectMemberFragment fragment) {
			super(fragment);
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// The count comes from the list view's current checks, while the IDs come from the
			// saved map. With no checked row the fragment closes at once without a request.
			int count = fragment.getListView().getCheckedItemCount();
			String plazaId = fragment.getArguments().getString(KEY_ID);
			if (count > 0) {
				ArrayList<String> list = new ArrayList<String>();
				fragment.addCheckedIdList(list);
				// Closing waits for the result handled in invitePlazaList.
				fragment.invitePlazaList(plazaId, list);
			} else {
				// 無選択の場合は元Fragmentに戻る
				fragment.close();
			}
		}
	}

	/**
	 * 友達選択画面の選択完了処理
	 * キャンセルボタンを押した際の処理
	 */
	static class CancelButton implements ButtonOperation {
		final SquareSelectMemberFragment fragment;

		CancelButton(SquareSelectMemberFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void init(Button button) {
			button.setText(android.R.string.cancel);
			button.setBackgroundResource(R.drawable.noahpass_party_common_button_b_x);
		}

		@Override
		public void onClick(View v) {
			// 呼び出し元FragmentのonActivityResultにキャンセルを通知する
			Fragment targetFlagment = fragment.getTargetFragment();
			// Cancelling reports RESULT_CANCELED with no data.
			if (targetFlagment != null) {
				// targetFragmentとターゲットリクエストコードをセットしている場合
				targetFlagment.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_CANCELED, null);
			}
			fragment.close();
		}
	}

	/**
	 * プラザ参加待機者を承認するボタン
	 */
	static class ApproveButton implements ButtonOperation {
		final SquareSelectMemberFragment fragment;

		ApproveButton(SquareSelectMemberFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void init(Button button) {
			button.setText(R.string.jp_synotia_sdk_square_button_accept_plaza);
			button.setBackgroundResource(R.drawable.noahpass_party_common_button_a_x);
		}

		@Override
		public void onClick(View v) {
			int count = fragment.getListView().getCheckedItemCount();
			String id = fragment.getArguments().getString(KEY_ID);

			// With at least one row checked, the checked IDs are sent for approval. The callback
			// treats result codes the same way invitePlazaList does, including the plaza-deleted
			// dialog routed back to this fragment.
			if (count > 0) {
				final ArrayList<String> list = new ArrayList<String>();
				fragment.addCheckedIdList(list);

				SquarePlaza.approveRequest(fragment.getActivity(), id, list, new OnFinishedListener<Void>() {

					@Override
					public void onFinished(int responseCode, Void result, String errorMessage) {
						// Ignored once the fragment has lost its activity or is not visible.
						if (fragment.getActivity() != null && fragment.isVisible()) {
							switch (responseCode) {
							case 0:
								// 親Fragmentに戻る
								fragment.close();
								break;
							case RESULT_ERROR_PLAZA_DELETED:
								SquareAlertDialog.showNetworkErrorDialogForResult(fragment.getActivity(),
										fragment.getFragmentManager(), fragment, REQUEST_CODE_PLAZA_DELETED,
										responseCode, null);
								break;
							default :
								SquareAlertDialog.showNetworkErrorDialog(fragment.getActivity(),
										fragment.getFragmentManager(), responseCode, errorMessage);
								break;
							}
						}
					}
				});
			} else {
				// 無選択で戻ったときの処理(元Fragmentに戻る)
				fragment.close();
			}
		}
	}

	/**
	 * ユーザーを非表示状態にするボタン<br>
	 */
	public static class InvisibleButton implements ButtonOperation {
		final SquareSelectMemberFragment fragment;

		public InvisibleButton(SquareSelectMemberFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void init(Button button) {
			button.setText(R.string.jp_synotia_sdk_square_button_invisible);
			button.setBackgroundResource(R.drawable.noahpass_party_common_button_b_x);
		}

		@Override
		public void onClick(View v) {
			// With nothing checked the click does nothing. Otherwise the count fills the
			// confirmation message, and the hide request waits for the dialog's answer in
			// onActivityResult.
			int count = fragment.getListView().getCheckedItemCount();
			if (count > 0) {
				Resources res = fragment.getActivity().getResources();
				String message = res.getString(R.string.jp_synotia_sdk_square_dialog_confirm_invisible, count);
				fragment.showAlertDialog(message, REQUEST_CODE_CONFIRM_INVISIBLE);
			}
		}
	}

	/**
	 * ユーザーをブロック状態にするボタン<br>
	 */
	public static class BlockButton implements ButtonOperation {
		final SquareSelectMemberFragment fragment;

		public BlockButton(SquareSelectMemberFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void init(Button button) {
			button.setText(R.string.jp_synotia_sdk_square_button_block);
			button.setBackgroundResource(R.drawable.noahpass_party_common_button_b_x);
		}

		@Override
		public void onClick(View v) {
			// Same flow as InvisibleButton, using the block confirmation text and request code.
			int count = fragment.getListView().getCheckedItemCount();
			if (count > 0) {
				Resources res = fragment.getActivity().getResources();
				String message = res.getString(R.string.jp_synotia_sdk_square_dialog_confirm_block, count);
				fragment.showAlertDialog(message, REQUEST_CODE_CONFIRM_BLOCK);
			}
		}
	}

	/**
	 * ユーザーを表示状態にするボタン<br>
	 */
	public static class VisibleButton implements ButtonOperation {
		final SquareSelectMemberFragment fragment;

		public VisibleButton(SquareSelectMemberFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void init(Button button) {
			button.setText(R.string.jp_synotia_sdk_square_button_visible);
			button.setBackgroundResource(R.drawable.noahpass_party_common_button_a_x);
		}

		@Override
		public void onClick(View v) {
			// Same flow as InvisibleButton, using the show confirmation text and request code.
			int count = fragment.getListView().getCheckedItemCount();
			if (count > 0) {
				Resources res = fragment.getActivity().getResources();
				String message = res.getString(R.string.jp_synotia_sdk_square_dialog_confirm_visible, count);
				fragment.showAlertDialog(message, REQUEST_CODE_CONFIRM_VISIBLE);
			}
		}
	}
}
