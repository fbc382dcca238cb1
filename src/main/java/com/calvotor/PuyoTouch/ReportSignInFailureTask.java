package com.calvotor.PuyoTouch;

/**
 * Posted by PlayGameService.onStart when no connection is attempted: reports the sign-in as failed.
 */
final class ReportSignInFailureTask implements Runnable {
	final GameHelper helper;

	ReportSignInFailureTask(GameHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.notifyListener(false);
	}
}
