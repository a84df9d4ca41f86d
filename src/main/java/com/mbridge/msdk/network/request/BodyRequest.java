/*
 * Base for requests that send a string body: subclasses supply the response parsing, and getBody
 * encodes the stored body as UTF-8 bytes for the request stack.
 */
package com.mbridge.msdk.network.request;

import java.io.UnsupportedEncodingException;

/**
 * HTTP request with a request body.
 */
public abstract class BodyRequest<T> extends Request2<T> {

    private static final String TAG3 = BodyRequest.class.getSimpleName();

    private final String body;

    public BodyRequest(int method, String url, String requestBody, RequestListener<T> listener) {
        super(method, url, listener);
        this.body = requestBody;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body yields null rather than an empty array; UTF-8 support is required of
            // every Java platform, so the catch is not expected to run.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

}
