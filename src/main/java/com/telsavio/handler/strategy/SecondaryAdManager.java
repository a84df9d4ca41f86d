/*
 * Singleton AdCacheManager3 holding cached ads that works like PrimaryAdManager but differs in its
 * adapter ids and its no-argument constructor. hasLoadedAd prunes unavailable ads until it finds a
 * ready one, and createPlatformCache builds adapters for ids 300001 and 300006. show takes one ad
 * from obtainAd, calls releaseAd, forwards the ad's events to the caller's listener, and reloads
 * after a close. It uses the inherited getPlatformConfigs, since it defines none of its own.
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
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.platform.AdPlatform;

import java.util.Iterator;

public class SecondaryAdManager  extends AdCacheManager3{
    private static SecondaryAdManager instance;

    /**
     * Calls the no-argument AdCacheManager3 constructor, whereas PrimaryAdManager passes 110000.
     */
    private SecondaryAdManager() {

    }

    /**
     * Synchronized, so concurrent first calls create one instance.
     */
    public static synchronized SecondaryAdManager getInstance() {
        if (instance == null) {
            instance = new SecondaryAdManager();
        }

        return instance;
    }

    @Override
    public boolean hasLoadedAd(@NonNull Context context) {
        if (adObjects == null || adObjects.size() == 0) {
            return false;
        }

        // Each unavailable ad passed before the first ready one is removed through the iterator.
        // For example, [expired, ready] leaves [ready] and returns true, while a list of only
        // expired ads ends empty and returns false.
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
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        int programId = meta.getPlatformId();
        AdPlatform adAdapter = null;

        // meta must not be null. Ids other than 300001 and 300006, including PrimaryAdManager's
        // 110001, give null.
        switch (programId) {
            case 300001:
                adAdapter = new AdmobNativeLoaderC();
                break;
            case 300006:
                adAdapter= new MintegralVideoAdLoader();
                break;
        }
        if (adAdapter == null) {
            return null;
        }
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
        // When obtainAd returns no ad, nothing is shown and there is no listener callback.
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
                    // The load is requested only after the listener has heard of the close.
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
                    // Shown and dismissed events reach only AdExtendedCallback listeners, which is
                    // the kind AdLoader2 passes in.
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
