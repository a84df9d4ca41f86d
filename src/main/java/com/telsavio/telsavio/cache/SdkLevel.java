/*
 * Answers Android API-level questions by comparing Build.VERSION.SDK_INT with fixed version codes,
 * and uses two of those checks so StrictMode is turned on only where its calls exist.
 * enableStrictMode builds thread and VM policies that detect every kind of violation and log each
 * one, then installs both.
 */
package com.telsavio.telsavio.cache;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

public class SdkLevel {
    /**
     * Private constructor, since the class holds only static checks.
     */
    private SdkLevel() {
    }

    /**
     * enable StrictMode.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void enableStrictMode() {
        // StrictMode first appeared at level 9, so on older devices this method does nothing at
        // all.
        if (SdkLevel.isGingerbreadOrLater()) {
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog();
            StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog();
            // penaltyFlashScreen needs level 11, hence this inner check; the VM policy gets no
            // extra penalty.
            if (SdkLevel.isHoneycombOrLater()) {
                threadPolicyBuilder.penaltyFlashScreen();
            }
            StrictMode.setThreadPolicy(threadPolicyBuilder.build());
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
        }
    }

    /**
     * SDK level 8 is Froyo(2.2.x)
     */
    public static boolean isFroyoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * SDK level 9 is Gingerbread(2.3.x).
     */
    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * SDK level 11 is Honeycomb (3.0).
     */
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * SDK level 16 is JellyBean (4.1).
     */
    public static boolean isJellyBeanOrLater() {
        // Compares with the literal 16, which is the value of JELLY_BEAN.
        return Build.VERSION.SDK_INT >= 16;
    }

    /**
     * SDK level 12 is Honeycomb MR1(3.1).
     */
    public static boolean isHoneycombMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * SDK level 19 is KitKat (4.4).
     */
    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }


}
