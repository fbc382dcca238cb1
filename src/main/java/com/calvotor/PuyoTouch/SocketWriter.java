package com.calvotor.PuyoTouch;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;

/**
 * writer thread of connection
 */
final class SocketWriter implements Runnable
{
	/**
	 * 書き込み対象の{@link SocketConnection}
	 */
	final SocketConnection connection;

	/**
	 * Constructs instance
	 * @param connection connection to write
	 */
	SocketWriter(SocketConnection connection)
	{
		this.connection = connection;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run()
	{
		// This loop only ends through interruption or a socket error. A normal end of the stream
		// never ends it.
		SocketConnection conn = this.connection;
		try
		{
			OutputStream os = conn.socket.getOutputStream();
			// send data written from queue
			while(true)
			{
				// The queue holds byte arrays only. enqueue refuses null, so take() never yields
				// null here.
				byte[] bytes = (byte[]) conn.sendQueue.take();
				os.write(bytes);
			}
		} // here is a intentional fall through
		catch(InterruptedException e) { }
		catch(SocketException e) { }
		catch(IOException e) { }
		// quit reading and writing, so close the socket as well
		try { conn.socket.close(); }
		catch(Exception e) { }
		// clear queue
		conn.sendQueue.clear();
		// remove me from owner
		conn.removeFromOwner();
	}

}
