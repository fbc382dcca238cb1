/*
 * Forwards the SDK's sign-in result code to native code unchanged.
 */
package com.calvotor.PuyoTouch;

import jp.synotia.sdk.NoahParty;

final class SigninListener implements NoahParty.OnSigninListener
{
	/**
	 * サインイン結果をネイティブ側に通知する
	 */
	@Override
	public final void onSignin(int code)
	{
		NoahPartyUtility.native_onSignin(code);
	}

}
