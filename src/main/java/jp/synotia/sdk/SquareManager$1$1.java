package jp.synotia.sdk;

/**
 * Delivers the sign-in result to the listener on the main thread.
 */
class SquareManager$1$1 implements Runnable
{
	final SquareManager$1 outer;

	final int status;

	final NoahParty.OnSigninListener listener;

	SquareManager$1$1(SquareManager$1 outer, 
			NoahParty.OnSigninListener listener, 
			int status)
	{
			this.outer = outer;
			
			this.listener = listener;
			this.status = status;
	}

		@Override
		public void run()
		{
			listener.onSignin(status);
		}
}
