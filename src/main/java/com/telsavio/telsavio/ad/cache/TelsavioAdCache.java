package com.telsavio.telsavio.ad.cache;

import android.content.Context;

import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushAd;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.mvvm.TimeCreditManager;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.platform.AdPlatform;

/**
 * Cache for Telsavio push ads; each added object is also reported to TimeCreditManager after it is
 * stored.
 */
public class TelsavioAdCache extends AdCacheManager2{
    private static TelsavioAdCache instance;
    private TelsavioAdCache() {
        super(600 * 1000);
    }

    @Override
    public void onAdLoaded(Context context, AdObject object, String platformType, int priority) {
        super.onAdLoaded(context, object, platformType, priority);
        TimeCreditManager.getInstance().onAdCached(context, object, platformType, priority);
    }

    /**
     * Lazy singleton with no synchronization.
     */
    public static TelsavioAdCache getInstance() {
        if (instance == null) {
            instance = new TelsavioAdCache();
        }
        return instance;
    }


    @Override
    public AdPlatform createPlatformCache(PlatformConfig adMeta) {
        AdPlatform platform = null;

        // Only platform id 600001 is supported, and it maps to TelsavioPlatform; any other id returns
        // null.
        switch (adMeta.getPlatformId()) {
            case 600001:
                platform = new TelsavioPlatform();
                break;
        }

        if (platform == null) {
            return null;
        }

        return applyMeta(platform, adMeta);
    }

    @Override
    public void show(Context context, String adScenes, AdShowListener listener) {
        // The obtained ad is removed from the cache even when it is not a TelsaVioPushAd, in which
        // case nothing is shown.
        AdObject adObject = obtainAd(context);
        if (adObject == null) return;
        if (adObject instanceof TelsaVioPushAd) {
            ((TelsaVioPushAd) adObject).showAd(context, listener);
        }
    }
}
