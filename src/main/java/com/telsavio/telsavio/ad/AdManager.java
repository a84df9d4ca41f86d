package com.telsavio.telsavio.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.telsavio.telsavio.ad.cache.BannerAdManager;
import com.telsavio.telsavio.ad.cache.FullScreenAdManager;
import com.telsavio.telsavio.ad.cache.AdCacheManager3;
import com.telsavio.telsavio.ad.cache.NativeAdManager;
import com.telsavio.telsavio.ad.cache.PlatformAdCache;
import com.telsavio.telsavio.ad.cache.RewardAdManager;
import com.telsavio.telsavio.storage.AdCacheStore;

/**
 * Entry point for initializing the AdMob SDK and the ad caches.
 */
public class AdManager {

    /**
     * Set on the first initSdkOnce call; the check and set are not atomic, so two threads racing
     * there may both load the store.
     */
    private static volatile boolean initialized = false;


    /**
     * Initializes the AdMob SDK and the global ad cache store.
     *
     * @param context context used for initialization.
     */
    public static void init(@NonNull final Context context) {
        // The SDK is initialized on every init call; only the cache store load is guarded.
        MobileAds.initialize(context);
        initSdkOnce(context);
    }

    /**
     * Preloads ads in every ad cache.
     */
    public static void initAdObjects(@NonNull final Context context) {
        // Each cache preloads independently in this fixed order; init should have run first so the
        // cache store is loaded.
        PlatformAdCache.getInstance().preload(context);
        AdCacheManager3.getInstance().preload(context);
        BannerAdManager.getInstance().preload(context);
        FullScreenAdManager.getInstance().preload(context);
        NativeAdManager.getInstance().preload(context);
        RewardAdManager.getInstance().preload(context);
    }

    /**
     * Ensures the cache store is only initialized once.
     */
    public static void initSdkOnce(@NonNull final Context context) {
        if (initialized) {
            return;
        }
        // Set before loading, so a load that throws is never retried.
        initialized = true;
        AdCacheStore.load(context);
    }
}
