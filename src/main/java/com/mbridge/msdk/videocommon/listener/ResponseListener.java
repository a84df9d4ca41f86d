/*
 * Callback that reports completion with data and response strings, or failure with error text.
 */
package com.mbridge.msdk.videocommon.listener;

public interface ResponseListener {
    void onComplete(String data, String response);
    void onFail(String error);
}
