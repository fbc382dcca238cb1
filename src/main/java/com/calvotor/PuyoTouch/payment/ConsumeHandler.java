/*
 * Handles the end of consuming a purchase: failure marks the owner failed with the result's
 * response code, and success pauses briefly, then restarts the owner's setup and inventory query
 * with its stored public key.
 */
package com.calvotor.PuyoTouch.payment;

import com.calvotor.PuyoTouch.payment.util.ConsumeFinishedListener;
import com.calvotor.PuyoTouch.payment.util.IabResult;

final class ConsumeHandler implements ConsumeFinishedListener {
	final SKProductsRequest owner;

	ConsumeHandler(SKProductsRequest request) {
		this.owner = request;
	}
	
	// 購入アイテム消費手続き終了時のコールバック
	@Override
	public final void onConsumeFinished(IabResult result) {
    	String msg;
        msg = "<Java> 購入アイテム消費手続き完了通知のコールバック, result:" + result;

        if (result.isFailure()) {
        	owner.fail(result.getResponse());
        } else {
        	// Consumeの後、少し時間をおいてから start() を呼び出す
        	try {
				Thread.sleep(500L);
			} catch (Exception e) {}
			// GooglePlayからのプロダクト商品の取得準備。
        	// プロダクト商品の問い合わせ取得処理をstart(mPublicKey)で実行
			owner.start(owner.publicKey);
		}
	}
}
