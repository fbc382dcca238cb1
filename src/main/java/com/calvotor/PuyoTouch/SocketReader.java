package com.calvotor.PuyoTouch;

import java.io.IOException;
import java.io.InputStream;

/**
 * reader thread of connection
 */
final class SocketReader implements Runnable
{
	/**
	 * 読み込み対象の{@link SocketConnection}
	 */
	final SocketConnection connection;

	/**
	 * Constructs instance
	 * @param connection connection to read
	 */
	SocketReader(SocketConnection connection)
	{
		this.connection = connection;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run()
	{
		// The 1024-byte buffer is shared across reads. The listener gets the same array every
		// time, with only its first size bytes valid.
		SocketConnection conn = this.connection;
		// read data and pass it to the listener
		try
		{
			InputStream is = conn.socket.getInputStream();
			byte[] bytes = new byte[1024];
			while(true)
			{
				int size = is.read(bytes);
				// A return of 0 is treated as end of stream too, which ends the loop.
				if(0 >= size) break; // end of stream
				if(null != conn.listener)
				{
					conn.listener.onData(conn.id, bytes, size);
				}
			}
		} // here is a intentional fall through
		catch(IOException e) { }
		catch(Exception e) { }
		// stop writer because reading ended
		conn.writerThread.interrupt();
		// quit reading and writing, so close the socket as well
		try { conn.socket.close(); }
		catch(Exception e) { }
		// remove me from owner
		conn.removeFromOwner();
	}

}
