/*
 * These tests run AccessServerAndroid, AccessPnoteServerAndroid and UrlAsyncLoader against a JDK
 * HttpServer on loopback and compare the native callback lines recorded by NativeLog. /post
 * answers with a gzip body that echoes the request body, X-Token and any Authorization header.
 * /echo returns the query with a Content-MD5 header. /chunks sends its body in two writes with a
 * pause between them. Each test gets a fresh server on a free port and a new Robolectric activity.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
/** HTTP for the game (AccessServerAndroid / HttpTask) and URL downloads (UrlAsyncLoader), against a loopback server. */
public class HttpJobTest {
    private HttpServer server;
    private String base;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/post", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            // Closing the gzip stream writes its trailer, so zipped.size is final before the
            // headers are sent.
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                // Authorization is appended only when present, which lets the pnote test see its
                // key.
                gzip.write(("posted " + body + " as " + exchange.getRequestHeaders().getFirst("X-Token")
                        + (auth == null ? "" : " key " + auth))
                        .getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, zipped.size());
            try (OutputStream out = exchange.getResponseBody()) {
                zipped.writeTo(out);
            }
        });
        server.createContext("/echo", exchange -> {
            byte[] body = ("got " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            // This fixed header value is expected as the last argument of the GET callback.
            exchange.getResponseHeaders().add("Content-MD5", "abc");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/chunks", exchange -> {
            // The declared length is 8208: 8192 bytes of A, then 16 bytes of B after a 100 ms
            // pause, so the body arrives in two parts.
            exchange.sendResponseHeaders(200, 8192 + 16);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("A".repeat(8192).getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(100);
                out.write("B".repeat(16).getBytes(StandardCharsets.UTF_8));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getReachesTheGameWithBodyAndMd5() {
        // With the last flag false, the parameters travel as the query, so /echo answers "got a=1"
        // (7 bytes), and the MD5 header is passed on.
        new AccessServerAndroid(activity, "agent", 7, false).execute(base + "/echo", "a=1");
        assertEquals("HttpTask.native_callback_accessFinished(7, byte[7] \"got a=1\", 7, abc)",
                NativeLog.await("HttpTask.native_callback_accessFinished"));
    }

    @Test
    public void eachProgressCallbackGetsItsOwnChunkEvenWhenTheGameReadsItLater() throws Exception {
        new AccessServerAndroid(activity, "agent", 3, false).execute(base + "/chunks", "");
        Thread.sleep(1000); // the whole body arrives before the main thread hands on any chunk
        NativeLog.await("HttpTask.native_callback_accessFinished(3");
        // The first progress line is awaited after the finish line. It must still show A data; had
        // its bytes been replaced by the later chunk, it would hold B.
        String first = NativeLog.await("HttpTask.native_callback_accessing(3");
        assertTrue(first, first.contains("\"AAAAAAAAAAAAAAAA"));
    }

    @Test
    public void postSendsBodyAndHeadersAndUnzipsTheReply() {
        AccessServerAndroid access = new AccessServerAndroid(activity, "agent", 5, true);
        access.addHttpHeader("X-Token", "t1");
        access.execute(base + "/post", "k=v");
        // 16 is the unzipped length of "posted k=v as t1". The empty last field means no
        // Content-MD5 header was received.
        assertEquals("HttpTask.native_callback_accessFinished(5, byte[16] \"posted k=v as t1\", 16, )",
                NativeLog.await("HttpTask.native_callback_accessFinished"));
    }

    @Test
    public void pnoteAccessSendsItsKey() {
        // The key goes out as the Authorization header, which /post echoes as " key K1", making 16
        // + 7 = 23 bytes.
        AccessServerAndroid access = new AccessPnoteServerAndroid(activity, "agent", 6, true, "K1");
        access.addHttpHeader("X-Token", "t2");
        access.execute(base + "/post", "p=1");
        assertEquals("HttpTask.native_callback_accessFinished(6, byte[23] \"posted p=1 as t2 key K1\", 23, )",
                NativeLog.await("HttpTask.native_callback_accessFinished"));
    }

    @Test
    public void failuresReachTheGameWithTheirCodes() {
        new AccessServerAndroid(activity, "agent", 8, true).execute(base + "/missing", "k=v");
        // A 404 from an unregistered path reaches the game as failure code 3.
        assertEquals("HttpTask.native_callback_accessFailed(8, 3)", NativeLog.await("HttpTask.native_callback_accessFailed(8"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request fails with code 12.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new AccessServerAndroid(activity, "agent", 9, true).execute(base + "/post", "k=v");
        assertEquals("HttpTask.native_callback_accessFailed(9, 12)", NativeLog.await("HttpTask.native_callback_accessFailed(9"));
    }

    @Test
    public void downloadReportsResponseDataAndBytesOrFailure() {
        // The constructor starts the download. There is no query, so /echo answers "got null" (8
        // bytes).
        new UrlAsyncLoader(activity, base + "/echo", 4);
        assertEquals("AsyncLoaderTask.native_callback_finish(4, byte[8] \"got null\")",
                NativeLog.await("AsyncLoaderTask.native_callback_finish"));
        // The response callback carries status 200 and length 8, and the data callback carries 8
        // bytes.
        assertTrue(NativeLog.lines().contains("AsyncLoaderTask.native_callback_receiveResponse(4, 200, 8)"));
        assertTrue(NativeLog.lines().contains("AsyncLoaderTask.native_callback_receiveData(4, 8)"));

        new UrlAsyncLoader(activity, base + "/none", 6);
        // A 404 still produces a response callback with status 404 and length 0, alongside error
        // code 2.
        assertEquals("AsyncLoaderTask.native_callback_error(6, 2)", NativeLog.await("AsyncLoaderTask.native_callback_error(6"));
        assertTrue(NativeLog.lines().contains("AsyncLoaderTask.native_callback_receiveResponse(6, 404, 0)"));
    }
}
