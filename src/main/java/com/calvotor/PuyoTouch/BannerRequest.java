package com.calvotor.PuyoTouch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.synotia.sdk.Noah;

/**
 * 広告を表示するためのリクエスト
 */
final class BannerRequest extends NoahRequest implements Noah.OnBannerListener, Noah.OnBannerViewListener
{
	private UIActivity activity = null;
	private LinearLayout bannerContainer = null;
	private int marginLeft = 0;
	private int marginTop = 0;
	private int width = 0;
	private int height = 0;
	// set by whichever of attach and start comes first; the second one shows the banner
	private AtomicBoolean shown = new AtomicBoolean(false);
	// set when the banner is being closed
	private AtomicBoolean lock = new AtomicBoolean(false);
	// Flag when this is listening global listeners
	private boolean listening = false;

	/**
	 * コンストラクタ、バナーを表示するのに必要な情報をセットする。
	 */
	public BannerRequest(int marginLeft, int marginTop, int width, int height, RequestListener listener)
	{
		super(RequestType.Banner, listener);

		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
		this.width = width;
		this.height = height;
	}

	/**
	 * 現在のActivityにもう一度コンテナを追加する
	 */
	private void reattach()
	{
		this.attach(this.activity);
	}

	/**
	 * 取得済みのバナーを表示する。表示できない場合は完了する。
	 */
	private void showBanner()
	{
		// While paused nothing is shown. The request stays open so it can be shown after resuming.
		if(!NoahManager.isPaused())
		{
			synchronized(this.lock)
			{
				View banner;
				// If the request is closing, has no banner ready, or has no container, the request
				// is finished instead of being left waiting.
				if(this.lock.get() == false && (banner = Noah.getBanner(100)) != null && this.bannerContainer != null)
				{
					this.bannerContainer.removeAllViews();
					this.bannerContainer.addView(banner);
				}
				else execute();
			}
		}

	}

	/**
	 * 指定のActivityにバナーのコンテナを追加する
	 */
	public final void attach(UIActivity activity)
	{
		// create content container
		try
		{
			// Repeated attaches to the same activity reuse the container, so no second view is
			// added.
			if(this.activity != activity)
			{
				this.activity = activity;
				bannerContainer = new LinearLayout(this.activity);
				bannerContainer.setOrientation(LinearLayout.VERTICAL);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.width, this.height);
				layoutParams.setMargins(this.marginLeft, this.marginTop, 0, 0);
				bannerContainer.setLayoutParams(layoutParams);
				bannerContainer.removeAllViews();
				this.activity.AddView(bannerContainer);

			}
		}
		catch(Exception e)
		{
			// A failed container setup leaves it null, so showBanner will finish the request.
			this.bannerContainer = null;
		}
		if(this.shown.getAndSet(true))
		{
			this.showBanner();
		}
	}

	/**
	 * リセット処理
	 */
	@Override
	public final void reset()
	{
		super.reset();
		// This lets start register the SDK listeners again after a pause.
		this.listening = false;
	}

	/**
	 * リスナを解除し、バナーのコンテナを取り除いて完了する。
	 */
	@Override
	protected final synchronized void execute()
	{
		// The SDK listeners are global. They are cleared first so no later callback reaches a
		// request that has finished.
		Noah.setOnBannerListener(null);
		Noah.setOnBannerViewListener(null);
		if(activity != null && bannerContainer != null)
		{
			activity.RemoveView(this.bannerContainer);
			activity = null;
			bannerContainer = null;
		}
		this.complete();
	}

	/**
	 * リクエスト開始
	 */
	@Override
	public final void start()
	{
		// If this is listening global listeners, we can't start new request for event handling
		if(!this.listening)
		{
			// Set flag as listening
			this.listening = true;
			// Register global listeners
			Noah.setOnBannerListener(this);
			Noah.setOnBannerViewListener(this);
			Noah.setBannerEffect(400);
			// The banner is shown here only if attach has already run.
			if(this.shown.getAndSet(true)) this.showBanner();
		}
	}

	/**
	 * Safe banner close
	 */
	public final void closeBanner()
	{
		synchronized(this.lock)
		{
			// set banner lock
			this.lock.set(true);
			// then really close banner
			if(bannerContainer != null) activity.runOnUiThread(new CloseBannerTask(this));
		}
	}

	/**
	 * バナーの状態通知
	 */
	@Override
	public final void onBanner(int status)
	{
		switch(status)
		{
		// Status codes 800, 901 and any code not listed end the request. 900 records success and
		// keeps the banner open. 902 and 904 are ignored.
		case 800:
			this.status = status;
			this.execute();
			break;

		case 900:
			this.status = status;
			break;

		case 901:
			this.status = status;
			this.execute();
			break;

		case 902:
		case 904:
			break;

		case 903:
			// Code 903 ends the request only when not paused. While paused, only the view is
			// cleared, so the request can be shown again after resuming.
			if(!NoahManager.isPaused())
			{
				this.execute();
			}
			else
			{
				// remove content
				if(bannerContainer != null) bannerContainer.removeAllViews();
			}
			break;

		default:
			// We can't advance in this condition, so execute
			this.status = status;
			this.execute();
			break;
		}
	}

	/**
	 * バナービューが取得できたとき
	 */
	@Override
	public final void onBannerView(int status, View view)
	{
		switch(status)
		{
		case 800:
			this.status = status;
			this.execute();
			break;

		case 900:
			// show the received banner view
			if(bannerContainer != null)
			{
				bannerContainer.removeAllViews();
				bannerContainer.addView(view);
			}
			this.status = status;
			break;

		case 901:
			this.status = status;
			this.execute();
			break;

		case 902:
		case 904:
			break;

		case 903:
			if(!NoahManager.isPaused())
			{
				this.execute();
			}
			else
			{
				// remove content
				if(bannerContainer != null) bannerContainer.removeAllViews();
			}
			break;

		default:
			this.status = status;
			this.execute();
			break;
		}
	}

}
