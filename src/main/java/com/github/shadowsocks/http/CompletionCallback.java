/*
 * Three UI callbacks: success, failure, and a separate finish signal.
 */
package com.github.shadowsocks.http;

public interface CompletionCallback {
    void onSuccess();
    void onFailure();
    void onFinish();
}
