/*
 * Wraps one session object (RequestQueue) around the static Noah SDK calls so that native code can
 * drive setup, connection, GUID and banner requests through static methods. create must run first,
 * and every entry point that reads the session returns early while instance is null; setup must
 * mark the session initialized before pause and resume do anything. Requests are queued while
 * holding the lock on session.queue and are then drained by processQueue. onPause rebuilds the
 * front of the queue, so that after resume the session reconnects, re-sends the GUID and
 * re-requests the banner before any other queued work.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.Context;

import jp.synotia.sdk.Noah;

@KeepName
public class NoahManager {
	public static final int RETRY_LIMIT = 3;

	/**
	 * Set by create and read by every static entry point; a later create replaces it along with
	 * its session and queue.
	 */
	private static NoahManager instance = null;
	Activity activity = null;
	private RequestQueue session = null;

	// コンストラクタ
	// ---------------------------------------------------------------------------------------------
	private NoahManager(Activity a) {
		super();
		activity = a;
		session = new RequestQueue(this);
	}

	// 生成
	public static void create(Activity activity) {
		instance = new NoahManager(activity);
	}

	// 制御
	// ---------------------------------------------------------------------------------------------
	private static boolean isUiAvailable() {
		// Callers must check instance for null first. The result is true only after setup has run
		// and while native code reports no UI activity launch.
		return instance.session.initialized.get()
				&& !native_isUIActivityLaunch();
	}

	// 一時停止
	static public void onPause(boolean lCheckLaunch) {
		if (instance == null) {
			return;
		}
		// lCheckLaunch picks the native check that can block the pause: true tests for a UI
		// activity launch, false tests for one finishing.
		if (!isUiReady(lCheckLaunch)) {
			return;
		}
		RequestQueue session = instance.session;
		synchronized (session.queue) {
			// pending is the paused flag, so repeated onPause calls do nothing until resume clears
			// it.
			if (!session.pending) {
				session.pending = true;
				// Before connect has set ready there is nothing to rebuild, so the pause only
				// marks pending and the SDK is not told.
				if (session.ready.get()) {
					// 待ち行列に追加
					do {
						// 進行中の要求があるなら
						NoahRequest req = session.current.get();
						// The in-flight request is reset and put back at the head so it runs again
						// after resume instead of being lost.
						if (req != null) {
							// 要求の圧縮
							req.reset();
							// 先頭に追加
							session.enqueueFirst(req);
							session.current.set(null);
						}
						// Connect の圧縮
						if (!session.queue.isEmpty()) {
							req = session.queue.getFirst();
							if (req.type == RequestType.Connect) {
								session.queue.removeFirst();
							}
						}
						// SetGUID の圧縮
						if (!session.queue.isEmpty()) {
							req = session.queue.getFirst();
							if (req.type == RequestType.SetGUID) {
								session.queue.removeFirst();
							}
						}
						// バナーの再要求
						if (session.banner != null) {
							session.banner.reset();
							session.enqueueFirst(session.banner);
						}
						// GUID の設定要求
						if (!StringUtils.isEmpty(session.guid)) {
							session.enqueueFirst(new SetGuidRequest(session.guid, session.requestDoneListener));
						}

						// セットアップ
						session.enqueueFirst(new ConnectRequest(session.manager.activity, session.appId,
								session.appSecret, session.appKey, session.requestDoneListener));

					} while (false);
					Noah.onPause();
				}
			}
		}
	}

	public static boolean isPaused() {
		if (instance != null) {
			// Read without taking the queue lock.
			return instance.session.pending;
		}
		return false;
	}

	// 再開
	static public void resume() {
		if (instance == null) {
			return;
		}
		// Unlike onPause, resume always uses the launch check.
		if (!isUiAvailable()) {
			return;
		}
		final RequestQueue session = instance.session;
		if (!session.initialized.get()) {
			return;
		}
		synchronized (session.queue) {
			// Clearing pending first lets processQueue run; here it runs while the queue lock is
			// still held.
			if (session.pending) {
				session.pending = false;
				if (session.ready.get()) {
					session.processQueue();
				}
			}
		}
	}

	/**
	 * Callers must check instance for null first.
	 */
	private static boolean isUiReady(boolean lCheckLaunch) {
		return instance.session.initialized.get()
				&& (lCheckLaunch ? !native_isUIActivityLaunch()
						: !native_isUIActivityIsFinishing());
	}

	// バナー表示
	// ---------------------------------------------------------------------------------------------
	@KeepName
	static public void showBanner(final int x, final int y, final int width,
			final int height) {
		if (instance == null) {
			return;
		}
		instance.session.showBanner(x, y, width, height);
	}

	// バナー非表示
	// ---------------------------------------------------------------------------------------------
	@KeepName
	static public void closeBanner() {
		if (instance == null) {
			return;
		}
		final RequestQueue session = instance.session;
		synchronized (session.queue) {
			// The request is queued under the lock and processed after the lock is released.
			session.enqueue(new CloseBannerRequest(
					session.bannerShownListener));
		}
		session.processQueue();
	}

	// バナーアクティビティ生成
	// ---------------------------------------------------------------------------------------------
	static native void native_onCloseBanner();

	@KeepName
	static public void createBanner(final Context view) {
		if (instance == null) {
			return;
		}
		final RequestQueue session = instance.session;
		synchronized (session.queue) {
			// ビューがあるなら
			if (view != null) {
				if (session.banner != null) {
					// The Context must be a UIActivity or the cast throws ClassCastException;
					// nothing happens when no banner exists.
					session.banner.attach((UIActivity)view);
				}
			}
		}
	}

	@KeepName
	static public boolean isBusy() {
		if (instance != null) {
			return instance.session.hasPending();
		}
		return false;
	}

	// 内部処理
	// ---------------------------------------------------------------------------------------------
	// セットアップ
	@KeepName
	static public void setup(String appId, String appSecret, String appKey,
			boolean debug) {
		if (instance == null) {
			return;
		}
		final RequestQueue session = instance.session;
		// These credentials feed every ConnectRequest built later, both by connect and by onPause;
		// initialized is set last.
		session.appId = appId;
		session.appSecret = appSecret;
		session.appKey = appKey;
		Noah.setDebugMode(debug);
		session.initialized.set(true);
	}

	// 接続開始
	@KeepName
	static public void connect() {
		if (instance == null) {
			return;
		}
		final RequestQueue session = instance.session;
		synchronized (session.queue) {
			// ready is set even when the method returns early below, so setGUID and onPause treat
			// the session as ready from now on.
			session.ready.set(true);
			// No ConnectRequest is queued if the SDK already reports a connection or the session
			// is not active.
			if (Noah.isConnect() || !session.isActive()) {
				return;
			}
			session.enqueue(new ConnectRequest(session.manager.activity,
					session.appId, session.appSecret, session.appKey,
					session.requestDoneListener));
		}
		session.processQueue();
	}

	@KeepName
	static public void setGUID(String guid) {
		if (instance == null) {
			return;
		}
		final RequestQueue session = instance.session;
		synchronized (session.queue) {
			if (!session.isActive()) {
				return;
			}
			// The GUID is stored even before ready so that onPause can re-send it, but it is only
			// queued once ready is set.
			session.guid = guid;
			if (!session.ready.get()) {
				return;
			}
			if (!StringUtils.isEmpty(session.guid)) {
				session.enqueue(new SetGuidRequest(session.guid,
						session.requestDoneListener));
			}
		}
		session.processQueue();
	}

	@KeepName
	static public boolean isConnect() {
		return Noah.isConnect();
	}

	@KeepName
	static public boolean enableOffer() {
		// Offers count as enabled only when the SDK is connected and its offer flag is set.
		return Noah.isConnect() && Noah.getOfferFlag();
	}

	@KeepName
	static public void openOffer(String userId) {
		if (instance == null) {
			return;
		}
		RequestQueue session = instance.session;
		// Unlike enableOffer, only the offer flag is checked here, not the connection.
		if (!Noah.getOfferFlag()) {
			return;
		}
		Activity top = MainActivity.getActivity();
		if (top == null) {
			return;
		}
		// Runs on the UI thread of the activity returned by MainActivity.getActivity(); nothing is
		// opened when that is null.
		top.runOnUiThread(new OfferIntentTask(session, userId));
	}

	@KeepName
	static public String getNoahID() {
		return Noah.getNoahID();
	}

	static private native boolean native_isUIActivityLaunch();

	static private native boolean native_isUIActivityIsFinishing();
}
