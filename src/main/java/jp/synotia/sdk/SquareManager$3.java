package jp.synotia.sdk;

import android.content.Intent;
import android.net.Uri;

/**
 * Turns the login or register URL into a VIEW intent.
 */
class SquareManager$3 implements OnFinishedListener<String>
{

	final SquareManager manager;
	final NoahParty.OnCreateIntentListener listener;

	SquareManager$3(SquareManager m, NoahParty.OnCreateIntentListener l)
	{
		manager = m;
		listener = l;
	}

	@Override
	public void onFinished(int status, String url, String comment)
	{
		// The intent stays null on failure, and the listener gets the status with a null intent.
		Intent intent = null;
		if (status == 0)
		{
			intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		}
		listener.onCreateIntent(status, intent);
	}
}
