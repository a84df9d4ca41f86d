// Stands in for the SDK's splash controller behind out.SplashAdHandler (it loads a splash campaign from the SDK
// servers and shows it in the app's container). A load answers the status listener on the main looper after
// LOAD_DELAY_MS, as a network would: a numeric unit id is ready (onCodeReceived(1)), any other id gets no fill
// (onStatusChanged with the message and 1, and the splash listener's onError). A show of a ready ad, with or
// without a token, puts a view into the container, which destroy takes out again.
package com.mbridge.msdk.splash.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class SplashController {
    private static final long LOAD_DELAY_MS = 500;
    private final String unitId;
    private boolean ready;
    private View shown;
    private com.mbridge.msdk.out.StatusListener statusListener;
    private com.mbridge.msdk.out.SplashStateListener splashListener;

    public SplashController(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setAutoLoad(boolean autoLoad) {
        
    }

    public void setCountdownDuration(int seconds) {
        
    }

    public void setCountdown(int seconds) {
        
    }

    public void setPosition(int position) {
        
    }

    public void setSize(int width, int height) {
        
    }

    public void load(String token) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ready = !TextUtils.isEmpty(unitId) && TextUtils.isDigitsOnly(unitId);
            if (!ready && splashListener != null) splashListener.onError("no ads available");
            if (statusListener == null) return;
            if (ready) statusListener.onCodeReceived(1);
            else statusListener.onStatusChanged("no ads available", 1);
        }, LOAD_DELAY_MS);
    }

    public String getToken() {
        return null;
    }

    public boolean isReady(String token) {
        return ready;
    }

    public void show(String token, ViewGroup container) {
        if (!ready || container == null) return;
        ready = false;
        shown = new View(container.getContext());
        container.addView(shown);
    }

    public void destroy() {
        if (shown != null && shown.getParent() instanceof ViewGroup) ((ViewGroup) shown.getParent()).removeView(shown);
        shown = null;
    }

    public void showWithToken(String token, android.view.ViewGroup container) {
        show(token, container);
    }

    public void pause() {
        
    }

    public void resume() {
        
    }

    public void setAdToken(String token) {
        
    }

    public void setContainer(android.view.ViewGroup container) {
        
    }

    public void setTimeout(long timeoutMillis) {
        
    }

    public void addView(android.view.View view, android.view.ViewGroup.LayoutParams layoutParams) {
        
    }

    public void setStatusListener(com.mbridge.msdk.out.StatusListener listener) {
        this.statusListener = listener;
    }

    public void setSplashListener(com.mbridge.msdk.out.SplashStateListener listener) {
        this.splashListener = listener;
    }

    public void showWithTag(String tag, android.view.ViewGroup container) {
        
    }

    public void showDefault(String token, android.view.ViewGroup container) {
        
    }
}
