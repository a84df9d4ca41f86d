package com.github.shadowsocks.net;

import android.content.Context;
import android.os.SystemClock;

import com.github.shadowsocks.BackgroundExecutor;
import com.github.shadowsocks.config.ApiConstants;
import com.github.shadowsocks.http2.HttpClient;
import com.github.shadowsocks.http2.HttpConfig;
import com.github.shadowsocks.util.ThreadUtils;

import okhttp3.Response;

/**
 * Checks that an HTTPS request gets through (the test URL is ApiConstants.httpsTestUrl) and how long
 * it takes. The result goes to the callback on the main thread.
 */
public final class HttpsTester {
    public static final HttpsTester OooO0Oo = new HttpsTester();

    public static final int STATUS_OK = 0;
    public static final int STATUS_FAIL = 1;

    /** Settings of the test's HTTP client. */
    public final HttpConfig config = new HttpConfig();

    public interface Callback {
        /** status STATUS_OK or STATUS_FAIL; statusCode the HTTP code, 0 without a response. */
        void onResult(String url, int status, int statusCode, long elapse, String msg);
    }

    private HttpsTester() {
    }

    /** Runs the test off the main thread; callback may be null. */
    public void OooO0o0(Context context, Callback callback) {
        String url = ApiConstants.httpsTestUrl;
        HttpClient client = new HttpClient(config);
        BackgroundExecutor.getExecutor().execute(() -> {
            long start = SystemClock.elapsedRealtime();
            int status = STATUS_FAIL;
            int code = 0;
            String msg;
            try (Response response = client.get2(url, null).execute()) {
                code = response.code();
                status = response.isSuccessful() ? STATUS_OK : STATUS_FAIL;
                msg = response.message();
            } catch (Exception e) {
                msg = e.toString();
            }
            long elapse = SystemClock.elapsedRealtime() - start;
            if (callback != null) {
                int s = status, c = code;
                String m = msg;
                ThreadUtils.runOnUiThread(() -> callback.onResult(url, s, c, elapse, m));
            }
        });
    }
}
