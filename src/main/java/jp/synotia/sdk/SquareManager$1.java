package jp.synotia.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * ログイン処理を行い、結果をメインスレッドでリスナに通知する。
 */
class SquareManager$1 implements Runnable
{
	final SquareManager manager;

	SquareManager$1(SquareManager m)
	{
		manager = m;
	}

	@Override
	public void run()
	{
		// The listener is read before login so a later change does not affect this result.
		NoahParty.OnSigninListener listener = manager.mOnSigninListener;
		SquareLoginManager loginManager = SquareLoginManager.getInstance(manager.mContext);
		int status = loginManager.login();
		// Login state is saved only on success.
		if (status == SquareManager.STATUS_SUCCESS)
		{
			loginManager.save();
		}
		if (listener != null)
		{
			(new Handler(Looper.getMainLooper())).post(new SquareManager$1$1(this, listener, status));
		}
	}
}
