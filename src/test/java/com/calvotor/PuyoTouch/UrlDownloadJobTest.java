package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlDownloadJobTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            byte[] body = "file-bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadReportsResponseDataAndBytesOrFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UrlAsyncLoader(activity, base + "/file", 4);
        assertEquals("AsyncLoaderTask.native_callback_finish(4, byte[10] \"file-bytes\")",
                NativeLog.await("AsyncLoaderTask.native_callback_finish"));
        assertTrue(NativeLog.lines().contains("AsyncLoaderTask.native_callback_receiveResponse(4, 200, 10)"));
        assertTrue(NativeLog.lines().contains("AsyncLoaderTask.native_callback_receiveData(4, 10)"));

        new UrlAsyncLoader(activity, base + "/none", 6);
        assertEquals("AsyncLoaderTask.native_callback_error(6, 2)", NativeLog.await("AsyncLoaderTask.native_callback_error(6"));
        assertTrue(NativeLog.lines().contains("AsyncLoaderTask.native_callback_receiveResponse(6, 404, 0)"));
    }
}
