package com.calvotor.PuyoTouch;

/**
 * Why a Play Games sign-in failed: the service's error code and the resolution's activity result.
 */
final class SignInFailureReason {
	final int serviceErrorCode;
	final int activityResultCode;

	SignInFailureReason(int serviceErrorCode, int activityResultCode) {
		this.serviceErrorCode = serviceErrorCode;
		this.activityResultCode = activityResultCode;
	}

	int getServiceErrorCode() {
		return serviceErrorCode;
	}

	int getActivityResultCode() {
		return activityResultCode;
	}
}
