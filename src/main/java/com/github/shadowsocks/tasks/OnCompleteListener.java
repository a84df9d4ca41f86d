/*
 * Receives the finished Task and reads its status code, error message and result from it.
 */
package com.github.shadowsocks.tasks;

/** Called on the main thread when an API task ends. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
