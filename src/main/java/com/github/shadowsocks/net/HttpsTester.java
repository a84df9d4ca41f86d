/*
 * Runs one timed GET against the configured test URL on a background thread and reports the
 * outcome. When the service is connected, it also reports running totals of the tests made while
 * connected. The counters are shared by every test on the single INSTANCE, and nothing here resets
 * them. The callback, if given, receives the same values on the UI thread after both report calls
 * return.
 */
package com.github.shadowsocks.net;

import android.content.Context;
import android.os.SystemClock;

import com.github.shadowsocks.BackgroundExecutor;
import com.github.shadowsocks.analytics.events.ConnectedHttpsReporter;
import com.github.shadowsocks.analytics.events.ConnectionStatus;
import com.github.shadowsocks.analytics.events.HttpsTestReporter;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.config.ApiConstants;
import com.github.shadowsocks.http2.HttpClient;
import com.github.shadowsocks.http2.HttpConfig;
import com.github.shadowsocks.util.ThreadUtils;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

/**
 * Checks that an HTTPS request gets through (the test URL is ApiConstants.httpsTestUrl) and how long
 * it takes. The result is reported (and, while connected, with the counts of the tests run while
 * connected), then goes to the callback on the main thread.
 */
public final class HttpsTester {
    public static final HttpsTester INSTANCE = new HttpsTester();

    /**
     * Count the tests that finished while ConnectionStatus.state was Connected, and how many of
     * those succeeded. They are atomic because tests can finish on several threads at once.
     */
    private final AtomicInteger connectedTotal = new AtomicInteger();
    private final AtomicInteger connectedSuccess = new AtomicInteger();

    public interface Callback {
        /** status ConnectionStatus.StatusCode.STATUS_OK or STATUS_FAIL; statusCode the HTTP code, 0 without a response. */
        void onResult(String url, int status, int statusCode, long elapse, String msg);
    }

    private HttpsTester() {
    }

    /** Runs the test off the main thread; callback may be null. */
    public void test(Context context, Callback callback) {
        // Read on the caller's thread, so a base URL change after this call does not affect this
        // test. Each test gets a new client with HttpConfig's ten-second timeouts.
        String url = ApiConstants.httpsTestUrl;
        HttpClient client = new HttpClient(new HttpConfig());
        BackgroundExecutor.getExecutor().execute(() -> {
            // elapsedRealtime ignores wall-clock changes, so elapse measures the real duration,
            // failures included.
            long start = SystemClock.elapsedRealtime();
            // These defaults cover the exception path: failure status and code 0.
            int status = ConnectionStatus.StatusCode.STATUS_FAIL;
            int code = 0;
            String msg;
            // try-with-resources closes the response. A non-2xx response keeps its code and
            // message but is marked STATUS_FAIL.
            try (Response response = client.get2(url, null).execute()) {
                code = response.code();
                status = response.isSuccessful() ? ConnectionStatus.StatusCode.STATUS_OK : ConnectionStatus.StatusCode.STATUS_FAIL;
                msg = response.message();
            } catch (Exception e) {
                // Timeouts and connection errors land here, and the exception text becomes the
                // message.
                msg = e.toString();
            }
            long elapse = SystemClock.elapsedRealtime() - start;
            HttpsTestReporter.reportHttpsTest(context, url, status, elapse, msg, code);
            // State is read after the request ends, so a test started while disconnected still
            // counts if the connection is up when it finishes.
            if (ConnectionStatus.state == BaseService.State.Connected) {
                int total = connectedTotal.incrementAndGet();
                // A failure reads the success count without changing it. After three connected
                // tests where the second failed, the reports carry total 1 success 1, then total 2
                // success 1, then total 3 success 2.
                int success = status == ConnectionStatus.StatusCode.STATUS_OK ? connectedSuccess.incrementAndGet() : connectedSuccess.get();
                ConnectedHttpsReporter.reportConnectedHttpsTest(context, url, status, elapse, total, success, msg, code);
            }
            if (callback != null) {
                // Copied into locals that never change, because the lambda needs effectively final
                // values.
                int s = status, c = code;
                String m = msg;
                ThreadUtils.runOnUiThread(() -> callback.onResult(url, s, c, elapse, m));
            }
        });
    }
}
