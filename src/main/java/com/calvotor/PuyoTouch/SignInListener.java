package com.calvotor.PuyoTouch;

/**
 * Told by GameHelper how a Play Games sign-in ended.
 */
interface SignInListener {
	void onSignInFailed2();

	void onSignInSucceeded2();
}
