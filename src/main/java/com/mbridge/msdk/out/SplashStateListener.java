/*
 * Callbacks a splash ad reports: load start, click, progress time, countdown seconds and errors.
 */
package com.mbridge.msdk.out;

public interface SplashStateListener {

    void onLoadStarted();

    void onAdClicked();

    void onProgress(long currentTime);

    void onCountdown(int remainingSeconds);

    void onError(String error);
}
