package jp.synotia.sdk;

/**
 * Reports the result of sending the terms agreement.
 */
class SquareManager$8 implements OnFinishedListener<Void>
{
	final SquareManager manager;
	final NoahParty.OnRetriveDataListener listener;

	SquareManager$8(SquareManager m,  NoahParty.OnRetriveDataListener onretrivedatalistener)
	{
		manager = m;
		listener = onretrivedatalistener;
	}

	@Override
	public void onFinished(int status, Void data, String comment)
	{
		switch (status)
		{
		case 0:
			// The cache is updated only when a profile is already loaded; if not, the next fetch
			// brings the server state.
			if (manager.mUserProfile != null)
			{
				manager.mUserProfile.agreeAgreement();
			}
			break;

		default:
			SquareLog.e((new StringBuilder("agreeToTerms failed: ")).append(status).toString());
			break;
		}
		if (listener != null)
		{
			listener.onRetrieve(status, null);
		}
	}
}
