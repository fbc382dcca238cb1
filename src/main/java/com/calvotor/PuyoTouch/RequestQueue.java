package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jp.synotia.sdk.Noah;

/**
 * A class to ensure linear access to SDK by queue
 */
final class RequestQueue
{
	/**
	 * The parent manager
	 */
	final NoahManager manager;

	/**
	 * 初期化パラメータが設定されるとtrueになる。
	 */
	AtomicBoolean initialized = null;

	/**
	 * paused; requests are held until resumed
	 */
	boolean pending = false;

	/**
	 * initialize parameters
	 */
	String appId = null;
	String appSecret = null;
	String appKey = null;

	/**
	 * guid
	 */
	String guid = null;
	/**
	 * Set by onReady. Until then setGuid stores the GUID without queueing it, and resumeIfPending
	 * does not process.
	 */
	AtomicBoolean ready = null;

	/**
	 * request queue
	 */
	@SuppressWarnings("rawtypes")
	LinkedList<NoahRequest> queue = new LinkedList<NoahRequest>();

	/**
	 * current request
	 */
	AtomicReference<NoahRequest> current = new AtomicReference<NoahRequest>(null);

	/**
	 * リクエストキュー自身が持つ、バナーリクエスト
	 */
	BannerRequest banner = null;

	/**
	 * {@link NoahRequest}からの終了通知を受けとり、キューを進める。
	 */
	RequestListener requestDoneListener = new ClearCurrentListener(this);

	private RequestListener closeBannerListener = new CloseBannerListener(this);

	/**
	 * バナーを閉じるリクエストの完了通知
	 */
	RequestListener bannerShownListener = new BannerShownListener(this);

	/**
	 * Constructs
	 * @param manager activator
	 */
	public RequestQueue(NoahManager manager)
	{
		this.manager = manager;
		initialized = new AtomicBoolean(false);
		ready = new AtomicBoolean(false);
	}

	/**
	 * バナー表示
	 */
	private void attachBanner(Context context)
	{
		synchronized(this.queue)
		{
			if(context != null && this.banner != null) this.banner.attach((UIActivity) context);
		}
	}

	/**
	 * GUIDを設定する。
	 */
	private void setGuid(String guid)
	{
		synchronized(this.queue)
		{
			// Queued for initialized and ready check; while paused it is held until resumed
			if(!this.initialized.get()) return;
			this.guid = guid;
			// Too early call due to initialization is on-going
			if(!ready.get()) return;
			// Only queue if this has valid value
			if(!StringUtils.isEmpty(this.guid))
			{
				this.enqueue(new SetGuidRequest(this.guid, this.requestDoneListener));
			}
		}
		this.processQueue();
	}

	/**
	 * パラメータセット
	 */
	private void initialize(String appId, String appSecret, String appKey, boolean debugMode)
	{
		this.appId = appId;
		this.appSecret = appSecret;
		this.appKey = appKey;
		Noah.setDebugMode(debugMode);

		initialized.set(true);
	}

	/**
	 * バナー広告を表示する
	 */
	private void queueBanner(int marginLeft, int marginTop, int width, int height)
	{
		this.enqueue(new BannerRequest(marginLeft, marginTop, width, height, this.closeBannerListener));
	}

	/**
	 * Showing offer wall
	 * @param offerKey key of offer
	 */
	private void showOffer(String offerKey)
	{
		if(Noah.getOfferFlag())
		{
			final Activity activity = MainActivity.getActivity();
			if(null != activity)
			{
				activity.runOnUiThread(new OfferIntentTask(this, offerKey));
			}
		}
	}

	/**
	 * 一時停止中かどうかを返す。
	 */
	private static boolean isPending(RequestQueue ticket)
	{
		return ticket.pending;
	}

	/**
	 * initialized
	 */
	private static AtomicBoolean isInitialized(RequestQueue ticket)
	{
		return ticket.initialized;
	}

	/**
	 * current request reference
	 */
	private static AtomicReference getCurrent(RequestQueue ticket)
	{
		return ticket.current;
	}

	/**
	 * Reset queue for pause
	 */
	private void resetQueue()
	{
		// Pausing moves everything back into the queue in this order: Connect, then SetGUID if a
		// GUID exists, then the banner, then the interrupted current request, then whatever was
		// queued. A Connect or SetGUID at the head is dropped first so it is not duplicated.
		synchronized(this.queue)
		{
			if(!this.pending)
			{
				// This flag prevents processQueue calls until resumed
				this.pending = true;
				// Only when this has been constructed
				if(this.ready.get())
				{
					// AtomicReferenceに格納された最新リクエスト
					NoahRequest currentRequest = this.current.get();

					if(currentRequest != null)
					{
						// The interrupted request is reset so it runs again from its initial
						// state.
						currentRequest.reset();
						// enqueue first
						this.enqueueFirst(currentRequest);
						// clear current
						this.current.set(null);
					}

					// Cleanup queue
					if(!this.queue.isEmpty())
					{
						if(this.queue.getFirst().type == RequestType.Connect) this.queue.removeFirst();
					}
					if(!this.queue.isEmpty())
					{
						if(this.queue.getFirst().type == RequestType.SetGUID) this.queue.removeFirst();
					}

					// Re-queue the banner
					if(this.banner != null)
					{
						this.banner.reset();
						this.enqueueFirst(this.banner);
					}

					// We must send GUID here
					if(!StringUtils.isEmpty(this.guid))
					{
						this.enqueueFirst(new SetGuidRequest(this.guid, this.requestDoneListener));
					}

					// Then send Connection process first
					this.enqueueFirst(new ConnectRequest(this.manager.activity, appId, appSecret, appKey,
							requestDoneListener));

					Noah.onPause();
				}
			}
		}
	}

