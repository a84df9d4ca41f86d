/*
 * Singleton AdCacheManager3 for type 110000 that keeps a list of loaded ads, builds its adapters
 * from the cloud config's primary entries, and shows one cached ad at a time. hasLoadedAd tests
 * the cached ads in order and drops each unavailable one it passes. show takes an ad from
 * obtainAd, calls releaseAd on it, and forwards the ad's events to the caller's listener. After a
 * close it calls load again to refill the cache.
 */
package com.telsavio.handler.strategy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.handler.platform.mintegral.video.MintegralVideoAdLoader;
import com.telsavio.telsavio.ad.cache.AdCacheManager3;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.ads.admob.nativead.AdmobNativeLoaderC;
import com.telsavio.telsavio.listener.AdExtendedCallback;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.config2.AdCloudConfigManager;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.platform.AdPlatform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理主广告
 */

public class PrimaryAdManager extends AdCacheManager3 {
    private static PrimaryAdManager instance;

    private PrimaryAdManager() {
        // This type must match the 110000 case in getPlatformConfigs, or no configs are found.
        super(110000);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized PrimaryAdManager getInstance() {
        if (instance == null) {
            instance = new PrimaryAdManager();
        }

        return instance;
    }

    @Override
    public boolean hasLoadedAd(@NonNull Context context) {
        // A null or empty list means nothing is ready.
        if (adObjects == null || adObjects.size() == 0) {
            return false;
        }

        // Example: [expired, expired, ready, expired] removes the first two and returns true at
        // the third, and the last one stays until a later call reaches it. Removal goes through
        // the iterator so the loop doesn't throw ConcurrentModificationException.
        for (Iterator<AdObject> iterator = adObjects.iterator(); iterator.hasNext(); ) {
            AdObject adObject = iterator.next();
            if (adObject.isAvailable(context)) {
                return true;
            } else {
                iterator.remove();
            }
        }

        return false;
    }

    @Override
    public List<PlatformConfig> getPlatformConfigs(int type) {
        // A null result means no cloud config is loaded yet, which differs from the empty list
        // returned when reading the primary configs throws.
        if (null == AdCloudConfigManager.getInstance().getConfig()){
            return null;
        }
        switch (type) {
            case 110000:
                try {
                    return AdCloudConfigManager.getInstance().getConfig().getPrimaryConfigs();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return new ArrayList<>();
                }
        }
        // Any type other than 110000 gets null.
        return null;
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        int programId = meta.getPlatformId();
        AdPlatform adAdapter = null;

        // Only ids 110001 and 110006 are built, and any other id yields null; meta must not be
        // null.
        switch (programId) {
            case 110001:
                adAdapter = new AdmobNativeLoaderC();
                break;
            case 110006:
                adAdapter= new MintegralVideoAdLoader();
                break;
        }
        if (adAdapter == null) {
            return null;
        }
        // Copies unit id, platform type and id, weight, load and show delays, and cache type from
        // the config onto the new adapter.
        adAdapter.setUnitId(meta.getUnitId());
        adAdapter.setPlatformType(meta.getPlatformType());
        adAdapter.setPlatformId(meta.getPlatformId());
        adAdapter.setWeight(meta.getWeight());
        adAdapter.setLoadDelay(meta.getLoadDelay());
        adAdapter.setShowDelay(meta.getShowDelay());
        adAdapter.setCacheType(meta.getCacheType());
        return adAdapter;
    }

    @Override
    public void show(@NonNull final Context context, String adScenes, final AdShowListener listener) {
        // When obtainAd returns no ad, nothing is shown and listener gets no callback at all.
        AdObject adObject = obtainAd(context);
        if (adObject != null) {
            releaseAd(context,adObject,true);
            adObject.show(context, adScenes, new AdExtendedCallback() {
                @Override
                public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                    if (listener != null) {
                        listener.onAdClicked(adCacheId, adPlatformType, adUnitId, clickZone);
                    }
                }

                @Override
                public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {

                    if (listener != null) {
                        listener.onAdClosed(adCacheId, adPlatformType, adUnitId);

                    }
                    // The reload runs after the listener has been told of the close, so a fresh ad
                    // is requested for the next show.
                    load(context);
                }

                @Override
                public void onAdFailed(String adCacheId, String adPlatformType, String adUnitId) {
                    if (listener != null) {
                        listener.onAdFailed(adCacheId, adPlatformType, adUnitId);
                    }
                }

                @Override
                public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                    // onAdShown and onAdDismissed exist only on AdExtendedCallback, so a plain
                    // AdShowListener never receives them.
                    if (listener instanceof AdExtendedCallback) {
                        ((AdExtendedCallback)listener).onAdShown(adCacheId, adPlatformType, adUnitId);
                    }
                }

                @Override
                public void onAdDismissed(String adCacheId, String adPlatformType, String adUnitId) {
                    if (listener instanceof AdExtendedCallback) {
                        ((AdExtendedCallback)listener).onAdDismissed(adCacheId, adPlatformType, adUnitId);
                    }
                }
            });
        }
    }


}
