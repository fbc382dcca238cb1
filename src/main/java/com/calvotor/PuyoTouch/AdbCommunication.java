package com.calvotor.PuyoTouch;

import java.nio.ByteBuffer;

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
        // The same array goes to every client queue, so it must not be changed after it is sent.
        server.broadcast(buffer.array());
    }

    @KeepName
    public void startServer() {
        // Only one accept thread ever runs, so repeated starts are harmless.
        server.startServerThread();
    }

    @KeepName
    public void stopServer() {
        server.stopServer();
    }
}
