package com.calvotor.PuyoTouch;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@KeepName
public class AdbCommunication {
    private SocketServer server = null;
    private int port;

    @KeepName
    public AdbCommunication(int port) {
        this.port = port;
        server = new SocketServer(this.port);
    }

    @KeepName
    public void sendEvent(byte[] data) {
        // payload is prefixed with its length
        ByteBuffer buffer = ByteBuffer.allocate(data.length + 4);
        buffer.putInt(data.length);
        buffer.put(data);
        SocketServer server = this.server;
        byte[] packet = buffer.array();
        // The same array goes to every client queue, so it must not be changed after it is sent.
        synchronized (server.connectionLock) {
            for (SocketConnection client : (List<SocketConnection>) server.connections) {
                if (packet != null) {
                    client.sendQueue.add(packet);
                }
            }
        }
    }

    @KeepName
    public void startServer() {
        SocketServer server = this.server;
        // Holding the lock makes repeated starts harmless, since only one accept thread ever runs.
        synchronized (server.serverLock) {
            if (server.serverThread == null) {
                server.stopRequested = false;
                server.serverThread = new Thread(new ServerAcceptLoop(server));
                server.serverThread.start();
            }
        }
    }

    @KeepName
    public void stopServer() {
        SocketServer server = this.server;
        synchronized (server.serverLock) {
            if (server.serverThread != null) {
                try {
                    // Closing the socket unblocks accept(), and without it the join below could
                    // wait forever. Before the socket exists, the flag has the accept thread close it.
                    synchronized (server.connectionLock) {
                        server.stopRequested = true;
                        if (server.serverSocket != null) {
                            server.serverSocket.close();
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    server.serverThread.join();
                } catch (Exception e) {
                }
                // The fields are cleared only after join, so startServer can make a new thread
                // afterwards.
                server.serverSocket = null;
                server.serverThread = null;
            }
            // Once the accept thread has ended, no client joins; a copy is closed outside the
            // lock, since each closed connection removes itself from the list meanwhile.
            List<SocketConnection> clients;
            synchronized (server.connectionLock) {
                clients = new ArrayList<SocketConnection>(server.connections);
                server.connections.clear();
            }
            for (SocketConnection client : clients) {
                client.close();
            }
        }
    }
}
