/*
 * Base class for one HTTP request. Subclasses turn the raw response into a typed NetworkResponse.
 * This class holds the URL, method, headers and retry policy, reads and un-gzips the body, and
 * passes lifecycle events to an optional listener. Requests sort by priority and then by sequence
 * number, and the queue sets the sequence and queue reference when the request is added.
 */
package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.network.core.request.http.HttpBody;
import com.mbridge.msdk.network.core.request.http.HttpResponse;
import com.mbridge.msdk.net.util.HeaderUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public abstract class Request2<T> implements Comparable {

    private static final String TAG = Request2.class.getSimpleName();
    /**
     * A ConcurrentHashMap rejects null names and values, so addHeader throws NullPointerException
     * if either is null.
     */
    protected ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();

    private RequestQueue requestQueue;
    /**
     * Null until RequestQueue.addRequest assigns it; compareTo unboxes it, so both compared
     * requests must already be queued.
     */
    private Integer sequence;

    private RetryPolicy retryPolicy;

    private final int method;
    private final String url;

    /**
     * Every notify and deliver method checks this for null, so a request without a listener runs
     * without callbacks.
     */
    protected RequestListener<T> listener = null;
    private boolean canceled = false;


    public Request2(int method, String url) {
        this.url = url;
        this.method = method;
        this.retryPolicy = new DefaultRetryPolicy();
    }

    public Request2(int method, String url, RequestListener<T> listener) {
        this.url = url;
        this.method = method;
        this.listener = listener;
        this.retryPolicy = new DefaultRetryPolicy();
    }


    /**
     * NetworkDispatcher calls this with the HttpStack's response, and the delivery receives
     * whatever it returns.
     */
    protected abstract NetworkResponse<T> parseNetworkResponse(HttpResponse response);

    public byte[] getBody() {
        return null;
    }

    public byte[] getResponseBody(HttpBody netResponse, ResponseDelivery delivery) throws IOException,
            RequestException {
        if (netResponse.getContent() != null) {
            return readResponse(netResponse);
        }
        return new byte[0];
    }

    private byte[] readResponse(HttpBody netResponse) throws IOException, RequestException {
        byte[] bytes;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = netResponse.getContent();
            String contentEncoding = netResponse.getContentEncoding();
            // Decompresses only when the header says gzip and the stream is not already a
            // GZIPInputStream, so a stack that wrapped it already does not cause double decoding.
            if (HeaderUtil.isGzipped(contentEncoding) && !(in instanceof GZIPInputStream)) {
                in = new GZIPInputStream(in);
            }
            // The caller checked getContent, but it is fetched again here, so a null stream is
            // still reported as RequestException code 7.
            if (in == null) {
                throw new RequestException(7, null);
            }
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n = 0;
            // Copies in 1024-byte chunks until read returns -1, so the whole body is held in
            // memory.
            while (-1 != (n = in.read(buffer))) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } finally {
            // Errors while closing are only logged, so a body that was fully read is still
            // returned.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                DebugLogger.error(TAG, ex.getMessage());
            }
        }
        return bytes;
    }


    public final void deliverResponse(NetworkResponse<T> response) {

        if (this.listener != null) {
            this.listener.onResponse(response);
        }
    }

    public final int getMethod() {
        return this.method;
    }

    /**
     * Every request has priority 2 unless a subclass overrides this; compareTo puts higher values
     * first.
     */
    public int getPriority() {
        return 2;
    }

    public final Request2<?> setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public final Request2<?> setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
        return this;
    }


    public final Request2<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }


    public final void notifyProgress(long progress, long total) {
        if (this.listener != null) {
            this.listener.onProgress(progress, total);
        }
    }


    public final void notifyError(RequestException error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }


    public final void setListener(RequestListener<T> listener) {
        this.listener = listener;
    }


    public final void finish(final String tag) {
        // Removes the request from the queue's active set; the tag is not used.
        if (this.requestQueue != null) {
            this.requestQueue.removeRequest(this);
        }
    }


    public final void addHeader(String name, String value) {
        headers.remove(name);
        headers.put(name, value);
    }


    public final String getUrl() {
        return url;
    }


    public final boolean isCanceled() {
        return canceled;
    }


    public final Map<String, String> getHeaders() {
        return this.headers;
    }


    public final void addDefaultHeaders() {
        addHeader("Connection", "close");
        addHeader("Charset", "UTF-8");
    }


    public final void notifyStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }


    /**
     * Reports through the listener's onCancel callback.
     */
    public final void notifyFinished() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }


    public final int getRetryCount() {
        return this.retryPolicy.getRetryCount();
    }


    public final void notifyRetry() {
        if (this.listener != null) {
            this.listener.onRetry();
        }
    }


    public final void notifyEnd() {
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }


    @Override
    public int compareTo(Object o) {
        Request2 other = (Request2) o;
        // Example: priorities 3 and 2 give 2 - 3 = -1, so the priority-3 request sorts first. With
        // equal priorities, sequences 5 and 7 give -2, so the request queued earlier sorts first.
        int left = this.getPriority();
        int right = other.getPriority();

        // Higher priority first; equal priorities keep their sequence order.
        return left == right ? this.sequence - other.sequence : right - left;
    }

    @Override
    public String toString() {
        String trafficStatsTag = (canceled ? "[X] " : "[ ] ") + url
                + " " + getPriority()
                + " " + sequence;
        return trafficStatsTag;
    }
}