	/**
	 * Remove reference to content banner
	 */
	private static BannerRequest clearBanner(RequestQueue ticket)
	{
		ticket.banner = null;
		return null;
	}

	/**
	 * Resume when paused
	 */
	private void resumeIfPending()
	{
		// Do nothing without initialization at all
		if(!this.initialized.get()) return;

		synchronized(this.queue)
		{
			// Do nothing if active
			if(!this.pending) return;

			// Set first, since error can occur later
			this.pending = false;

			//Just do nothing not ready
			if(!this.ready.get()) return;

			// Get queues processed if needed
			this.processQueue();
		}
	}

	/**
	 * Reference to content banner
	 */
	private static BannerRequest getBanner(RequestQueue ticket)
	{
		return ticket.banner;
	}

	/**
	 * 接続要求
	 */
	private void enqueueConnect()
	{
		this.enqueue(new ConnectRequest(this.manager.activity, this.appId, this.appSecret, this.appKey,
				this.requestDoneListener));
	}

	/**
	 * 先頭に接続要求を挿入する。
	 */
	private void enqueueConnectFirst()
	{
		this.enqueueFirst(new ConnectRequest(this.manager.activity, this.appId, this.appSecret, this.appKey,
				this.requestDoneListener));
	}

	/**
	 * guid
	 */
	private void enqueueGuid()
	{
		if(!StringUtils.isEmpty(this.guid)) this.enqueue(new SetGuidRequest(this.guid, this.requestDoneListener));
	}

	/**
	 * 先頭にguid設定リクエストを挿入
	 */
	private void enqueueGuidFirst()
	{
		if(!StringUtils.isEmpty(this.guid)) this.enqueueFirst(new SetGuidRequest(this.guid, this.requestDoneListener));
	}

	/**
	 * バナー広告を閉じる
	 */
	private void enqueueCloseBanner()
	{
		this.enqueue(new CloseBannerRequest(this.bannerShownListener));
	}

	/**
	 * 最新のリクエストの完了通知を受け取って、キューを進むのに使う。
	 */
	private void clearCurrent()
	{
		this.current.set(null);
		this.processQueue();
	}

	/**
	 * onReady
	 */
	private void onReady()
	{
		synchronized(this.queue)
		{
			this.ready.set(true);
			// Do not queue when connected
			if(Noah.isConnect()) return;
			// Abort when inactive
			if(!this.isActive()) return;
			// Then send Connection process first
			this.enqueue(new ConnectRequest(this.manager.activity, this.appId, this.appSecret, this.appKey,
					this.requestDoneListener));
		}
		this.processQueue();
	}

	/**
	 * Close banner safely
	 */
	private void closeBannerSafe()
	{
		synchronized(this.queue)
		{
			this.enqueue(new CloseBannerRequest(this.bannerShownListener));
		}
		this.processQueue();
	}

	/**
	 * リクエストをキューに追加(末尾)
	 */
	@SuppressWarnings("unchecked")
	final void enqueue(NoahRequest request)
	{
		synchronized(this.queue)
		{
			this.queue.add(request);
		}
	}

	final boolean isActive()
	{
		return this.initialized.get() && (!this.pending);
	}

	/**
	 * バナー広告を表示する
	 */
	@SuppressWarnings("unchecked")
	public final boolean showBanner(int marginLeft, int marginTop, int width, int height)
	{
		synchronized(this.queue)
		{
			// Only one banner can exist at a time. A new one is refused until CloseBannerListener
			// clears this field.
			if(this.banner != null) return false;

			// 広告を表示するためのリクエストを発行
			this.enqueue(new BannerRequest(marginLeft, marginTop, width, height, this.closeBannerListener));
			this.banner = (BannerRequest) this.queue.getLast();
		}
		this.processQueue();
		return true;
	}

	/**
	 * キューを次に進める。
	 */
	final void processQueue()
	{
		try
		{
			synchronized(this.queue)
			{
				// Held until resumed
				if(this.pending) return;
				// リクエストがあるか
				if(!this.queue.isEmpty())
				{
					// 実行中のリクエストがない場合、先頭のリクエストを実行する
					if(this.current.compareAndSet(null, this.queue.getFirst()))
					{
						this.queue.removeFirst();
						this.current.get().start();
						// バナーリクエストは完了を待たずに次へ進む
						if(this.current.get().type == RequestType.Banner)
						{
							this.current.set(null);
							this.processQueue();
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			this.current.set(null);
			this.processQueue();
		}
	}

	/**
	 * リクエストをキューの先頭に追加
	 * @param request 追加リクエスト
	 */
	@SuppressWarnings("unchecked")
	final void enqueueFirst(NoahRequest request)
	{
		synchronized(this.queue)
		{
			// 渡されたリクエストを先頭に加える
			this.queue.addFirst(request);
		}
	}

	/**
	 * 待機中または実行中のリクエストがあるかどうかを返す。
	 */
	public final boolean hasPending()
	{
		synchronized(this.queue)
		{
			return !this.queue.isEmpty() || this.current.get() != null;
		}
	}

}
