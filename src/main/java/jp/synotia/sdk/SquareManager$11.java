package jp.synotia.sdk;

/**
 * Exchanges the code for tokens in the background and completes the login in onFinished.
 */
class SquareManager$11 extends SquareTask<Void>
{

	final SquareManager manager;
	final String code;
	final String redirectUri;
	final String verifyCode;
	final NoahParty.UriResultListener listener;

	SquareManager$11(SquareManager m, String c, String r, String v, NoahParty.UriResultListener l)
	{
		manager = m;
		code = c;
		redirectUri = r;
		verifyCode = v;
		listener = l;
	}

	@Override
	public Void doInBackGround()
	{
		SquareLoginManager loginManager = SquareLoginManager.getInstance(manager.mContext);
		int status = loginManager.requestTokensByAuthorizationCode(code, redirectUri);
		if (status != 0)
		{
			// A non-zero status from the token request is passed to onFinished together with this
			// message.
			fail(status, "Failed to authenticate.");
		}
		return null;
	}

	@Override
	public void onFinished(int status, Void data, String comment) 
	{
		switch (status)
		{
		case 0:
			// ログインの処理成功
			manager.mUserProfile = null;

			//ログイン済み状態にセットする
			SquarePref pref = manager.pref();
			pref.setShownTutorial(true);

			// 認証コードを記録する。
			SquareLoginManager loginManager = SquareLoginManager.getInstance(manager.mContext);
			// The verify code may be null when "v" was absent from the URI.
			loginManager.setVerifyCode(verifyCode);
			// Saved after the verify code is set, so the stored state includes it.
			loginManager.save();

			// チュートリアルフラグの取得
			SquareTutorial.getTutorialFlag(manager.mContext, new SquareManager$11$1(this, pref));
			break;

		default:
			// ログインの処理失敗
			SquareLog.e((new StringBuilder("openUri(auth) failed: ")).append(comment).toString());
			if (listener != null)
			{
				listener.onUriResult(2, status, null);
			}
			break;
		}
		
	}
}
