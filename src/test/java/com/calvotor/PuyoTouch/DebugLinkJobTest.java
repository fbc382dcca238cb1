/*
 * These tests drive AdbCommunication's socket server over loopback. Each connected client must get
 * every event framed as a 4-byte big-endian length followed by the payload. Stopping the server
 * must close all connections. A second test checks that an immediate stop, then a restart,
 * finishes within the timeout.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.net.Socket;

import org.junit.Test;

/** The debug link as the game drives it: start, framed events to every client, stop. */
public class DebugLinkJobTest {
    @Test(timeout = 10000)
    public void eventsReachEveryClientFramedAndStopClosesThemAll() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the bound socket.
        AdbCommunication link = new AdbCommunication(0);
        link.startServer();
        // The server field is private, so the test uses reflection to reach the socket and the
        // connection list.
        Field field = AdbCommunication.class.getDeclaredField("server");
        field.setAccessible(true);
        SocketServer server = (SocketServer) field.get(link);
        // The test polls until the socket exists and is bound, and only then reads the port.
        while (server.serverSocket == null || !server.serverSocket.isBound()) {
            Thread.sleep(10);
        }
        int port = server.serverSocket.getLocalPort();
        Socket first = new Socket("127.0.0.1", port);
        Socket second = new Socket("127.0.0.1", port);
        // The event is sent only after both clients are accepted, so both must receive it.
        while (server.connections.size() < 2) {
            Thread.sleep(10);
        }
        link.sendEvent(new byte[] {7, 8, 9});
        for (Socket client : new Socket[] {first, second}) {
            client.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(client.getInputStream());
            assertEquals(3, in.readInt());
            byte[] payload = new byte[3];
            in.readFully(payload);
            assertArrayEquals(new byte[] {7, 8, 9}, payload);
        }
        link.stopServer();
        // read returning -1 is end of stream, which shows the server closed each client.
        assertEquals(-1, first.getInputStream().read());
        assertEquals(-1, second.getInputStream().read());
    }

    @Test(timeout = 10000)
    public void aStopRightAfterTheStartEndsAndTheLinkStartsAgain() throws Exception {
        AdbCommunication link = new AdbCommunication(0);
        // A stop issued right after the start must return, and the link must start again; a hang
        // fails the test through its timeout.
        link.startServer();
        link.stopServer();
        link.startServer();
        link.stopServer();
    }
}
