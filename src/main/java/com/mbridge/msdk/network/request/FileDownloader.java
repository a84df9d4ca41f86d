/*
 * Keeps one process-wide RequestQueue and Downloader, created together by init, and sends added
 * requests into that queue. init must run before getDownloader or add, because both read fields of
 * the shared instance.
 */
package com.mbridge.msdk.network.request;

import android.content.Context;

public final class FileDownloader {

    private static FileDownloader instance;

    private RequestQueue requestQueue;
    private Downloader downloader;


    private FileDownloader() {
    }


    public static Downloader getDownloader() {
        if (instance.downloader != null) {
            return instance.downloader;
        } else {
            throw new IllegalStateException("FileDownloader not initialized");
        }
    }

    public static void init(Context context) {
        // Later calls are ignored, so only the first Context passed is used.
        if (instance == null) {
            instance = new FileDownloader();
            instance.requestQueue = new RequestQueue(context.getApplicationContext());
            // Must come after the queue is assigned, because getRequestQueue reads that field and
            // throws if it is null.
            instance.downloader = new Downloader(getRequestQueue(), 3);
        }
    }


    public static void add(Request2<?> request) {
        getRequestQueue().addRequest(request);
    }


    private static RequestQueue getRequestQueue() {
        if (instance.requestQueue != null) {
            return instance.requestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

}
