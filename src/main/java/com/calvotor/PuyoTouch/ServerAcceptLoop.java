/*
 * Runs a server's accept loop: it opens a listening socket on the server's port, publishes it
 * under the connection lock, then wraps each accepted socket in a numbered connection that is
 * registered with the server. The loop ends only through an exception, such as the SocketException
 * that accept throws once the socket is closed, and the finally block then closes the socket.
 */
package com.calvotor.PuyoTouch;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

final class ServerAcceptLoop implements Runnable {
    final SocketServer server;
    
    ServerAcceptLoop(SocketServer server) {
        this.server = server;
    }
    
    @Override
    public final void run() {
        SocketServer server = this.server;
        try {
            ServerSocket serverSocket = new ServerSocket(server.port);
            synchronized (server.connectionLock) {
                server.serverSocket = serverSocket;
                // A stop that came before the socket existed could not close it, so it is closed here.
                if (server.stopRequested) {
                    serverSocket.close();
                }
            }
            
            while (true) {
                Socket socket = server.serverSocket.accept();
                SocketConnection connection;
                
                synchronized (server.connectionLock) {
                    // The count is raised before construction, so the first connection gets id 1;
                    // holding the lock keeps ids and the list in step with other code that takes
                    // the same lock.
                    server.connectionCount++;
                    connection = new SocketConnection(server.connectionCount, server, socket);
                    connection.listener = server;
                    server.connections.add(connection);
                }
            }
        } catch (SocketException e) {
        } catch (IOException e) {
            // do nothing
        } finally {
            // Null here means the ServerSocket constructor threw before any socket was published.
            if (server.serverSocket != null) {
                try {
                    server.serverSocket.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }
}
