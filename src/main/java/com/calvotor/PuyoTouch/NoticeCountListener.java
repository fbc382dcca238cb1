/*
 * Receives notice-count data from the SDK, casts it to Integer and forwards it with the result
 * code to native code.
 */
package com.calvotor.PuyoTouch;

import jp.synotia.sdk.NoahParty;

final class NoticeCountListener implements NoahParty.OnRetriveDataListener
{
	private static void logNoticeCount(int code, Integer noticeCount)
	{
		NoahPartyUtility.native_onRetrieveNoticeCount(code, noticeCount);
	}

	@Override
	public final void onRetrieve(int code, Object data)
	{
		final Integer noticeCount = (Integer) data;
		logNoticeCount(code, noticeCount);
	}

}
