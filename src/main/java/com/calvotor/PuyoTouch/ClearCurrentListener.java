/*
 * Default completion listener; it advances the queue only when the finished request is still the
 * queue's current one.
 */
package com.calvotor.PuyoTouch;

final class ClearCurrentListener implements RequestListener
{
	final RequestQueue queue;

	ClearCurrentListener(RequestQueue queue)
	{
		this.queue = queue;
	}

	@Override
	public final void onRequestDone(NoahRequest request)
	{
		// Only clear if SAME
		if(this.queue.current.get() == request)
		{
			this.queue.current.set(null);
			this.queue.processQueue();
		}
	}

}
