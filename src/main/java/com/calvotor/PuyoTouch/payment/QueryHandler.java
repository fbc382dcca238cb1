/*
 * Receives the result of the inventory query that SetupHandler starts; on success it replaces the
 * owner's inventory, which launchPurchaseFlow() and requestConsume() require, and marks the
 * request successful, and on failure it records the response code.
 */
package com.calvotor.PuyoTouch.payment;

import com.calvotor.PuyoTouch.payment.util.IabResult;
import com.calvotor.PuyoTouch.payment.util.Inventory;
import com.calvotor.PuyoTouch.payment.util.QueryInventoryFinishedListener;

final class QueryHandler implements QueryInventoryFinishedListener {
	final SKProductsRequest owner;

	QueryHandler(SKProductsRequest request) {
		this.owner = request;
	}
	
	@Override
	public final void onQueryFinished(IabResult result, Inventory inv) {
		String msg;
		msg = "<Java> 商品詳細の問い合わせ完了："+result;

		if (result.isFailure()) {
			owner.fail(result.getResponse());
		} else {
			owner.inventory = inv;
			owner.purchaseState = SKProductsRequest.STATE_SUCCESS;
		}
	}
}
