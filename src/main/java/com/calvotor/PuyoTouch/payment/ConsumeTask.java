/*
 * Runnable that starts an asynchronous consume of one purchase; requestConsume() posts it to the
 * UI thread, and the owner's ConsumeHandler receives the outcome.
 */
package com.calvotor.PuyoTouch.payment;

import com.calvotor.PuyoTouch.payment.util.Purchase;

final class ConsumeTask implements Runnable {
	final SKProductsRequest owner;
	final Purchase purchase;

	ConsumeTask(SKProductsRequest request, Purchase purchase) {
		this.owner = request;
		this.purchase = purchase;
	}

	@Override
	public final void run() {
		try {
			owner.iabHelper.consumeAsync(purchase, owner.consumeListener);
		} catch (Exception e) {
			// Without this the owner would stay idle, since otherwise only the listener moves its
			// state.
			owner.fail(SKProductsRequest.ERROR_CONSUME_FAILED);
			String msg;
			msg = "<Java> requestConsume() Exception !, msg:" + e.getMessage();
		}
	}
}
