package com.calvotor.PuyoTouch;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Owns one accepted socket and runs one reader and one writer thread on it. Whichever thread ends
 * first closes the socket and removes this connection from its owner.
 */
public final class SocketConnection
{
	/**
	 * リスナに渡されるコネクションの番号
	 */
	int id = 0;

	/**
	 * owner of socket
	 */
	private SocketServer owner = null;

	/**
	 * The socket
	 */
	Socket socket = null;

	/**
	 * The queue of messages to send
	 */
	BlockingQueue sendQueue = new LinkedBlockingQueue();

	/**
	 * reader thread
	 */
	private Thread readerThread = null;

	/**
	 * writer thread
	 */
	Thread writerThread = null;

	/**
	 * オーナーからの削除を排他制御するためのオブジェクト
	 */
	private Object lock = new Object();

	/**
	 * リスナ
	 */
	OnDataListener listener = null;

	/**
	 * コンストラクタ。読み込みと書き込みのスレッドを開始する。
	 */
	public SocketConnection(int id, SocketServer owner, Socket socket)
	{
		this.id = id;
		this.owner = owner;
		this.socket = socket;
		// The owner listens from the first read, since the reader may run before the caller can set listener.
		this.listener = owner;
		this.readerThread = new Thread(new SocketReader(this));
		this.writerThread = new Thread(new SocketWriter(this));
		// The reader thread starts before the writer thread exists in a started state. The
		// reader's shutdown path calls interrupt on the writer, so writerThread must already be
		// assigned here.
		this.readerThread.start();
		this.writerThread.start();
	}

	/**
	 * Same loop as SocketReader.run. On end of stream or error it interrupts the writer, closes
	 * the socket and leaves the owner.
	 */
	private static void runReader(SocketConnection conn)
	{
		// read data and pass it to the listener
		try
		{
			InputStream is = conn.socket.getInputStream();
			byte[] bytes = new byte[1024];
			while(true)
			{
				// read returns -1 at end of stream. The buffer is reused for every read, so a
				// listener must consume bytes[0..size) before it returns.
				int size = is.read(bytes);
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

	/**
	 * リスナの登録
	 */
	private void setListener(OnDataListener listener)
	{
		this.listener = listener;
	}

	private void enqueue(byte[] bytes)
	{
		if(null != bytes) this.sendQueue.add(bytes);
	}

	private void dispatch(byte[] bytes, int size)
	{
		if(null != listener) listener.onData(id, bytes, size);
	}

	/**
	 * Same loop as SocketWriter.run. It blocks on take() until interrupted or until the socket
	 * write fails.
	 */
	private static void runWriter(SocketConnection conn)
	{
		try
		{
			OutputStream os = conn.socket.getOutputStream();
			// send data written from queue
			while(true)
			{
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

	/**
	 * リスナの抹消
	 */
	private void clearListener()
	{
		listener = null;
	}

	/**
	 * Same loop as runReader but on the instance.
	 */
	private void readLoop()
	{
		// read data and pass it to the listener
		try
		{
			InputStream is = socket.getInputStream();
			byte[] bytes = new byte[1024];
			while(true)
			{
				int size = is.read(bytes);
				if(0 >= size) break; // end of stream
				if(null != listener)
				{
					listener.onData(id, bytes, size);
				}
			}
		} // here is a intentional fall through
		catch(IOException e) { }
		catch(Exception e) { }
		// stop writer because reading ended
		writerThread.interrupt();
		// quit reading and writing, so close the socket as well
		try { socket.close(); }
		catch(Exception e) { }
		// remove me from owner
		removeFromOwner();
	}

	/**
	 * Same loop as runWriter but on the instance.
	 */
	private void writeLoop()
	{
		try
		{
			OutputStream os = socket.getOutputStream();
			// send data written from queue
			while(true)
			{
				byte[] bytes = (byte[]) sendQueue.take();
				os.write(bytes);
			}
		} // here is a intentional fall through
		catch(InterruptedException e) { }
		catch(SocketException e) { }
		catch(IOException e) { }
		// quit reading and writing, so close the socket as well
		try { socket.close(); }
		catch(Exception e) { }
		// clear queue
		sendQueue.clear();
		// remove me from owner
		removeFromOwner();
	}

	/**
	 * コネクションを切断
	 */
	public final void close()
	{
		// close socket
		try { socket.close(); }
		catch(Exception e) { }
		// stop and join threads
		if(null != writerThread)
		{
			// The writer may be blocked in take(). Closing the socket does not wake it, so it has
			// to be interrupted before the join.
			writerThread.interrupt();
			try { writerThread.join(); }
			catch(Exception e) { }
		}
		// The reader is not interrupted. Closing the socket above is what makes its blocking read
		// fail and end, so the socket close must come first.
		if(null != readerThread)
		{
			try { readerThread.join(); }
			catch(Exception e) { }
		}
		// just delete
		socket = null;
		writerThread = null;
		readerThread = null;
	}

	/**
	 * 自身をオーナーから削除
	 * when either reader or writer thread is done, remove me from its owner
	 */
	final void removeFromOwner()
	{
		// Both threads, and possibly close(), can reach this point. Setting owner to null inside
		// the lock makes the removal happen at most once. The lock order is this.lock, then
		// owner.connectionLock.
		synchronized(this.lock)
		{
			if(null != this.owner)
			{
				synchronized(this.owner.connectionLock)
				{
					this.owner.connections.remove(this);
				}
			}
			this.owner = null;
		}

	}

}
