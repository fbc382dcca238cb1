package jp.synotia.sdk;

/**
 * Saves the tutorial flags and then reports the login as successful.
 */
class SquareManager$11$1 implements OnFinishedListener<SquareTutorial>
{

	final SquareManager$11 outer;
	final SquarePref pref;

	SquareManager$11$1(SquareManager$11 outer, SquarePref pref)
	{
		this.outer = outer;
		this.pref = pref;
	}

	@Override
	public void onFinished(int status, SquareTutorial data, String comment)
	{
		// On failure the flags are left unchanged, but the login is still reported as successful.
		if (status == 0)
		{
			// チュートリアルフラグの保存
			pref.setShownGuidePlaza(data.isShownGuidePlaza());
			pref.setShownGuidePlazaList(data.isShownGuidePlazaList());
			pref.setShownGuideFriend(data.isShownGuideFriend());
			pref.setRegisteredName(data.isRegisteredName());
		}
		if (outer.listener != null)
		{
			// 2 is URI_TYPE_AUTH; status is always 0 because the login itself has already
			// succeeded.
			outer.listener.onUriResult(2, 0, null);
		}
	}
}
