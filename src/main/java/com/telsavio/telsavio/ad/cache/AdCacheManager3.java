/*
 * Keeps one shared cache of loaded ad objects that platform loads fill and show() drains. load()
 * checks canLoad, stamps lastLoadTime, then asks each configured platform to load, either at once
 * or after its delay on the handler. The platform reports back through onAdLoaded or
 * onAdLoadFailed, because this class is the AdLoadListener2 passed to loadSimple. onAdLoaded
 * removes unavailable ads before adding the new one. show() takes the first available ad; for an
 * extended listener it adds volume handling and a reload after close.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.timer.VolumeUtil;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.ad.list.CustomAdCacheList;
import com.telsavio.telsavio.listener.AdExtendedCallback;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.platform.admob.interstitial.AdmobInterstitialAdapter;
import com.fast.vpn.base.app.MainThreadHandler;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdCacheManager3<T extends AdObject> extends BaseAdCache<AdObject> implements AdLoadListener2 {

    /**
     * Delayed platform loads are posted here; loads with no delay bypass it.
     */
    private Handler handler = MainThreadHandler.getHandler();

    /**
     * Holds the synchronized list's own lock while iterating, because iterating a
     * Collections.synchronizedList is only guarded by that monitor. Each ad failing isAvailable is
     * released with false and removed.
     */
    private void removeExpiredAds(Context context) {
        if (adObjects == null) return;
        synchronized (adObjects) {
            Iterator<AdObject> iterator = adObjects.iterator();
            while (iterator.hasNext()) {
                AdObject next = iterator.next();
                if (!next.isAvailable(context)) {
                    next.release(context, false);
                    iterator.remove();
                }
            }
        }
    }

    public boolean hasLoadedAd(@NonNull Context context) {
        return hasAvailable(context);
    }

    /**
     * synchronized so concurrent first calls create a single instance; it uses the no-argument
     * constructor.
     */
    public static synchronized AdCacheManager3 getInstance() {
        if (instance == null) {
            instance = new AdCacheManager3();
        }
        return instance;
    }

    private static AdCacheManager3 instance;

    /**
     * Failures are only forwarded to load listeners; nothing is removed from the cache or retried
     * here.
     */
    @Override
    public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        notifyLoadFailed(context, platformType, adUnitId, errorCode, errorInfo, domain);
    }

    @Override
    public void onAdLoaded(Context context, AdObject object, String platformType, int priority) {
        // The list is created lazily on the first successful load, so adObjects is null until then
        // and every reader checks for null.
        if (adObjects == null) {
            adObjects = Collections.synchronizedList(new CustomAdCacheList());
        }

        // 每次添加前先清理过期的广告
        removeExpiredAds(context);

        // Added only after the purge, then listeners are notified, so they see the new ad already
        // cached.
        adObjects.add(object);

        notifyLoadSuccess(context, object, platformType, priority);
    }

    /**
     * Returns null when AdManager reports ads unavailable or the cache is null or empty. Walks
     * from the front, and every visited entry is released with true and removed, whether it is
     * returned or dropped. Example: for [unavailable A, available B, available C], A is released
     * and removed, then B is released, removed and returned, and C stays cached.
     */
    @Override
    public AdObject obtainAd(@NonNull Context context) {
        if (!AdManager.isAdAvailable()) return null;
        if (adObjects == null || adObjects.size() == 0) {
            return null;
        }

        Iterator<AdObject> iterator = adObjects.iterator();
        while (iterator.hasNext()) {
            AdObject next = iterator.next();
            if (next.isAvailable(context)) {
                next.release(context, true);
                iterator.remove();
                return next;
            } else {
                next.release(context, true);
                iterator.remove();
            }
        }

        return null;
    }

    /**
     * Passes 300 * 1000 to the base constructor.
     */
    public AdCacheManager3() {
        super(300 * 1000);
    }

    /**
     * Forwards the given int unchanged to the same base constructor parameter.
     */
    public AdCacheManager3(int adSceneType) {
        super(adSceneType);
    }

    @Override
    public void load(@NonNull final Context context) {

        if (!canLoad(context)) return;

        // Stamped only after canLoad passes, so a rejected call leaves the previous time in place.
        lastLoadTime = System.currentTimeMillis();

        // Iterates a copy, so changes to adPlatforms during the loop do not break the iteration.
        for (final AdPlatform platform : new CopyOnWriteArrayList<>(adPlatforms)) {

            // Runs once per platform, so each listener gets one onLoadStart per platform request,
            // not one per load() call.
            notifyListeners();

            // A delay of 0 loads now and a positive delay posts the load; a negative delay loads
            // nothing.
            if (platform.getLoadDelayMillis() == 0) {
                platform.loadSimple(context, this);
            } else if (platform.getLoadDelayMillis() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        platform.loadSimple(context, AdCacheManager3.this);
                    }
                }, platform.getLoadDelayMillis());
            }
        }
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig adMeta) {
        AdPlatform platform = null;

        // Only platform id 300001 is mapped, to AdmobInterstitialAdapter; any other id returns
        // null.
        switch (adMeta.getPlatformId()) {
            case 300001:
                platform = new AdmobInterstitialAdapter();
                break;
        }

        if (platform == null) {
            return null;
        }

        platform.setUnitId(adMeta.getUnitId());
        platform.setPlatformType(adMeta.getPlatformType());
        platform.setPlatformId(adMeta.getPlatformId());
        platform.setWeight(adMeta.getWeight());
        platform.setLoadDelay(adMeta.getLoadDelay());
        platform.setShowDelay(adMeta.getShowDelay());
        platform.setCacheType(adMeta.getCacheType());

        return platform;
    }

    @Override
    public void show(@NonNull final Context context, String adScenes, final AdShowListener listener) {
        // When ads are unavailable, or obtainAd finds none, the listener gets no callback at all.
        if (!AdManager.isAdAvailable()) return;

        AdObject adObject;
        // Extended listeners are wrapped so shown and completed lower the volume, and closed
        // restores it and starts a new load to refill the cache. Plain listeners get the ad's
        // callbacks directly.
        if (listener instanceof AdExtendedCallback) {

            AdExtendedCallback callback = new AdExtendedCallback() {
                @Override
                public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                    VolumeUtil.restoreVolume(context);
                    listener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                    AdCacheManager3.this.load(context);
                }

                @Override
                public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                    listener.onAdClicked(adCacheId, adPlatformType, adUnitId, clickZone);
                }

                @Override
                public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                    VolumeUtil.lowerVolume(context);
                    listener.onAdShown(adCacheId, adPlatformType, adUnitId);
                }

                @Override
                public void onAdRewarded(String adCacheId, String adPlatformType, String adUnitId) {
                    ((AdExtendedCallback) listener).onAdRewarded(adCacheId, adPlatformType, adUnitId);
                }

                @Override
                public void onAdCompleted(String adCacheId, String adPlatformType, String adUnitId) {
                    VolumeUtil.lowerVolume(context);
                    ((AdExtendedCallback) listener).onAdCompleted(adCacheId, adPlatformType, adUnitId);
                }
            };

            // obtainAd has already removed the ad from the cache before it is shown.
            adObject = obtainAd(context);
            if (adObject != null) {
                adObject.show(context, adScenes, callback);
            }
        } else {
            adObject = obtainAd(context);
            if (adObject != null) {
                adObject.show(context, adScenes, listener);
            }
        }
    }

    /**
     * Only listeners that are also AdLoadListener receive onLoadStart; a copy is iterated so
     * listener changes during the loop do not break it.
     */
    void notifyListeners() {
        if (loadListeners == null) return;
        for (AdLoadListener2 loadListener : new CopyOnWriteArrayList<>(loadListeners)) {
            if (loadListener instanceof AdLoadListener) {
                ((AdLoadListener) loadListener).onLoadStart();
            }
        }
    }
}
