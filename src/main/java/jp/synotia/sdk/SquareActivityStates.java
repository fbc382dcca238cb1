/*
 * Drives SquareActivity through a hierarchy of state objects. A RUNNING root has children for the
 * terms agreement, the tutorial, fetching server data, nickname input and the main screen, and the
 * SUSPEND and ERROR_DIALOG states stand apart from it. The activity passes lifecycle and result
 * events in through sendEvent, and each event ID below picks a transition. The states call back
 * into the activity to run checks, requests, dialogs and fragments. When the machine reaches its
 * final state, the activity is finished.
 */
package jp.synotia.sdk;

import jp.synotia.sdk.StateMachine.OnArrivedFinalStateListener;
import jp.synotia.sdk.StateMachine.State;

/**
 * {@link SquareActivity}の動作を状態遷移で管理します。
 *
 */
class SquareActivityStates {

	/**
	 * Shared by every state object below, which reads flags and preferences from it and calls back
	 * into it.
	 */
	SquareActivity mActivity;

	/**
	 * Created in the constructor and fed only through sendEvent and start.
	 */
	private StateMachine mStateMachine = null;

	// ==========================================================================
	// イベントID
	//	ステートマシンを遷移させる
	// ==========================================================================

    /** 要求成功 */
    static final int STATE_EVENT_ONSUCCESS = 0;
    /** onPause() が呼ばれた */
    static final int STATE_EVENT_ONPAUSE = STATE_EVENT_ONSUCCESS + 1;	// 1
    /** onResume() が呼ばれた */
    static final int STATE_EVENT_ONRESUME = STATE_EVENT_ONPAUSE + 1;	// 2
    /** エラー発生 */
    static final int STATE_EVENT_ONERROR = STATE_EVENT_ONRESUME + 1;	// 3
    /** 要求失敗 */
    static final int STATE_EVENT_ONFAIL = STATE_EVENT_ONERROR + 1;		// 4
    /** 利用規約に同意 */
    static final int STATE_EVENT_AGREEED = STATE_EVENT_ONFAIL + 1;		// 5
    /** 利用規約に非同意 */
    static final int STATE_EVENT_NOTAGREEED = STATE_EVENT_AGREEED + 1;	// 6
    /** アプリ離脱 */
    static final int STATE_EVENT_ONFINISH = STATE_EVENT_NOTAGREEED + 1;	// 7
    /** 利用規約ダイアログを表示 */
    static final int STATE_EVENT_SHOW_AGREEMENT_DIALOG = STATE_EVENT_ONFINISH + 1;	// 8
    /** エラーダイアログを表示 */
    static final int STATE_EVENT_SHOW_ERROR_DIALOG = STATE_EVENT_SHOW_AGREEMENT_DIALOG + 1;// 9
    /** スタート */
    static final int STATE_EVENT_START = STATE_EVENT_SHOW_ERROR_DIALOG + 2;				// 11

	/** ログイン完了イベント */
	static final int STATE_EVENT_LOGIN_FINISHED = STATE_EVENT_START + 1;			// 12

	/** ユーザ名入力完了イベント */
	static final int STATE_EVENT_INPUT_NAME_FINISHED = STATE_EVENT_LOGIN_FINISHED + 1;	// 13

	/** 戻るを押した */
	static final int STATE_EVENT_BACK = STATE_EVENT_INPUT_NAME_FINISHED + 1;		// 14

	/**
	 * Instance field initializers run before this body, so STATE_RUNNING and every other state
	 * already exist when the machine is built with RUNNING as its initial state. The final-state
	 * listener ties the end of the flow to the end of the activity.
	 */
	public SquareActivityStates(final SquareActivity activity) {
		mActivity = activity;

		// 初期状態を設定
		mStateMachine = new StateMachine(STATE_RUNNING);

		// ステートマシンを終了し、Activityを終わらせる
		mStateMachine.setOnArrivedFinalStateListener(new OnArrivedFinalStateListener() {
			@Override
			public void onArrivedFinalState(StateMachine sm) {
				mActivity.finish();
			}
		});
	}

    /**
     * Forwards an event ID from the constants above, with an optional payload whose type depends
     * on the event. For example, SHOW_AGREEMENT_DIALOG expects SquareTerms, SHOW_ERROR_DIALOG
     * expects ErrorArgs and BACK expects Boolean.
     */
    public void sendEvent(int event, Object args) {
    	mStateMachine.sendEvent(event, args);
    }

    /**
     * Kept apart from the constructor so that the machine begins running only when the activity
     * calls this.
     */
    public void start() {
    	mStateMachine.start();
    }

