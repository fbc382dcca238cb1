/*
 * Implements a hierarchical state machine in which states form a tree through parent links ending
 * at the shared STATE_ROOT, and the machine tracks one current state. sendEvent hands each event
 * to the current state's dispatchEvent, which offers an ordinary event to that state and then to
 * its ancestors until one returns true. Event IDs -1 to -4 instead trigger the init, entry, exit
 * and final callbacks. A state can change the current state only while an event is being handled,
 * by calling transitTo or transitToFinalState. These send exits upward, entries downward, then
 * init to the target. start sends init to the root, whose onInit moves to the initial state.
 */
package jp.synotia.sdk;

/**
 * ステートマシン
 */
class StateMachine {

	/**
	 * Reserved negative IDs that dispatchEvent routes to the lifecycle callbacks instead of
	 * handleEvent, so user events must not use -1 to -4.
	 */
	private static final int EVENT_INIT = -1;
	private static final int EVENT_ENTRY = -2;
	private static final int EVENT_EXIT = -3;
	private static final int EVENT_FINAL = -4;

	public interface OnArrivedFinalStateListener {
		public void onArrivedFinalState(StateMachine machine);
	}

	/**
	 * ステート
	 */
	public static abstract class State {
		/**
		 * Set by each dispatchEvent call, so it stays null until the state first receives an
		 * event; the transit methods do nothing while it is null.
		 */
		private StateMachine mStateMachine = null;
		private State mParentState;

		/**
		 * @param parent 親ステート
		 */
		public State(State parent) {
			mParentState = parent;
		}

		/**
		 * コンストラクタ
		 */
		public State() {
			// A state built without a parent sits directly under the shared root.
			this(STATE_ROOT);
		}

		/**
		 * イベント受信
		 * @param eventId イベントID
		 * @param object イベントに付随するデータ
		 * @return true:消費したことを示す
		 */
		public abstract boolean handleEvent(int eventId, Object object);

		/**
		 * 初期化
		 */
		public void onInit() {
		}

		/**
		 * 自分に遷移したタイミングで
		 */
		public void onEntry() {
		}

		/**
		 * 自分から遷移したタイミングで
		 */
		public void onExit() {
		}

		/**
		 * 子ステートが終端状態に遷移した場合に親ステートへ通知される
		 */
		public void onFinal() {
		}

		public final StateMachine getStateMachine() {
			return mStateMachine;
		}

		final State getParentState() {
			return mParentState;
		}

		/**
		 * True when appendant is this state or any state on its parent chain.
		 */
		private boolean isAncestor(State appendant) {
			for (State state = this; state != null; state = state.getParentState()) {
				if (state == appendant) {
					return true;
				}
			}
			return false;
		}

		/**
		 * For each ancestor of this, nearest first, scans the whole chain of state, so the first
		 * match is the nearest shared ancestor; two states under STATE_ROOT always meet at the
		 * root at worst.
		 */
		private State findCommonParentState(State state) {
			for (State state1 = this; state1 != null; state1 = state1.getParentState()) {
				for (State state2 = state; state2 != null; state2 = state2.getParentState()) {
					if (state1 == state2) {
						return state1;
					}
				}
			}
			return null;
		}

		/**
		 * Sends exit from parent (the current leaf) upward, stopping before this, so a handler
		 * inherited from an ancestor first leaves the active descendants; returns where the walk
		 * stopped, normally this.
		 */
		private State exitFromDescendantState(State parent) {
			State state = parent;
			while (state != this) {
				if (state.getParentState() == null) {
					break;
				}
				state.dispatchEvent(mStateMachine, EVENT_EXIT);
				state = state.getParentState();
			}
			return state;
		}

		/**
		 * Recurses toward schlatter before dispatching, so entries run top-down; for root, A, B
		 * with target B, A enters then B, and schlatter itself gets none.
		 */
		private void sendEntryEvent(State schlatter, State addendant) {
			if (schlatter != addendant) {
				sendEntryEvent(schlatter, addendant.getParentState());
				addendant.dispatchEvent(mStateMachine, EVENT_ENTRY);
			}
		}

		protected final void transitToFinalState() {
			if (mStateMachine == null || mStateMachine.mInEntryOrExit
					|| !mStateMachine.mIsHandlingEvent)
				return;

			// Blocks any transition started from inside an onExit or onEntry callback.
			mStateMachine.mInEntryOrExit = true;

			exitFromDescendantState(mStateMachine.mCurrentState);
			dispatchEvent(mStateMachine, EVENT_EXIT);

			mStateMachine.mInEntryOrExit = false;
			// The parent becomes current and gets onFinal; for a top-level state that is the root,
			// whose onFinal notifies the listener.
			mStateMachine.mCurrentState = getParentState();
			mStateMachine.mCurrentState.dispatchEvent(mStateMachine, EVENT_FINAL);
		}

