package com.calvotor.PuyoTouch;

import java.nio.ByteBuffer;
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
        for (ClientConnection client : (List<ClientConnection>) server.clients) {
            if (packet != null) {
                client.sendQueue.add(packet);
            }
        }
    }

    @KeepName
    public void startServer() {
        SocketServer server = this.server;
        // Holding the lock makes repeated starts harmless, since only one accept thread ever runs.
        synchronized (server.lock) {
            if (server.acceptThread == null) {
                server.acceptThread = new Thread(new ConnectionAcceptor(server));
                server.acceptThread.start();
            }
        }
    }

    @KeepName
    public void stopServer() {
        SocketServer server = this.server;
        synchronized (server.lock) {
            for (ClientConnection client : (List<ClientConnection>) server.clients) {
                client.close();
            }
            server.clients.clear();
            if (server.acceptThread != null) {
                try {
                    // Closing the socket unblocks accept(), and without it the join below could
                    // wait forever.
                    if (server.serverSocket != null) {
                        server.serverSocket.close();
                    }
                } catch (Exception e) {
                }
                try {
                    server.acceptThread.join();
                } catch (Exception e) {
                }
                // The fields are cleared only after join, so startServer can make a new thread
                // afterwards.
                server.serverSocket = null;
                server.acceptThread = null;
            }
        }
    }
}