    // ==========================================================================
	// ステート
	// ==========================================================================
    /**
     * SquareActivityの状態ステートクラス
     *
     */
    abstract class StateBase extends State{
    	/**
    	 * Used only in the debug log lines of the two transition helpers.
    	 */
    	String mName = "";

    	public StateBase(String name) {
    		super();
    		mName = name;
    	}

    	public StateBase(StateBase parent, String name) {
    		super(parent);
    		mName = name;
    	}

		/**
		 * Logs the target's name and then delegates, so every named transition in this class
		 * appears in the debug log.
		 */
		protected void transitTo(StateBase newState) {
    		SquareLog.d(false, "[STATE MACHINE] transitTo: " + newState.mName);
    		super.transitTo(newState);
		}

		/**
		 * Logs the move as FINAL and uses the base class's transition to the final state.
		 */
		protected void transitToFinal() {
    		SquareLog.d(false, "[STATE MACHINE] transitTo: FINAL");
    		transitToFinalState();
    	}

    }

    /**
     * Payload for SHOW_ERROR_DIALOG; its three values are passed unchanged to
     * showErrorDialogForResult.
     */
    static class ErrorArgs {
    	int mCode = 0;
    	int mResourceId = 0;
    	String mMessage;

		ErrorArgs(int code, int resourceId, String message) {
			mCode = code;
			mResourceId = resourceId;
			mMessage = message;
		}
    }

    // ステートは親子関係を持たせて階層的に構成する
    // 最初の状態
    final StateBase STATE_RUNNING = new StateBase("RUNNING") {

    	@Override
		public void onInit() {
			// Picks the first unfinished step, in the fixed order agreement, tutorial, server
			// data, main screen. For example, if the terms are accepted but the tutorial has not
			// been shown, the target is TUTORIAL. Coming back from SUSPEND re-enters RUNNING, so
			// this check runs again against the current flags.
			transitTo(!mActivity.hasCheckedAgreement() ? STATE_AGREEMENT :
        		(!mActivity.isShownTutorial() ? STATE_TUTORIAL :
        			(!mActivity.hasGotServerData() ? STATE_GET_SERVER_DATA :
        				STATE_ACTIVE)));
    	}

		@Override
		public boolean handleEvent(int eventCode, Object args) {
			boolean isHandled = true;
			// These cases cover the whole RUNNING subtree: a pause goes to SUSPEND, a decline or
			// finish ends the flow, and an error opens ERROR_DIALOG.
			switch (eventCode) {
			 case STATE_EVENT_ONPAUSE:
				transitTo(STATE_SUSPEND);
				break;

			case STATE_EVENT_NOTAGREEED:
			case STATE_EVENT_ONFINISH:
				transitToFinal();
				break;

			case STATE_EVENT_ONERROR:
				transitTo(STATE_ERROR_DIALOG);
				break;

			default:
				isHandled = false;
				break;
			}
			return isHandled;
		}
    };

    // 利用規約の同意処理
    final StateBase STATE_AGREEMENT = new StateBase(STATE_RUNNING, "AGREEMENT") {
    	// Each child is built with a parent that is declared above it, because field initializers
    	// run in source order and a parent declared later would still be null.
    	@Override
		public void onInit() {
    		transitTo(STATE_CHECK_AGREEMENT);
		}

		@Override
		public boolean handleEvent(int eventCode, Object args) {
			return false;
		}

		@Override
		public void onFinal() {
			// Uses the same ordering as RUNNING.onInit but skips the agreement check, going to the
			// tutorial, server data or main screen.
			transitTo(!mActivity.isShownTutorial() ? STATE_TUTORIAL :
				(!mActivity.hasGotServerData() ? STATE_GET_SERVER_DATA :
						STATE_ACTIVE));
		}
    };

    // 同意したかをチェックする
    final StateBase STATE_CHECK_AGREEMENT = new StateBase(STATE_AGREEMENT, "CHECK_AGREEMENT") {
    	@Override
		public void onEntry() {
			// The result of the check arrives later as AGREEED or NOTAGREEED.
			mActivity.checkAgreement();
		}

		@Override
		public boolean handleEvent(int eventCode, Object args) {
			boolean isHandled = true;
			switch (eventCode) {
			case STATE_EVENT_AGREEED:
				transitToFinal();
				break;

			case STATE_EVENT_NOTAGREEED:
				transitTo(STATE_SHOW_AGREEMENT_DIALOG);
				break;

			default:
				isHandled = false;
				break;
			}
			return isHandled;
		}
    };

