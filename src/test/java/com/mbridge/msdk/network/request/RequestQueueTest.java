/*
 * Sends GET requests through RequestQueue to a loopback HTTP server and records every listener
 * callback as a string in one list, so the exact order of start, result and finish can be
 * compared. Callbacks arrive on the main looper, so await idles it between short sleeps.
 */
package com.mbridge.msdk.network.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {
    /**
     * Shared by every listener the test creates, so two requests in one test append to one ordered
     * list.
     */
    private final List<String> events = new ArrayList<>();

    private RequestListener<String> listener() {
        return new RequestListener<String>() {
            public void onStart() { events.add("start"); }
            public void onPreExecute() { }
            public void onFinish() { events.add("finish"); }
            // Records the body itself, "ok" for the /s page, rather than a marker word.
            public void onResponse(NetworkResponse<String> r) { events.add(r.result); }
            public void onError(RequestException e) { events.add("error " + e.code); }
            public void onCancel() { events.add("cancel"); }
            public void onProgress(long total, long loaded) { }
        };
    }

    private void await(int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s. It returns without error on timeout, and the
        // assertEquals then shows what did arrive.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    // D4 a GET through the request queue against a loopback server, delivered on the main thread; a page the server
    // doesn't have (404) is an error (code 2), not a response
    @Test
    public void stringRequestThroughQueue() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/s", x -> {
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/s";
            new RequestQueue(RuntimeEnvironment.getApplication()).addRequest(new StringRequest(0, url, null, listener()));
            // Waits for the first request's three events before adding the second, so the two
            // triples cannot interleave.
            await(3);
            new RequestQueue(RuntimeEnvironment.getApplication()).addRequest(new StringRequest(0, url.replace("/s", "/x"), null, listener()));
            await(6);
            assertEquals(List.of("start", "ok", "finish", "start", "error 2", "finish"), events);
        } finally {
            server.stop(0);
        }
    }

    // an unreachable host ends in error code 4 and finish
    @Test
    public void unreachableHostIsAnError() throws Exception {
        // Port 1 on loopback normally has no listener, so the connection fails rather than
        // answering.
        new RequestQueue(RuntimeEnvironment.getApplication()).addRequest(new StringRequest(0, "http://127.0.0.1:1/x", null, listener()));
        await(3);
        assertEquals(List.of("start", "error 4", "finish"), events);
    }
}
