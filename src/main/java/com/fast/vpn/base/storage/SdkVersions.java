/*
 * Static API-level checks and a StrictMode setup that logs each detected thread and VM policy
 * violation. The constructor is private, so the class is never instantiated.
 */
package com.fast.vpn.base.storage;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

public class SdkVersions {

    private SdkVersions(){

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void enableStrictMode() {
        // TargetApi only silences lint; the runtime checks are what keep these calls off older API
        // levels.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder =
                    new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog();
            StrictMode.VmPolicy.Builder vmPolicyBuilder =
                    new StrictMode.VmPolicy.Builder().detectAll().penaltyLog();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // From API 11, thread-policy violations also flash the screen.
                threadPolicyBuilder.penaltyFlashScreen();
            }
            StrictMode.setThreadPolicy(threadPolicyBuilder.build());
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
        }
    }

    public static boolean isFroyoOrLater() {
        // Can use static final constants like FROYO, declared in later versions
        // of the OS since they are inlined at compile time. This is guaranteed behavior.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean isGingerbreadOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isHoneycombOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * JELLY_BEAN is API 16; LocaleUtils.isJellyBeanMr1OrLater checks API 17.
     */
    public static boolean isJellyBeanOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * HONEYCOMB_MR1 is API 12, one above the threshold of isHoneycombOrLater.
     */
    public static boolean isHoneycombMr1OrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
