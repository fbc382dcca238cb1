/*
 * Runs in-app billing as a polled state machine. Each operation resets purchaseState to idle,
 * starts asynchronous work through IabHelper and returns at once; the handler callbacks later set
 * success or call fail() with an error code. The expected order is initWithProductIdentifiers(),
 * then start(publicKey), which sets up the helper and queries the inventory, then
 * launchPurchaseFlow() or requestConsume(), both of which need that inventory. Callers poll
 * isFinished(), isSuccess() and getErrorCode(), and release() disposes the helper.
 */
package com.calvotor.PuyoTouch.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvotor.PuyoTouch.AppInfo;
import com.calvotor.PuyoTouch.KeepName;
import com.calvotor.PuyoTouch.payment.util.ConsumeFinishedListener;
import com.calvotor.PuyoTouch.payment.util.IabHelper;
import com.calvotor.PuyoTouch.payment.util.Inventory;
import com.calvotor.PuyoTouch.payment.util.Purchase;
import com.calvotor.PuyoTouch.payment.util.PurchaseFinishedListener;
import com.calvotor.PuyoTouch.payment.util.QueryInventoryFinishedListener;

import java.util.List;

@KeepName
public class SKProductsRequest {

    /**
     * Must be an Activity: isConnected(), launchPurchaseFlow() and requestConsume() cast it, and
     * start() hands it to IabHelper.
     */
    private Context context;	// アプリ本体のActivityのContext

	//-------------------------------------------------------------------------
	public static final int STATE_IDLE = 0;
	public static final int STATE_SUCCESS = 1;
	public static final int STATE_FAILED = 2;
	/**
	 * Package-private so the handler classes can set it; it moves from STATE_IDLE to STATE_SUCCESS
	 * or STATE_FAILED for each operation.
	 */
	int purchaseState;	// 商品購入のステート
    /**
     * Holds either one of the negative ERROR_ constants below or the nonzero response code of a
     * failed IabResult, and 0 after a reset.
     */
    private int errorCode;  // エラーコード

	//-------------------------------------------------------------------------
	// エラーコード
	public static final int ERROR_NO_PRODUCTS = -2001;	// 商品情報が無い
	public static final int ERROR_INIT_FAILED = -2002;	// IabHelper初期化時の例外エラー
	public static final int ERROR_SETUP_FAILED = -2003;	// IabHelperの初期化要求時の例外エラー
	public static final int ERROR_NOT_READY_PURCHASE = -2004;	// 商品購入処理を開始できる状態に無い
	public static final int ERROR_PURCHASE_FAILED = -2005;	// 商品購入処理の開始要求で例外発生
	public static final int ERROR_NOT_READY_CONSUME = -2006;	// 商品消費処理を開始できる状態に無い
	public static final int ERROR_NO_PURCHASE = -2007;			// 商品情報が無い
	public static final int ERROR_CONSUME_FAILED = -2008;	// 商品消費処理の開始要求で例外発生


	//-------------------------------------------------------------------------
	/* コンストラクタ */
    @KeepName
	public SKProductsRequest(Context c) {
    	String msg;
    	msg = LOG_PREFIX + "SKProductsRequest()   ctx:" + c;

    	// Nothing is connected yet; only start() creates the helper, so purchase and consume calls
    	// fail as not ready until then.
    	publicKey = null;

        context = c;

        iabHelper = null;
        productIdentifiers = null;
        inventory = null;

        purchaseState = STATE_IDLE;
        errorCode = 0;

        // Debug logを出力するかどうかをIabHelperに設定
    	msg = LOG_PREFIX + "SKProductsRequest()   IabHelperのデバッグログ出力設定：" + AppInfo.isSandboxMode();
    	IabHelper.enableDebugLogging(AppInfo.isSandboxMode());
    }

	//-----------------------------------------------------------------------------
	private void resetState() {
		// Each operation calls this first, so isFinished() reads false until that operation's
		// result or failure is recorded.
		purchaseState = STATE_IDLE;
		errorCode = 0;
	}

	//-----------------------------------------------------------------------------
	/* 購入処理に失敗した場合の処理 */
	public final void fail(int code) {
		// Called from this class and from every handler; nothing checks the current state, so a
		// later fail() or success overwrites it.
		purchaseState = STATE_FAILED;
		errorCode = code;
	}