		protected final void transitTo(State toState) {
			if (mStateMachine == null || mStateMachine.mInEntryOrExit
					|| !mStateMachine.mIsHandlingEvent)
				return;

			mStateMachine.mInEntryOrExit = true;

			State state = exitFromDescendantState(mStateMachine.mCurrentState);
			assert(state == this);

			if (toState == this) {
				dispatchEvent(mStateMachine, EVENT_EXIT);
				dispatchEvent(mStateMachine, EVENT_ENTRY);
			} else if (this.isAncestor(toState)) {
				while (state != toState) {
					state.dispatchEvent(mStateMachine, EVENT_EXIT);
					state = state.getParentState();
				}
				toState.dispatchEvent(mStateMachine, EVENT_EXIT);
				toState.dispatchEvent(mStateMachine, EVENT_ENTRY);
			} else {
				// Otherwise exits stop below the nearest common ancestor and entries run down to
				// the target.
				State common = findCommonParentState(toState);
				while (state != common) {
					state.dispatchEvent(mStateMachine, EVENT_EXIT);
					state = state.getParentState();
				}
				sendEntryEvent(common, toState);
			}

			mStateMachine.mInEntryOrExit = false;
			mStateMachine.mCurrentState = toState;
			// Init comes after the current state is updated, so onInit may itself call transitTo
			// to descend to a default child, as the root does.
			toState.dispatchEvent(mStateMachine, EVENT_INIT);
		}

		/**
		 * Stores the machine in this state and raises the handling flag that the transit methods
		 * require.
		 */
		final void dispatchEvent(StateMachine machine, int eventId, Object object) {
			mStateMachine = machine;
			machine.mIsHandlingEvent = true;
			boolean consumed = false;
			switch (eventId) {
			case EVENT_INIT:
				onInit();
				break;

			case EVENT_ENTRY:
				onEntry();
				break;

			case EVENT_EXIT:
				onExit();
				break;

			case EVENT_FINAL:
				onFinal();
				break;

			default:
				// Bubbles the event up the parent chain until some handler returns true.
				State state = this;
				do {
					consumed = state.handleEvent(eventId, object);
					state = state.mParentState;
				} while (!consumed && state != null);
				break;
			}
			machine.mIsHandlingEvent = false;
		}

		final void dispatchEvent(StateMachine machine, int eventId) {
			dispatchEvent(machine, eventId, null);
		}

	}

	/**
	 * ルートステート
	 */
	static final State STATE_ROOT = new State(null) {

		// Consumes every event, so bubbling always ends at the root.
		@Override
		public final boolean handleEvent(int eventId, Object object) {
			return true;
		}

		@Override
		public final void onFinal() {
			if (getStateMachine().mListener != null) {
				getStateMachine().mListener.onArrivedFinalState(getStateMachine());
			}
		}

		// Receives the init sent by start and moves to the machine's initial state.
		@Override
		public final void onInit() {
			transitTo(getStateMachine().mInitialState);
		}
	};

	State mCurrentState = STATE_ROOT;
	State mInitialState = null;
	boolean mInEntryOrExit = false;
	boolean mIsHandlingEvent = false;
	OnArrivedFinalStateListener mListener = null;

	/**
	 * コンストラクタ
	 * @param initialState 初期化状態
	 */
	public StateMachine(State initialState) {
		super();
		mInitialState = initialState;
	}

	/**
	 * 起動
	 */
	public void start() {
		// -1 is EVENT_INIT, so this reaches the current state's onInit, which is the root's before
		// any transition.
		sendEvent(-1, null);
	}

	/**
	 * @return true:動作中
	 */
	public boolean isRunning() {
		return mCurrentState != STATE_ROOT;
	}

	/**
	 * @param listener 終端状態到達リスナ設定
	 */
	public void setOnArrivedFinalStateListener(OnArrivedFinalStateListener listener) {
		mListener = listener;
	}

	/**
	 * 各ステートへの終了通知は行わずにルートへ戻すので注意
	 */
	public void finish() {
		// Jumps straight to the root without exit or final callbacks and notifies the listener
		// directly.
		mCurrentState = STATE_ROOT;
		if (mListener != null) {
			mListener.onArrivedFinalState(this);
		}
	}

	/**
	 * @param eventId イベントID
	 * @param object イベントに付随するデータ
	 */
	public void sendEvent(int eventId, Object object) {
		// An event sent from inside a handler or callback is dropped, not queued.
		if (mIsHandlingEvent)
			return;

		mCurrentState.dispatchEvent(this, eventId, object);
	}

}