    // 利用規約とポップアップを表示する
    final StateBase STATE_SHOW_AGREEMENT_DIALOG = new StateBase(STATE_AGREEMENT, "SHOW_AGREEMENT_DIALOG") {
    	// Kept so that onExit can dismiss the dialog if it is still showing.
    	SquareAlertDialog mDialog = null;

    	@Override
		public void onEntry() {
			// 電話番号登録の表示済みフラグをリセットする
			mActivity.requestPref().setShownRegisterTel(false);
		}

		@Override
		public boolean handleEvent(int eventCode, Object args) {
			boolean isHandled = true;
			switch (eventCode) {
    		case STATE_EVENT_SHOW_AGREEMENT_DIALOG:
    			SquareTerms terms = (SquareTerms) args;
    			// Turns each literal two-character backslash-n sequence in the terms text into a
    			// real line break before the text is displayed.
    			SquareAlertDialog alertDialog = SquareAlertDialog.createAlertDialog(32, terms.getTermsText().replace("\\n", "\n"));
				alertDialog.addCustomButtonText(
						mActivity.getResources().getString(R.string.jp_synotia_sdk_square_terms_agree),
						mActivity.getResources().getString(R.string.jp_synotia_sdk_square_terms_decline));
				alertDialog.setCancelable(false);
				alertDialog.setTargetFragment(null, 1);
				alertDialog.show(mActivity.getSupportFragmentManager(), null);
				mDialog = alertDialog;
				break;

    		case STATE_EVENT_AGREEED:
    			transitToFinal();
    			break;

    		// Claims the pause here, so the dialog state is kept rather than handled the way
    		// RUNNING handles a pause.
    		case STATE_EVENT_ONPAUSE:
    			// ここでは何もしない
				break;

    		default:
    			isHandled = false;
    		}
			return isHandled;
		}

    	@Override
		public void onExit() {
    		// Dismisses only a dialog that is still open, and does nothing when no dialog was ever
    		// shown.
    		if (mDialog != null && mDialog.isDismissed() == false) {
    			mDialog.dismiss();
    		}
		}
    };

    // チュートリアルを表示するか判定
    final StateBase STATE_TUTORIAL = new StateBase(STATE_RUNNING, "TUTORIAL") {
		@Override
		public void onInit() {
			transitTo(STATE_GET_TUTORIAL_FLAG);
    	}

		@Override
		public boolean handleEvent(int eventCode, Object args) {
			return false;
		}

		@Override
		public void onFinal() {
			// Unlike RUNNING.onInit, this also checks for a registered nickname once server data
			// is present and may go to INPUT_NAME before ACTIVE.
			transitTo((!mActivity.hasGotServerData() ? STATE_GET_SERVER_DATA :
				(!mActivity.requestPref().isRegisteredName() ? STATE_INPUT_NAME :
    					STATE_ACTIVE)));
		}
    };

    // チュートリアルフラグを取得
    final StateBase STATE_GET_TUTORIAL_FLAG = new StateBase(STATE_TUTORIAL, "GET_TUTORIAL_FLAG") {
    	@Override
		public void onEntry() {
			// The resulting ONSUCCESS moves the flow on to the welcome screen.
			mActivity.getNameInputFlag();
		}

		@Override
		public boolean handleEvent(int eventCode, Object args) {
			boolean isHandled = true;
			switch (eventCode) {
			case STATE_EVENT_ONSUCCESS:
				transitTo(STATE_SHOW_WELCOME_MESSAGE);
				break;

			default:
				isHandled = false;
				break;
			}
			return isHandled;
		}
    };

    // チュートリアル画面を表示する
    final StateBase STATE_SHOW_WELCOME_MESSAGE = new StateBase(STATE_TUTORIAL, "SHOW_WELCOME_MESSAGE") {
    	SquareTutorialFragment mFragment = null;

    	// The request codes passed to setTargetFragment here and in INPUT_NAME are used as given.
    	@Override
		public void onEntry() {
			// チュートリアル画面を開く
    		SquareTutorialFragment frag = new SquareTutorialFragment();
			frag.setTargetFragment(null, 3);
			mActivity.openFragment(frag, false);
			mFragment = frag;
		}

		@Override
		public boolean handleEvent(int eventCode, Object args) {
			boolean isHandled = true;
			switch (eventCode) {
			case STATE_EVENT_START:
    			// The tutorial is marked as shown only when a nickname is already registered.
    			// Otherwise the flag stays false and is set later, when the INPUT_NAME step
    			// finishes.
    			if (mActivity.requestPref().isRegisteredName()) {
    				mActivity.requestPref().setShownTutorial(true);
    				mActivity.updateTutorialFlag();
    			}

    			// チュートリアル画面を閉じる
    			closeFragment();

    			transitToFinal();
    			break;

    		case STATE_EVENT_ONPAUSE:
    			// ここでは何もしない
    			break;

    		default:
    			isHandled = false;
    		}
			return isHandled;
		}

    	/**
    	 * 表示中のフラグメントを閉じます。
    	 */
		private void closeFragment() {
			// The fragment is removed only if onEntry has opened one.
			if (mFragment != null) {
    			mActivity.getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
    		}
    	}
    };

