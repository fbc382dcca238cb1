/*
 * Accepts TCP clients on a fixed port in one background thread, wraps each in a numbered
 * SocketConnection and keeps them in a shared list. broadcast queues a byte array on every
 * connection. Data that connections report through onData is passed on to the registered
 * listeners. serverLock makes start and stop run one at a time, and connectionLock guards the
 * server socket, the stop flag, the counter and the list. A stopped server can be started again.
 */
package com.calvotor.PuyoTouch;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SocketServer implements OnDataListener {
    /**
     * Incremented under connectionLock before each new connection, so ids start at 1 and keep
     * counting across restarts.
     */
    int connectionCount = 0;
    /**
     * Passed straight to ServerSocket, where 0 lets the system choose a free port.
     */
    int port = 0;
    /**
     * The accept thread sets this under connectionLock. stopServer closes it to unblock accept and
     * clears it after the thread has joined.
     */
    ServerSocket serverSocket = null;
    Thread serverThread = null;
    List connections = new LinkedList();
    Object serverLock = new Object();
    Object connectionLock = new Object();
    /**
     * stopServer sets this under connectionLock. The accept thread checks it once after binding,
     * which covers a stop that arrives before the socket field is set.
     */
    boolean stopRequested = false;
    /**
     * A synchronized list, which still needs its own lock while it is iterated. onData and
     * notifyListeners take that lock.
     */
    private List listeners = Collections.synchronizedList(new LinkedList());

    public SocketServer(int port) {
        this.port = port;
    }

    /**
     * Does nothing while a thread already exists. The stop flag is cleared before the start, so an
     * earlier stop does not close the new socket.
     */
    void startServerThread() {
        synchronized (serverLock) {
            if (this.serverThread == null) {
                Thread thread = new Thread(new ServerAcceptLoop(this));
                this.stopRequested = false;
                this.serverThread = thread;
                this.serverThread.start();
            }
        }
    }

    /**
     * Closes the connection only if it was still listed, so disconnecting the same connection a
     * second time does nothing.
     */
    private void disconnect(SocketConnection connection) {
        synchronized (this.connectionLock) {
            if (this.connections.remove(connection)) {
                connection.close();
            }
        }
    }

    private void addListener(OnDataListener listener) {
        listeners.add(listener);
    }

    /**
     * Static form of the accept loop, working on the given server's fields with the same steps as
     * runServer.
     */
    private static void runServerLoop(SocketServer socketServer) {
        try {
            try {
                // If binding fails, for example because the port is in use, the IOException is
                // caught and the loop ends without accepting anyone.
                ServerSocket socket = new ServerSocket(socketServer.port);
                synchronized (socketServer.connectionLock) {
                    socketServer.serverSocket = socket;
                    // A stop requested before the socket was stored closes it here, and the accept
                    // below then throws SocketException and ends the loop.
                    if (socketServer.stopRequested) {
                        socket.close();
                    }
                }
                while (true) {
                    // Blocks until a client connects. stopServer closing the socket makes this
                    // throw SocketException, which is the normal way the loop exits.
                    Socket clientSocket = socketServer.serverSocket.accept();
                    synchronized (socketServer.connectionLock) {
                        socketServer.connectionCount++;
                        // Ids come from the counter, so the third client accepted since
                        // construction gets id 3.
                        SocketConnection connection = new SocketConnection(socketServer.connectionCount, socketServer, clientSocket);
                        connection.listener = socketServer;
                        socketServer.connections.add(connection);
                    }
                }
            } catch (SocketException e) {
            } catch (IOException e) {
            }
        } finally {
            if (socketServer.serverSocket != null) {
                try {
                    socketServer.serverSocket.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    void broadcast(byte[] data) {
        // Iterates under connectionLock so concurrent accepts or removals cannot race this loop.
        synchronized (connectionLock) {
            Iterator<SocketConnection> it = connections.iterator();
            while (it.hasNext()) {
                SocketConnection connection = it.next();
                // A null array is skipped for each connection. Otherwise the same array reference
                // goes onto every connection's queue.
                if (data != null) {
                    connection.sendQueue.add(data);
                }
            }
        }
    }

    void stopServer() {
        synchronized (this.serverLock) {
            // Runs under serverLock; connections is cleared under connectionLock after the accept thread ends.
            if (this.serverThread != null) {
                try {
                    synchronized (this.connectionLock) {
                        // Setting the flag and closing the socket under the same lock the accept
                        // thread uses means a stop cannot slip in between binding and storing the
                        // socket.
                        this.stopRequested = true;
                        if (this.serverSocket != null) {
                            this.serverSocket.close();
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    // Waits for the accept thread to run its finally block. If the wait is
                    // interrupted, the exception is swallowed and the fields are cleared anyway.
                    this.serverThread.join();
                } catch (Exception e2) {
                }
                this.serverSocket = null;
                this.serverThread = null;
            }
            // A copy is closed outside the lock, since each closing connection takes it to leave the list.
            List<SocketConnection> copy;
            synchronized (this.connectionLock) {
                copy = new ArrayList<SocketConnection>(this.connections);
                this.connections.clear();
            }
            Iterator<SocketConnection> it = copy.iterator();
            while (it.hasNext()) {
                SocketConnection connection = it.next();
                connection.close();
            }
        }
    }

    /**
     * Calls the listeners in insertion order while holding the list lock, so adding or removing a
     * listener from another thread waits until delivery is done.
     */
    private void notifyListeners(int code, byte[] data, int length) {
        synchronized (listeners) {
            Iterator<OnDataListener> it = listeners.iterator();
            while (it.hasNext()) {
                OnDataListener listener = it.next();
                listener.onData(code, data, length);
            }
        }
    }

    /**
     * Unlike disconnect, this removes the connection from the list without closing it.
     */
    private void removeConnection(SocketConnection connection) {
        synchronized (connectionLock) {
            connections.remove(connection);
        }
    }

    private void removeListener(OnDataListener listener) {
        listeners.remove(listener);
    }

    /**
     * Instance form of the accept loop, with the same steps as runServerLoop.
     */
    private void runServer() {
        try {
            try {
                ServerSocket socket = new ServerSocket(port);
                synchronized (connectionLock) {
                    serverSocket = socket;
                    if (stopRequested) {
                        socket.close();
                    }
                }
                while (true) {
                    Socket clientSocket = serverSocket.accept();
                    synchronized (connectionLock) {
                        connectionCount++;
                        SocketConnection connection = new SocketConnection(connectionCount, this, clientSocket);
                        connection.listener = this;
                        connections.add(connection);
                    }
                }
            } catch (SocketException e) {
            } catch (IOException e) {
            }
        } finally {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Every accepted connection gets this server as its listener, so data from any client arrives
     * here and is passed to each registered listener with the same code, buffer and length.
     */
    @Override
    public final void onData(int code, byte[] data, int length) {
        synchronized (listeners) {
            Iterator<OnDataListener> it = listeners.iterator();
            while (it.hasNext()) {
                OnDataListener listener = it.next();
                listener.onData(code, data, length);
            }
        }
    }
}
