/*
 * Receives status text with a code, or a bare code, via SplashAdHandler's controller.
 */
package com.mbridge.msdk.out;

public interface StatusListener {

    void onStatusChanged(String status, int code);

    void onCodeReceived(int code);
}
