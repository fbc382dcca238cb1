package jp.synotia.sdk;

class SquareManager$9 implements OnFinishedListener<Void>
{

	final SquareManager manager;
	final SquareUserSetting setting;
	final NoahParty.OnRetriveDataListener listener;

	/**
	 * The setting is kept so the trimmed name that was sent can be copied into the cached profile.
	 */
	SquareManager$9(SquareManager m, SquareUserSetting squareusersetting, NoahParty.OnRetriveDataListener onretrivedatalistener)
	{
		manager = m;
		setting = squareusersetting;
		listener = onretrivedatalistener;
	}

	@Override
	public void onFinished(int status, Void data, String comment)
	{
		switch (status)
		{
		// On any non-zero status the cached nickname is left unchanged.
		default:
			SquareLog.e((new StringBuilder("setPartyNickName failed: ")).append(status).toString());
			break;

		case 0:
			if (manager.mUserProfile != null)
			{
				// Keeps the cached profile in step with the server without fetching it again.
				manager.mUserProfile.setNickName(setting.getName());
			}
			
			break;
		}
		if (listener != null)
		{
			listener.onRetrieve(status, null);
		}
	}
}
