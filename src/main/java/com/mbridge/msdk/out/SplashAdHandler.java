/*
 * Builds one SplashController in the constructor and forwards each call to it. The shorter
 * constructors chain to the full one with the static defaults: auto-load on, countdown 5, position
 * 1, width and height 0. Calls that take no token or tag, such as load, isReady, show and
 * showDefault, pass an empty string to the controller. showWithToken, isReadyFor and showWithTag
 * pass the caller's value.
 */
package com.mbridge.msdk.out;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.splash.controller.SplashController;

public class SplashAdHandler {
    /**
     * The two-argument constructor uses this as the countdown duration, not as a timeout.
     */
    private static int defaultTimeout = 5;
    /**
     * Both shorter constructors pass this as the position.
     */
    private static int defaultPosition = 1;
    private static boolean defaultAutoLoad = true;
    private static int defaultWidth = 0;
    private static int defaultHeight = 0;
    private SplashController splashAd;

    public SplashAdHandler(String appId, String unitId) {
        this(appId, unitId, defaultAutoLoad, defaultTimeout);
    }

    public SplashAdHandler(String appId, String unitId, boolean autoLoad, int countdownDuration) {
        this(appId, unitId, autoLoad, countdownDuration, defaultPosition, defaultWidth, defaultHeight);
    }

    /**
     * The position argument is handed to setPosition, and width and height go to setSize. Both
     * default to 0 through the shorter constructors.
     */
    public SplashAdHandler(String appId, String unitId, boolean autoLoad, int countdownDuration, int position,
            int width, int height) {
        // The controller is assigned before any setter runs, so every constructed handler passes
        // the null checks in the other methods.
        this.splashAd = new SplashController(appId, unitId);
        this.splashAd.setAutoLoad(autoLoad);
        this.splashAd.setCountdownDuration(countdownDuration);
        this.splashAd.setPosition(position);
        // Sizes of 0 come from the shorter constructors and are forwarded unchanged.
        this.splashAd.setSize(width, height);
    }

    public void load() {
        if (this.splashAd != null) {
            this.splashAd.load("");
        }
    }

    public String getToken() {
        if (this.splashAd != null) {
            return this.splashAd.getToken();
        }
        return "";
    }

    public boolean isReady() {
        return isReadyFor("");
    }

    /**
     * Returns false only when the controller is absent; otherwise the controller decides for the
     * given string.
     */
    public boolean isReadyFor(String str) {
        if (this.splashAd != null) {
            return this.splashAd.isReady(str);
        }
        return false;
    }

    public void show(ViewGroup container) {
        if (this.splashAd != null) {
            this.splashAd.show("", container);
        }
    }

    public void destroy() {
        if (this.splashAd != null) {
            this.splashAd.destroy();
        }
    }

    public void showWithToken(String token, ViewGroup container) {
        if (this.splashAd != null) {
            this.splashAd.showWithToken(token, container);
        }
    }

    public void pause() {
        if (this.splashAd != null) {
            this.splashAd.pause();
        }
    }

    public void resume() {
        if (this.splashAd != null) {
            this.splashAd.resume();
        }
    }

    public void setAdToken(String token) {
        if (this.splashAd != null) {
            this.splashAd.setAdToken(token);
        }
    }

    public void setContainer(ViewGroup container) {
        if (this.splashAd != null) {
            this.splashAd.setContainer(container);
        }
    }

    /**
     * Forwards the long value unchanged; this is separate from the countdown duration set in the
     * constructor.
     */
    public void setTimeout(long timeoutMillis) {
        if (this.splashAd != null) {
            this.splashAd.setTimeout(timeoutMillis);
        }
    }

    public void setCountdown(int seconds) {
        if (this.splashAd != null) {
            this.splashAd.setCountdown(seconds);
        }
    }

    /**
     * width and height become RelativeLayout.LayoutParams, so they are pixel sizes or the
     * MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants.
     */
    public void addView(View view, int width, int height) {
        if (this.splashAd != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            this.splashAd.addView(view, layoutParams);
        }
    }

    public void setStatusListener(StatusListener listener) {
        if (this.splashAd != null) {
            this.splashAd.setStatusListener(listener);
        }
    }

    public void setSplashListener(SplashStateListener listener) {
        if (this.splashAd != null) {
            this.splashAd.setSplashListener(listener);
        }
    }

    /**
     * The controller takes the tag first and the container second, the reverse of this method's
     * order.
     */
    public void showWithTag(ViewGroup container, String tag) {
        if (this.splashAd != null) {
            this.splashAd.showWithTag(tag, container);
        }
    }

    public void showDefault(ViewGroup container) {
        if (this.splashAd != null) {
            this.splashAd.showDefault("", container);
        }
    }
}
