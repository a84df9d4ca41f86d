/*
 * Records each request in an active set until it finishes and numbers requests in arrival order.
 * Each request starts right away on a pool thread through a fresh NetworkDispatcher, and results
 * are posted to the main thread.
 */
package com.mbridge.msdk.network.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {

    private static final String TAG = "OooOo0";


    private Set<Request2> activeRequests = new HashSet<>();


    private AtomicInteger sequenceCounter = new AtomicInteger();
    private Context context;

    /**
     * With no core threads and a SynchronousQueue, each task takes an idle thread or a new one, so
     * requests never wait in line. Idle threads exit after 60 seconds.
     */
    private ExecutorService networkExecutor = new ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());


    private ResponseDelivery delivery;

    public RequestQueue(Context context) {
        this.context = context.getApplicationContext();
        this.delivery = new ResponseDelivery(new Handler(Looper.getMainLooper()));
    }


    public final void addRequest(final Request2<?> request) {
        request.setRequestQueue(this);
        synchronized (this) {
            activeRequests.add(request);
        }
        // Numbers start at 1 and only grow; compareTo uses them to break ties between equal
        // priorities.
        request.setSequence(sequenceCounter.incrementAndGet());
        networkExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                new NetworkDispatcher(context, null, delivery).processRequest(request);
            }
        });
    }


    final void removeRequest(Request2<?> request) {
        synchronized (this) {
            activeRequests.remove(request);
        }
    }
}
