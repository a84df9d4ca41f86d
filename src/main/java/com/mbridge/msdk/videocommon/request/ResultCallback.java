/*
 * Callback that loadUnitInfo uses to report a success or error message.
 */
package com.mbridge.msdk.videocommon.request;

public interface ResultCallback {
    void onSuccess(String data);
    void onError(String message);
}
