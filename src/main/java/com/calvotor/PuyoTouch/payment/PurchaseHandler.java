/*
 * Receives the outcome of a purchase flow started by launchPurchaseFlow(). A failure records the
 * result's response code on the owner. A success adds the purchase to the owner's inventory and
 * marks the request successful, which isFinished() and isSuccess() then report to a polling
 * caller.
 */
package com.calvotor.PuyoTouch.payment;

import com.calvotor.PuyoTouch.payment.util.IabResult;
import com.calvotor.PuyoTouch.payment.util.Purchase;
import com.calvotor.PuyoTouch.payment.util.PurchaseFinishedListener;

final class PurchaseHandler implements PurchaseFinishedListener {
	final SKProductsRequest owner;

	PurchaseHandler(SKProductsRequest request) {
		this.owner = request;
	}
	
	// 商品購入完了通知のコールバック	
	@Override
	public final void onPurchaseFinished(IabResult result, Purchase purchase) {
    	String msg;
    	msg = "<Java> 商品購入完了通知のコールバック: "+result+", purchase: "+purchase;

		if (result.isFailure()) {
			owner.fail(result.getResponse());
		} else {
			// 購入情報のログ文字列
			msg = "<Java>           mItemType: "+purchase.getItemType();
			msg = "<Java>            mOrderId: "+purchase.getOrderId();
			msg = "<Java>        mPackageName: "+purchase.getPackageName();
			msg = "<Java>                mSku: "+purchase.getSku();
			msg = "<Java>       mPurchaseTime: "+purchase.getPurchaseTime();
			msg = "<Java>      mPurchaseState: "+purchase.getPurchaseState();
			msg = "<Java>   mDeveloperPayload: "+purchase.getDeveloperPayload();
			msg = "<Java>              mToken: "+purchase.getToken();
			msg = "<Java>       mOriginalJson: "+purchase.getOriginalJson();
			msg = "<Java>          mSignature: "+purchase.getSignature();

			// getPurchase()にも返せるように、購入情報をセットする
			if (owner.inventory != null) owner.inventory.addPurchase(purchase);
			owner.purchaseState = SKProductsRequest.STATE_SUCCESS;
		}
	}
}