    // サーバーからデータを取得する
    final StateBase STATE_GET_SERVER_DATA = new StateBase(STATE_RUNNING, "GET_SERVER_DATA") {
		@Override
		public boolean handleEvent(int eventCode, Object args) {
			boolean isHandled = true;
			switch (eventCode) {
			// A successful fetch leads to nickname input first if no name is registered, and to
			// the main screen otherwise.
			case STATE_EVENT_ONSUCCESS:
				if (!mActivity.requestPref().isRegisteredName()) {
					transitTo(STATE_INPUT_NAME);
				} else {
					transitTo(STATE_ACTIVE);
				}
				break;

			default:
				isHandled = false;
				break;
			}
			return isHandled;
		}

		@Override
		public void onEntry() {
			mActivity.getServerData();
		}

		@Override
		public void onFinal() {
		}
    };

    // ニックネーム入力画面を表示する
    final StateBase STATE_INPUT_NAME = new StateBase(STATE_RUNNING, "INPUT_NAME") {
    	SquareInputFragment mFragment = null;

    	@Override
		public void onEntry() {
			// The input screen is prefilled with the nickname from the user's current profile.
			SquareInputFragment frag =
					SquareInputFragment.createFragment(3, 2,
							mActivity.getUserProfile().getNickName());
			frag.setTargetFragment(null, 5);
			mActivity.openFragment(frag, false);
			mFragment = frag;
		}

		@Override
		public boolean handleEvent(int eventCode, Object args) {
			boolean isHandled = true;
			switch (eventCode) {
			// Finishing the name input also counts as completing the tutorial, so the flag is
			// stored here before the fragment closes and the flow moves to ACTIVE.
			case STATE_EVENT_INPUT_NAME_FINISHED:
				mActivity.requestPref().setShownTutorial(true);
			    mActivity.updateTutorialFlag();

			    // ニックネーム入力画面を閉じる
			    closeFragment();

			    transitTo(STATE_ACTIVE);
			    break;

			case STATE_EVENT_ONPAUSE:
				// 何もしない
				break;

			default:
				isHandled = false;
				break;
			}
			return isHandled;
		}

		/**
    	 * 表示中のフラグメントを閉じます。
    	 */
		private void closeFragment() {
			if (mFragment != null) {
    			mActivity.getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
    		}
    	}
    };

    // メイン画面が表示されている
    final StateBase STATE_ACTIVE = new StateBase(STATE_RUNNING, "ACTIVE") {
		@Override
		public void onEntry() {
			// Builds the main view only when no fragment has been added, so re-entering this state
			// after a resume does not build it twice.
			if (!mActivity.hasAddedFragment()) {
    			mActivity.initView();
    		}
		}

		@Override
		public boolean handleEvent(int eventCode, Object args) {
			boolean isHandled = true;
			switch (eventCode) {
			case STATE_EVENT_BACK:
				// The payload must be a non-null Boolean because it is unboxed for back().
				mActivity.back((Boolean) args);
				break;

			default:
				isHandled = false;
				break;
			}
			return isHandled;
		}
    };

    // Activityが停止している状態
    final StateBase STATE_SUSPEND = new StateBase("SUSPEND") {
		@Override
		public boolean handleEvent(int eventCode, Object args) {
			boolean isHandled = true;
			switch (eventCode) {
			// Returning to RUNNING runs its onInit, which chooses the step again from the
			// activity's current flags.
			case STATE_EVENT_ONRESUME:
				transitTo(STATE_RUNNING);
				break;

			default:
				isHandled = false;
				break;
			}
			return isHandled;
		}
    };

    // エラーダイアログを表示する
    final StateBase STATE_ERROR_DIALOG = new StateBase("ERROR_DIALOG") {
		@Override
		public void onEntry() {
		}

		@Override
		public boolean handleEvent(int eventCode, Object args) {
			boolean isHandled = true;
			switch (eventCode) {
			case STATE_EVENT_ONFINISH:
				// Activityを終わらせる
				transitToFinal();
				break;

			// The dialog is shown only when this event arrives with ErrorArgs. Entering the state
			// alone shows nothing, and ONFINISH is what ends the flow from here.
			case STATE_EVENT_SHOW_ERROR_DIALOG:
				ErrorArgs errorArgs = (ErrorArgs) args;
				SquareAlertDialog.showErrorDialogForResult(mActivity, mActivity.getSupportFragmentManager(),
						null, 2,
						errorArgs.mCode, errorArgs.mResourceId, errorArgs.mMessage);
				break;

			default:
				isHandled = false;
				break;
			}
			return isHandled;
		}
    };

}
