package jp.synotia.sdk;

/**
 * ログアウトして、ログイン状態を保存する。
 */
class SquareManager$2 implements Runnable
{
	/**
	 * Logs out on the worker thread; no listener is notified.
	 */
	final SquareManager manager;

	SquareManager$2(SquareManager m)
	{
		manager = m;
	}

	@Override
	public void run()
	{
		SquareLoginManager squareloginmanager = SquareLoginManager.getInstance(manager.mContext);
		squareloginmanager.logout();
		// Saving after logout persists the logged-out state.
		squareloginmanager.save();
	}
}
