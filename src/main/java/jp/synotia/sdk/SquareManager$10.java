package jp.synotia.sdk;

/**
 * Reports the friend-invite result as URI type 1 for both success and failure.
 */
class SquareManager$10 implements OnFinishedListener<Void>
{
	final NoahParty.UriResultListener listener;

	final SquareManager manager;

	SquareManager$10(SquareManager m, NoahParty.UriResultListener l)
	{
		manager = m;
		listener = l;
	}

	@Override
	public void onFinished(int status, Void data, String comment)
	{
		switch (status)
		{
		case 0:
			break;

		default:
			SquareLog.e((new StringBuilder("openUri(invite) failed: ")).append(comment).toString());
			break;
		}
		if (listener != null)
		{
			// 1 is URI_TYPE_INVITE; data is always null.
			listener.onUriResult(1, status, null);
		}
	}
}
