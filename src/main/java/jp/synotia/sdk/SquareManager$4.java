package jp.synotia.sdk;

import android.content.Context;

/**
 * ゲームユーザIDをサーバーに送信する。
 */
class SquareManager$4 implements Runnable
{
	final jp.synotia.sdk.SquareManager manager;
	final Context context;
	final String guid;
	final String gameUserName;

	SquareManager$4(jp.synotia.sdk.SquareManager squaremanager, Context acontext, String guid, String gameUserName)
	{
		manager = squaremanager;
		context = acontext;
		this.guid = guid;
		this.gameUserName = gameUserName;
	}

	@Override
	public void run()
	{
		// Network errors are logged and swallowed, so no caller learns whether the send worked.
		try
		{
			SquareNetwork squarenetwork = SquareNetwork.getInstance(context);
			squarenetwork.setUserGameSetting(guid, gameUserName);
		} catch (Exception e)
		{
			SquareLog.e(false, e.getMessage(), e);
		}
	}
}
