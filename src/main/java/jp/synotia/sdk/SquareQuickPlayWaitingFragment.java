/*
 * Shows the quick-play wait screen: a countdown from the info's time left, a member list polled
 * from the server, the rule outline and a play button. Two self-reposting Runnables on the
 * fragment's view drive it, one ticking every second and one polling members every three seconds,
 * each guarded by an active flag so that only one chain of each runs. Both stop once count() turns
 * negative, and the member callback then either reveals the play button or shows the not-matched
 * dialog. The countdown start time survives recreation through the saved state, so a rebuilt
 * fragment keeps the same deadline.
 */
package jp.synotia.sdk;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * すぐ野のマッチング完了時のタイマーとプレイボタンを表示するフラグメントです。
 */
public class SquareQuickPlayWaitingFragment extends SquareFragmentBase {

	/**
	 * パーティーメンバーのポーリング間隔（ミリ秒）。
	 */
	private static final int INTERVAL_MEMBER_UPDATE = 3000;

	/**
	 * カウントダウン開始時刻値のためのキーです。
	 */
	private static final String KEY_COUNTDOUWN_TIME = "countdown_time";

	/**
	 * SquarePlazaQuickPlayInfoのためのキーです。
	 */
	private static final String KEY_INFO = "info";

	/**
	 * フラグメントを作成します。
	 *
	 * @param info
	 *            すぐ野情報。
	 * @return 作成したフラグメントのインスタンス。
	 */
	public static SquareQuickPlayWaitingFragment create(SquarePlazaQuickPlayInfo info) {
		// The info travels as a Parcelable in the arguments and is read back in onActivityCreated.
		Bundle args = new Bundle();
		args.putParcelable(KEY_INFO, info);
		SquareQuickPlayWaitingFragment fragment = new SquareQuickPlayWaitingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 「残り○○秒」の文字列を表示するViewです。
	 */
	private TextView mCountDownView;

	/**
	 * カウントダウンを開始した時刻（ミリ秒）。
	 */
	private long mCountDownStartTime = 0;

	/**
	 * 「対戦相手をマッチング中です」を表示し、マッチング完了時に隠すViewです。
	 */
	private TextView mMatchingView;

	/**
	 * 参加中のメンバーを表すリストです。
	 */
	ListView mMemberListView;

	/**
	 * 「あそびにいく」ボタンです。
	 */
	Button mPlayButton;

	/**
	 * ダイアログ表示を待機中ならば、trueを示します。
	 */
	boolean mWillShowMatchingFailedDialog = false;

	/**
	 * カウントのタイマー実行のRunnableです。
	 */
	private Runnable mCountDownTask = new Runnable() {
		@Override
		public void run() {
			updateCount();
		}
	};

	/**
	 * リモートからのメンバー情報取得のRunnableです。
	 */
	Runnable mUpdateMemberTask = new Runnable() {
		@Override
		public void run() {
			updateMembers();
		}
	};

	/**
	 * カウントダウンの背景を表示するレイアウトです。
	 */
	private View mLayout;

	/**
	 * 「残り」の文字列を表示するViewです。
	 */
	private TextView mRemainView;

	/**
	 * 「対戦ルール」ビューです。
	 */
	private TextView mRuleView;

	/**
	 * すぐ野情報。
	 */
	SquarePlazaQuickPlayInfo mInfo;

	/**
	 * カウントダウン処理が有効ならば true。
	 */
	private boolean mIsActiveCountTask = false;

	/**
	 * メンバー更新処理が有効ならば true。
	 */
	boolean mIsActiveMemberTask = false;

	/**
	 * フラグメントがポーズされているかどうか。
	 */
	boolean mIsPaused = false;

	/**
	 * 現在のカウントダウン値（ミリ秒）を返します。
	 *
	 * @return 現在のカウントダウン値。
	 */
	final long count() {
		// Time left is in seconds and elapsed time in milliseconds: 30 s left and 12,500 ms
		// elapsed give 17,500 ms. Once updateCount resets the start to 0, the elapsed term is the
		// whole current time, so the result stays negative.
		return mInfo.getTimeLeft() * 1000 - (System.currentTimeMillis() - mCountDownStartTime);
	}

	/**
	 * カウントダウンが満了した時の処理を行います。
	 */
	final void onCountDownFinished() {
		mCountDownView.setText(R.string.jp_synotia_sdk_square_message_count_down_finished);
		mRemainView.setVisibility(View.GONE);
		mLayout.setBackgroundResource(R.drawable.noahpass_party_play_time_finish);
		// マッチング中の表示を隠す
		mMatchingView.setVisibility(View.INVISIBLE);
	}

	/**
	 * マッチングに失敗したとき、ダイアログを表示します。
	 */
	final void showMatchingFailedDialog() {
		SquareAlertDialog.showAlertDialog(getActivity(), getFragmentManager(), 1,
				R.string.jp_synotia_sdk_square_message_not_matched);
	}

	/**
	 * カウントダウンを開始します。
	 */
	private void startCountDown() {
		// The flag prevents a second ticking loop when onResume calls this after
		// onActivityCreated. The cast below requires the background to be an AnimationDrawable.
		if (!mIsActiveCountTask) {
			mIsActiveCountTask = true;
			mRemainView.setVisibility(View.VISIBLE);
			mMatchingView.setVisibility(View.VISIBLE);
			mLayout.setBackgroundResource(R.drawable.noahpass_party_play_time_x);
			((AnimationDrawable) mLayout.getBackground()).start();
			updateCount();
		}
	}

	/**
	 * メンバー情報の更新を開始します。
	 */
	private void startUpdateMembers() {
		// Same guard as startCountDown, so only one polling chain is active at a time.
		if (!mIsActiveMemberTask) {
			mIsActiveMemberTask = true;
			updateMembers();
		}
	}

	/**
	 * クライアント側でローカルに時間を数えるためのメソッドです。
	 */
	final void updateCount() {
		// A posted tick may run after the view is gone; it then stops without reposting.
		if (getView() == null) {
			return;
		}
		long count = count();
		// Negative remainders show as 0 and whole seconds are truncated, so 17,500 ms shows 17 and
		// 999 ms shows 0.
		int next = (int) (count > 0 ? (count / 1000) : 0);
		mCountDownView.setText(getString(R.string.jp_synotia_sdk_square_message_second, next));
		// While time remains, the tick keeps the play button hidden and reposts itself. Once
		// negative it stops and clears the start time, which keeps count() negative for onResume
		// and the member callback.
		if (count >= 0) {
			getView().postDelayed(mCountDownTask, 1000);
			mPlayButton.setVisibility(View.INVISIBLE); // マッチング時間中
		} else {
			mIsActiveCountTask = false;
			mCountDownStartTime = 0;
		}
	}

	/**
	 * パーティーメンバーを更新します。
	 */
	final void updateMembers() {
		if (getActivity() == null) {
			return;
		}

		// The callback refreshes the list from the updated info, then either schedules the next
		// poll or, once count() is negative, ends polling and acts on the plaza status.
		mInfo.updateMemberList(getActivity(), new OnFinishedListener<SquarePlazaQuickPlayInfo>() {
			@Override
			public void onFinished(int errorCode, SquarePlazaQuickPlayInfo result, String errorMessage) {
				final int status = mInfo.getPlazaStatus();

				((SquareQuickPlayWaitingAdapter) mMemberListView.getAdapter()).notifyDataSetChanged();

				// 画面の状態と発生したイベントを基に状態管理
				if (count() >= 0) {
					if (getView() != null) {
						getView().postDelayed(mUpdateMemberTask, INTERVAL_MEMBER_UPDATE);
					}
				} else {
					// カウント終了時の処理
					mIsActiveMemberTask = false;
					onCountDownFinished();
					// Status 0 reveals the play button. Status 1 means no match, and while paused
					// the dialog is deferred to onResume through mWillShowMatchingFailedDialog.
					// Other values leave the finished screen as it is.
					switch (status) {
					case 0:
						// プレイボタンを表示
						mPlayButton.setVisibility(View.VISIBLE);
						break;
					case 1:
						if (mIsPaused) {
							// 一時停止中はダイアログを出さずにフラグだけ立てておく
							mWillShowMatchingFailedDialog = true;
						} else {
							// マッチングが成立しなかった場合のダイアログ表示
							showMatchingFailedDialog();
						}
						break;
					}
				}
			}
		});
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
		return 2;
	}

	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_quick_play;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 引数または設定データの取得
		mInfo = getArguments().getParcelable(KEY_INFO);
		if (savedInstanceState != null) {
			// The saved start time keeps the deadline fixed across recreation; the current time is
			// only the fallback when none was saved.
			mCountDownStartTime = savedInstanceState.getLong(KEY_COUNTDOUWN_TIME, System.currentTimeMillis());
		} else {
			mCountDownStartTime = System.currentTimeMillis();
		}

		SquareQuickPlayWaitingAdapter adapter = new SquareQuickPlayWaitingAdapter(getActivity(), mInfo);
		mMemberListView.setAdapter(adapter);

		mPlayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blocking the button stops a double tap from reporting play twice.
				if (isBlockButton()) {
					return;
				}
				blockButton(true);
				// The choice is reported both to the listener and as the activity result, carrying
				// the party, plaza and rule IDs, and then the activity closes.
				String noahPartyId = getListener().getUserProfile().getSquareId();
				getListener().onPlay(noahPartyId, mInfo.getId(), mInfo.getRuleId());
				Intent intent = new Intent();
				intent.putExtra("noah_party_id", noahPartyId);
				intent.putExtra("hiroba_id", mInfo.getId());
				intent.putExtra("rule_id", mInfo.getRuleId());
				getActivity().setResult(10000, intent);
				getActivity().finish();
			}
		});

		mRuleView.setText(mInfo.getRuleOutline());

		startCountDown();

		startUpdateMembers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_quick_play_waiting, container, false);
		mMemberListView = (ListView) view.findViewById(R.id.jp_synotia_sdk_quickPlayWaitingMemberListView);
		mPlayButton = (Button) view.findViewById(R.id.jp_synotia_sdk_quickPlayWaitingPlayButton);
		mLayout = view.findViewById(R.id.jp_synotia_sdk_quickPlayWaitingLayout);
		mRemainView = (TextView) view.findViewById(R.id.jp_synotia_sdk_quickPlayWaitingRemainView);
		mCountDownView = (TextView) view.findViewById(R.id.jp_synotia_sdk_quickPlayWaitingCountDownView);
		mMatchingView = (TextView) view.findViewById(R.id.jp_synotia_sdk_quickPlayWaitingMatchingView);
		mRuleView = (TextView) view.findViewById(R.id.jp_synotia_sdk_quickPlayWaitingRuleView);
		return view;
	}

	@Override
	public void onDestroyView() {
		// The loops are posted on this view, so they end with it and restart with the next view.
		View view = getView();
		if (view != null) {
			view.removeCallbacks(mCountDownTask);
			view.removeCallbacks(mUpdateMemberTask);
		}
		// Clearing the flags lets startCountDown and startUpdateMembers begin fresh loops on the
		// next view.
		mIsActiveCountTask = false;
		mIsActiveMemberTask = false;
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing does not stop the loops; the flag only makes the member callback defer the
		// failure dialog.
		mIsPaused = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		mIsPaused = false;
		// While time remains the loops are started again, and the active flags stop this from
		// duplicating loops already running. After the end, a failure deferred during the pause is
		// shown once.
		if (count() >= 0) {
			startCountDown();
			startUpdateMembers();
		} else {
			if (mWillShowMatchingFailedDialog) {
				mWillShowMatchingFailedDialog = false;
				showMatchingFailedDialog();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the start time is saved, because the info is read again from the arguments.
		outState.putLong(KEY_COUNTDOUWN_TIME, mCountDownStartTime);
	}
}
