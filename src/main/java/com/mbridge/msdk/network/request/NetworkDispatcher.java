/*
 * Runs one request on the calling thread. It posts each stage to the ResponseDelivery, fetches
 * through an HttpStack and lets the request parse the raw response. Every failure becomes a
 * delivered error rather than a thrown one.
 */
package com.mbridge.msdk.network.request;

import android.content.Context;
import android.os.Process;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.network.core.request.cache.BasicCache;
import com.mbridge.msdk.network.core.request.cache.Cache;
import com.mbridge.msdk.network.core.request.http.DefaultHttpStack;

import javax.net.ssl.SSLSocketFactory;

public class NetworkDispatcher {
    private static final String TAG = "OooOOo";

    private ResponseDelivery delivery;
    private HttpStack httpStack;
    private Cache cache = new BasicCache();

    public NetworkDispatcher(Context context, SSLSocketFactory sslSocketFactory, ResponseDelivery delivery) {
        this.httpStack = new DefaultHttpStack(cache, delivery);
        this.delivery = delivery;
    }


    public final void processRequest(Request2<?> request) {
        // Priority 10 is Android's background level, which puts this worker thread below the UI
        // thread.
        Process.setThreadPriority(10);
        try {
            delivery.postPreExecute(request);

            // A cancelled request is dropped from its queue and gets cancel and finish callbacks
            // without touching the network.
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                delivery.postCancel(request);
                delivery.postFinish(request);
                return;
            }

            delivery.postNetworking(request);

            NetworkResponse response = request.parseNetworkResponse(httpStack.performRequest(request));

            delivery.postResponse(request, response);
        } catch (RequestException re) {
            delivery.postError(request, re);
        } catch (Exception ex) {
            DebugLogger.error(TAG, "Unhandled exception " + ex.getMessage());
            delivery.postError(request, new RequestException(4, null));
        }
    }
}
