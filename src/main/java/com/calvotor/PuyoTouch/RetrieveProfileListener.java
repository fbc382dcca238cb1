/*
 * Receives profile data from the SDK, casts it to NoahPartyUserProfile and passes it with the
 * result code to native code; data of another type throws ClassCastException.
 */
package com.calvotor.PuyoTouch;

import jp.synotia.sdk.NoahParty;
import jp.synotia.sdk.NoahPartyUserProfile;

final class RetrieveProfileListener implements NoahParty.OnRetriveDataListener
{
	private static void logProfile(int code, NoahPartyUserProfile profile)
	{
		NoahPartyUtility.native_onRetrieveProfile(code, profile);
	}

	@Override
	public final void onRetrieve(int code, Object data)
	{
		final NoahPartyUserProfile profile = (NoahPartyUserProfile) data;
		logProfile(code, profile);
	}

}
