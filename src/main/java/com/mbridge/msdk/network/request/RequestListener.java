package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;

/**
 * A callback interface for receiving notification of request's lifecycle events.
 */
public interface RequestListener<T> {

    /**
     * Called when request start.
     */
    void onStart();

    /**
     * DownloadListenerProxy uses this to update its task, and ignores it after cancel.
     */
    void onPreExecute();

    /**
     * DownloadCallback makes this a final no-op, so its subclasses cannot react to it.
     */
    void onFinish();

    /**
     * Called with the parsed response.
     *
     * @param response response
     */
    void onResponse(NetworkResponse<T> response);

    /**
     * Called with the request error.
     *
     * @param exception error
     */
    void onError(RequestException exception);

    /**
     * Called when the request is canceled.
     */
    void onCancel();

    /**
     * Called when progress changed.
     *
     * @param total  total length (0 if unknown)
     * @param loaded current length
     */
    void onProgress(long total, long loaded);


    /**
     * Called when the request is retried.
     */
    default void onRetry() {
    }
}
