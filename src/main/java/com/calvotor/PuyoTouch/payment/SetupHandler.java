/*
 * Second step of start(): when the helper's setup finishes, this either records the failure code
 * on the owner or starts the inventory query for the owner's product IDs, which QueryHandler
 * answers.
 */
package com.calvotor.PuyoTouch.payment;

import com.calvotor.PuyoTouch.payment.util.IabResult;
import com.calvotor.PuyoTouch.payment.util.SetupFinishedListener;

final class SetupHandler implements SetupFinishedListener {
	final SKProductsRequest owner;

	SetupHandler(SKProductsRequest request) {
		this.owner = request;
	}
	
	@Override
	public final void onSetupFinished(IabResult result) {
        if (result.isFailure()) {
        	owner.fail(result.getResponse());
		} else {
			// 商品情報の問い合わせ開始
			owner.iabHelper.queryInventoryAsync(true, owner.productIdentifiers, owner.inventoryListener);
        }
    }
}
