/*
 * Keeps a single static HotSplashInjector from BaseActivity; it is null until setHotSplashInjector
 * runs, and each set replaces the previous one.
 */
package com.telsavio.telsavio.config2;

import com.telsavio.telsavio.activity.BaseActivity;

public class HotSplashHolder {
    private static BaseActivity.HotSplashInjector hotSplashInjector;

    public static BaseActivity.HotSplashInjector getHotSplashInjector() {
        return hotSplashInjector;
    }

    public static void setHotSplashInjector(BaseActivity.HotSplashInjector hotSplashInjector) {
        HotSplashHolder.hotSplashInjector = hotSplashInjector;
    }
}
