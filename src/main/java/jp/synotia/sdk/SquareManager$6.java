package jp.synotia.sdk;

/**
 * Caches the fetched profile and passes it to the listener.
 */
class SquareManager$6 implements OnFinishedListener<SquareUserProfile>
{

	final SquareManager manager;
	final NoahParty.OnRetriveDataListener listener;

	SquareManager$6(SquareManager m, NoahParty.OnRetriveDataListener onretrivedatalistener)
	{
		manager = m;
		listener = onretrivedatalistener;
	}

	@Override
	public void onFinished(int status, SquareUserProfile data, String comment)
	{
		switch (status)
		{
		case 0:
			// The profile is cached only on success, so a failed fetch leaves the cache empty.
			manager.mUserProfile = data;
			String verifyCode = SquareLoginManager.getInstance(manager.mContext).getVerifyCode();
			NoahPartyUserProfile f = new NoahPartyUserProfile(manager.mUserProfile, manager.pref(), verifyCode);
			listener.onRetrieve(SquareManager.STATUS_SUCCESS, f);
			break;

		default:
			SquareLog.e(comment);
			// On error the listener receives a null profile.
			listener.onRetrieve(status, null);
			break;
		}
	}
}
