package jp.synotia.sdk;

/**
 * Hands the cached profile to the listener on the main thread.
 */
class SquareManager$5 implements Runnable
{
	final jp.synotia.sdk.SquareManager manager;
	final jp.synotia.sdk.SquareUserProfile profile;
	final NoahParty.OnRetriveDataListener listener;

	SquareManager$5(jp.synotia.sdk.SquareManager squaremanager, jp.synotia.sdk.SquareUserProfile squareuserprofile,
			NoahParty.OnRetriveDataListener onretrivedatalistener)
	{
		manager = squaremanager;
		profile = squareuserprofile;
		listener = onretrivedatalistener;
	}

	
	@Override
	public void run()
	{ 
		String verifyCode = SquareLoginManager.getInstance(manager.mContext).getVerifyCode();
		// Uses the profile captured when posted, even if the cache has changed since.
		NoahPartyUserProfile f = new NoahPartyUserProfile(profile, manager.pref(), verifyCode);
		listener.onRetrieve(0, f);
	}

}