	//-----------------------------------------------------------------------------
	/* 購入処理時に呼び出す onActivityResult()用ハンドラ */
	public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false when no helper exists, as before start() or after release().
		return iabHelper != null ? iabHelper.handleActivityResult(requestCode, resultCode, data) : false;		
	}


    //=========================================================================
    // Public API群
    //-----------------------------------------------------------------------------
    /* 購入処理をキャンセル(停止)して処理をリリースする */
	@KeepName
    public void cancel() {
    	// Leaves purchaseState and errorCode unchanged; only the helper is released.
    	release();
    }

	//-----------------------------------------------------------------------------
	/* エラーコードを取得 */
	@KeepName
	public int getErrorCode() {
		return errorCode;
	}

	//-----------------------------------------------------------------------------
	/* 購入情報を取得(Inventory) */
	@KeepName
	public Inventory getInventory() {
		return inventory;
	}

	//-----------------------------------------------------------------------------
	/* inventoryから最初の購入情報を取得する */
	@KeepName
	public Purchase getPurchase() {
		Purchase p;
		// Takes index 0 of getAllPurchases(), or null when there is no inventory or it holds no
		// purchases.
		p = (inventory != null && inventory.getAllPurchases().size() != 0) ?
				(Purchase)inventory.getAllPurchases().get(0) : 
				null;

		return p;
	}

	//-----------------------------------------------------------------------------
	/* 商品の購入処理状態を取得する */
	@KeepName
	public int getPurchaseState() {
		return purchaseState;
	}

	//-----------------------------------------------------------------------------
	/* 購入情報を持っているかどうか */
	@KeepName
	public boolean hasPurchase() {
		return (inventory != null && inventory.getAllPurchases().size() != 0);
	}

	//-----------------------------------------------------------------------------
	/* 商品IDリストを設定して初期化 */
	@KeepName
	public void initWithProductIdentifiers(List productIdentifiers) {
		// Stored as given; start() reads it and fails with ERROR_NO_PRODUCTS when it is null or
		// empty.
		this.productIdentifiers = productIdentifiers;
	}

	//-----------------------------------------------------------------------------
	/* ネットワーク接続状態チェック */
	@KeepName
	public boolean isConnected() {
		// Stays false when context is null, the service is unavailable, or there is no active
		// network.
		boolean result = false;
		if(context != null){
			ConnectivityManager connectMgr;
			connectMgr = (ConnectivityManager)((Activity)context).getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectMgr == null) {
            	result = false;
            } else {
            	NetworkInfo info = connectMgr.getActiveNetworkInfo();
            	result = (info == null ? false : info.isConnected());
            }
		}
		return result;
	}

	//-----------------------------------------------------------------------------
	/* 購入処理が終了(想定している成功or失敗)したかどうか */
	@KeepName
	public boolean isFinished() {
		return purchaseState != STATE_IDLE;
	}

	//-----------------------------------------------------------------------------
	/* 購入処理が成功したかどうか */
	@KeepName
	public boolean isSuccess() {
		return purchaseState == STATE_SUCCESS;
	}

	//-----------------------------------------------------------------------------
	/* 購入処理を開始する */
	@KeepName
	public void launchPurchaseFlow(String sku, int requestCode) {
    	String msg;
    	// After a successful launch the state stays idle; PurchaseHandler sets the outcome when
    	// the purchase listener is called.
    	resetState();

        // A non-null inventory means a query succeeded, so start() must have completed first.
        if(!(context != null && inventory != null && iabHelper != null)) {
        	fail(ERROR_NOT_READY_PURCHASE);	// 購入処理を開始できる状態に無い
        } else {
    		msg = LOG_PREFIX + "購入手続き開始: "+" sku:"+sku+", requestCode:"+requestCode;

        	try {
        		iabHelper.launchPurchaseFlow((Activity)context, sku, requestCode, purchaseListener);
			} catch (Exception e) {
	        	fail(ERROR_PURCHASE_FAILED);
	        	msg = LOG_PREFIX + "m_paymentIabHelper.launchPurchaseFlow() Exception !, msg:" + e.getMessage();
	    	}
        }
    }

	//-----------------------------------------------------------------------------
	/* 内部で持っている関連モジュールを解放 */
    @KeepName
    public void release() {
    	try {
        	// iabHelper is cleared even when dispose() throws, so later calls see no helper and
        	// fail as not ready.
        	if (iabHelper != null) iabHelper.dispose();
        } catch (Exception e) {
        	String msg = "release() Exception：" + e.getLocalizedMessage();
        }
    	iabHelper = null;
    }
    
	//-----------------------------------------------------------------------------
	/* 購入済みの商品のアイテム消費要求を行う */
	@KeepName
	public void requestConsume(String sku) {
		resetState();

		// Readiness is checked before the lookup, so ERROR_NOT_READY_CONSUME takes precedence over
		// ERROR_NO_PURCHASE.
		if (iabHelper == null || inventory == null || context == null) {
			fail(ERROR_NOT_READY_CONSUME);
			return;
		}

		Purchase purchase;
		// Only purchases already in the inventory, from the query or added by PurchaseHandler, can
		// be consumed.
		purchase = inventory.getPurchase(sku);
		// On success the consume is posted to the UI thread and this returns with the state still
		// idle; ConsumeHandler records the outcome.
		if (purchase == null) {
			fail(ERROR_NO_PURCHASE);
		} else {
			((Activity)context).runOnUiThread(new ConsumeTask(this, purchase));
		}
	}

		
	//-----------------------------------------------------------------------------
	/* 処理開始 */
    @KeepName
	public void start(String pKey) {
    	// Stored before the checks so ConsumeHandler can rerun start() with the same key after a
    	// consume.
    	publicKey = pKey;
    	resetState();

    	// 購入する商品IDが1つも無い場合エラー
		if (productIdentifiers == null || productIdentifiers.size() == 0) {
			
			// 未登録のプロダクトIDを要求
			fail(ERROR_NO_PRODUCTS);
			return;
		}

        Context smap;
		smap = context;

		// IabHelper生成
    	String msg;
    	msg = LOG_PREFIX + "商品情報取得開始  (IabHelper の初期化)  m_native_activity_smap："+smap;
    	
    	try {
    		// Each run of start(), including the rerun after a consume, assigns a fresh helper
    		// here.
    		iabHelper = new IabHelper(smap, publicKey);
    	} catch (Exception e) {
    		msg = LOG_PREFIX + "商品情報取得開始  (IabHelper の初期化) 失敗："+e.getLocalizedMessage();

    		// Cleared so that handleActivityResult() and the ready checks treat the request as
    		// having no helper.
    		iabHelper = null;
    		fail(ERROR_INIT_FAILED);
    		return;
    	}
        // on startSetup.
        try {        	
        	// Setup continues asynchronously: SetupHandler queries the inventory, and QueryHandler
        	// then sets success or failure.
        	iabHelper.startSetup(new SetupHandler(this));
        } catch (Exception e) {
        	fail(ERROR_SETUP_FAILED);
        	msg = "m_paymentIabHelper.startSetup() Exception："+e.getLocalizedMessage();
        }
	}

	//-----------------------------------------------------------------------------
	// ハンドラ
	// Universal Billing(in-app billing)
	// m_paymentIabHelper.queryInventoryAsyncのリスナ
	QueryInventoryFinishedListener inventoryListener;
	// m_paymentIabHelper.launchPurchaseFlowのリスナ
	PurchaseFinishedListener purchaseListener;
	// m_paymentIabHelper.consumeAsyncのリスナ
	ConsumeFinishedListener consumeListener;

	// IabHelperに渡す値
	List productIdentifiers;
	String publicKey;
	// 商品情報
	Inventory inventory;
	// Billing：lib側の管理
	IabHelper iabHelper;

	private static final String LOG_PREFIX = "<Java> ";	// ログプレフィックス

	private static final boolean DEBUG_LOG = false;

	{
		//  初期化
        inventoryListener = new QueryHandler(this);  // inventoryListenerハンドラの生成
        purchaseListener = new PurchaseHandler(this);   // purchaseListenerハンドラの生成
        consumeListener = new ConsumeHandler(this); // consumeListenerハンドラの生成   
	}
}
