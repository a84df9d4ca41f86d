/*
 * Keeps one shared cache whose platforms are built as TelsavioPlatformAd from PlatformConfigBean
 * entries. load() first sets up platforms if there are none, then skips when more than two ads are
 * cached or a load ran under 1000 ms ago. Otherwise it asks each platform to load, at once or
 * after its delay. Delayed loads check the cache size again before running. bindListener takes one
 * ad from the cache, starts the splash when the ad is a TelsaVioSplashPushAd, and only then stores
 * the callback.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;

import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioPlatformAd;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushAd;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.config.bean.PlatformConfigBean;
import com.telsavio.telsavio.platform.AdPlatform;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cache for platform ads whose entries are built as TelsavioPlatformAd; the super call gets 500 *
 * 1000, the same kind of value the sibling caches pass as 300 * 1000 and 600 * 1000.
 */
public class PlatformAdCache extends AdCacheManager2<AdObject> {
    private PlatformAdCache() {
        super(500 * 1000);
    }

    @Override
    public void onAdLoaded(Context context, AdObject object, String platformType, int priority) {
        super.onAdLoaded(context, object, platformType, priority);
    }

    public static PlatformAdCache getInstance() {
        if (instance == null) {
            instance = new PlatformAdCache();
        }
        return instance;
    }

    private static PlatformAdCache instance;
    @Override
    public void load(final Context context) {
        // initPlatforms runs when the list is null or empty; if it is still null after that,
        // nothing loads.
        if (adPlatforms == null || adPlatforms.size() == 0) {
            initPlatforms();
        }
        if (adPlatforms == null) {
            return;
        }
        // With 3 or more cached ads the call stops. At 2 every platform still loads, so the cache
        // can exceed 3.
        if (adObjects != null && adObjects.size() > 2) return;

        // 防止短时间内重复调用
        if (System.currentTimeMillis() - lastLoadTime < 1000) {
            return;
        }
        // Stamped after all early returns, so skipped calls do not extend the 1000 ms window.
        lastLoadTime = System.currentTimeMillis();

        for (final AdPlatform platform : new CopyOnWriteArrayList<>(adPlatforms)) {
            if (platform.getLoadDelayMillis() == 0) {
                platform.loadSimple(context, this);
            } else if (platform.getLoadDelayMillis() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the cache may have filled while this load waited
                        // for its delay.
                        if (adObjects != null && adObjects.size() > 2) return;
                        platform.loadSimple(context, PlatformAdCache.this);
                    }
                }, platform.getLoadDelayMillis());
            }
        }
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig adMeta) {
        // Only PlatformConfigBean configs build a platform, and these also copy cacheTime and
        // extra; any other config returns null.
        if (adMeta instanceof PlatformConfigBean) {
            PlatformConfigBean meta = (PlatformConfigBean) adMeta;
            TelsavioPlatformAd platform = new TelsavioPlatformAd();
            platform.setUnitId(meta.getUnitId());
            platform.setPlatformType(meta.getPlatformType());
            platform.setPlatformId(meta.getPlatformId());
            platform.setWeight(meta.getWeight());
            platform.setLoadDelay(meta.getLoadDelay());
            platform.setShowDelay(meta.getShowDelay());
            platform.setCacheTime(meta.getCacheTime());
            platform.setExtra(meta.getExtra());
            platform.setCacheType(meta.getCacheType());
            return platform;
        }
        return null;
    }
    private AdShowListener listener;

    public AdShowListener getListener() {
        return listener;
    }

    /**
     * The ad is taken out of the cache even when it is not a splash ad. When no ad is obtained,
     * the previous listener stays in place.
     */
    public void bindListener(AdShowListener callback, Context context) {
        AdObject adObject = obtainAd(context);
        if (adObject == null) return;
        if (adObject instanceof TelsaVioSplashPushAd) {
            ((TelsaVioSplashPushAd) adObject).showSplash(context);
        }
        this.listener = callback;
    }
}
