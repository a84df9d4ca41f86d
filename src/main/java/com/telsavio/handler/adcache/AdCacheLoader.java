package com.telsavio.handler.adcache;
import android.content.Context;
import com.telsavio.telsavio.listener.AdShowListener;
// SCRATCH ONLY (not committed)
public class AdCacheLoader {
    public static boolean hasCachedAd(Context c) { return false; }
    public static boolean hasCachedAdWithoutBackup(Context c) { return false; }
    public static boolean isPrimaryReady(Context c) { return true; }
    public static void loadAd(Context c, String s) {}
    public static void loadAdWithListener(Context c, String s, AdShowListener l) {}
}
