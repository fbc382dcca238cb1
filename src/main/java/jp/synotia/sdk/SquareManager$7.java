package jp.synotia.sdk;

/**
 * Returns the notice count, or -1 on error.
 */
class SquareManager$7 implements OnFinishedListener<Integer>
{
	final SquareManager manager;
	final NoahParty.OnRetriveDataListener listener;

	SquareManager$7(SquareManager m, NoahParty.OnRetriveDataListener onretrivedatalistener)
	{
		manager = m;
		listener = onretrivedatalistener;
	}

	@Override
	public void onFinished(int status, Integer data, String comment)
	{
		switch (status)
		{
		case 0:
			listener.onRetrieve(0, data);
			break;

		default:
			SquareLog.e((new StringBuilder("retrieveNoticeCount failed: ")).append(status).toString());
			// Callers can rely on -1 meaning the count is unknown, alongside the non-zero status.
			listener.onRetrieve(status, Integer.valueOf(-1));
			break;
		}
	}
}
