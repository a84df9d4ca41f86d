// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.splash.controller;

public class SplashController {
    public SplashController(String a0, String a1) {
    }

    public void setAutoLoad(boolean a0) {
        
    }

    public void setCountdownDuration(int a0) {
        
    }

    public void setCountdown(int a0) {
        
    }

    public void setSize(int a0, int a1) {
        
    }

    public void load(String a0) {
        
    }

    public String getToken() {
        return null;
    }

    public boolean isReady(String a0) {
        return false;
    }

    public void show(String a0, android.view.ViewGroup a1) {
        
    }

    public void destroy() {
        
    }

    public void showWithToken(String a0, android.view.ViewGroup a1) {
        
    }

    public void pause() {
        
    }

    public void resume() {
        
    }

    public void setAdToken(String a0) {
        
    }

    public void setContainer(android.view.ViewGroup a0) {
        
    }

    public void setTimeout(long a0) {
        
    }

    public void addView(android.view.View a0, android.view.ViewGroup.LayoutParams a1) {
        
    }

    public void setStatusListener(com.mbridge.msdk.out.StatusListener a0) {
        
    }

    public void setSplashListener(com.mbridge.msdk.out.SplashStateListener a0) {
        
    }

    public void showWithTag(String a0, android.view.ViewGroup a1) {
        
    }

    public void showDefault(String a0, android.view.ViewGroup a1) {
        
    }
}
