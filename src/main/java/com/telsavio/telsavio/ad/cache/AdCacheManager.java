/*
 * Keeps one process-wide cache of ads, shared by every caller of getInstance, and shows those ads
 * one at a time. addAd inserts each ad into a lazily created synchronized list and re-sorts the
 * list by weight, lowest first. hasAvailableAd and takeAvailableAd walk that order while holding
 * the list's lock, and they drop ads that are no longer available. showAd removes the first ad
 * whose platform's show delay has passed and wraps the caller's listener, so each shown ad records
 * its platform's show time in AdCacheStore; AdObject.isShowDelayElapsed reads that time for the
 * next pick.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.list.CustomAdCacheList;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.storage.AdCacheStore;
import com.telsavio.telsavio.storage.CacheConfig;
import com.telsavio.telsavio.timer.VolumeUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AdCacheManager {
    private static AdCacheManager instance;
    /**
     * Null until the first addAd call; the other methods treat null like an empty cache.
     */
    public List<AdObject> cachedAds;

    /**
     * The static synchronized method and the inner block lock the same class monitor, so
     * concurrent first calls still create only one instance.
     */
    public static synchronized AdCacheManager getInstance() {
        AdCacheManager adCacheManager;
        synchronized (AdCacheManager.class) {
            if (instance == null) {
                instance = new AdCacheManager();
            }
            adCacheManager = instance;
        }
        return adCacheManager;
    }

    public void addAd(Context context, AdObject ad) {
        // Created lazily outside the lock; every later read or write of the list synchronizes on
        // the list itself.
        if (this.cachedAds == null) {
            this.cachedAds = Collections.synchronizedList(new CustomAdCacheList());
        }
        try {
            synchronized (this.cachedAds) {
                if (this.cachedAds.size() == 0) {
                    this.cachedAds.add(ad);
                } else if (!this.cachedAds.contains(ad)) {
                    // Once more than six ads are cached, older ads are rejected and the tail is trimmed.
                    if (this.cachedAds.size() <= 6 || this.cachedAds.get(this.cachedAds.size() - 1).getCreateTime() <= ad.getCreateTime()) {
                        // The comparison is against the last entry, which holds the highest weight
                        // after sorting. Removing index 5 through the end leaves five entries, so
                        // adding gives six. Example: size 7 is trimmed to 5 and the add makes 6;
                        // the next accepted ad takes it to 7 without trimming.
                        if (this.cachedAds.size() > 6) {
                            this.cachedAds.removeAll(this.cachedAds.subList(5, this.cachedAds.size()));
                        }
                        this.cachedAds.add(ad);
                        // Sorting by compareTo puts the lowest weight first, and that is the order
                        // the readers try ads in.
                        Collections.sort(this.cachedAds);
                    }
                }
            }
        } catch (Throwable e) {
            // A failure inside the locked block is printed and swallowed, so addAd does not throw
            // it to its caller.
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first available ad and removes each unavailable ad before it, so a cache
     * holding only stale ads is emptied and false is returned. Ads after the first available one
     * are not checked.
     */
    public boolean hasAvailableAd(@NonNull Context context) {
        if (this.cachedAds != null && this.cachedAds.size() != 0) {
            synchronized (this.cachedAds) {
                Iterator<AdObject> it = this.cachedAds.iterator();
                while (it.hasNext()) {
                    if (it.next().isAvailable(context)) {
                        return true;
                    }
                    it.remove();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Each ad past its show delay is removed before its availability is checked, so unavailable
     * ads are dropped on the way and the returned ad is no longer cached. Returns null when ads
     * are disabled, when the cache is empty, or when every ad is delayed or unavailable.
     */
    private AdObject takeAvailableAd(Context context) {
        if (!AdManager.isAdAvailable() || this.cachedAds == null || this.cachedAds.size() == 0) {
            return null;
        }
        synchronized (this.cachedAds) {
            Iterator<AdObject> it = this.cachedAds.iterator();
            while (it.hasNext()) {
                AdObject cached = it.next();
                // An ad whose platform showed within its show delay stays cached.
                if (!cached.isShowDelayElapsed()) {
                    continue;
                }
                it.remove();
                if (cached.isAvailable(context)) {
                    return cached;
                }
            }
            return null;
        }
    }

    public void showAd(@NonNull final Context context,  String viewId, final AdShowListener listener) {
        AdObject adObject;
        // When nothing can be shown, the caller's listener receives no callback at all.
        if (!AdManager.isAdAvailable() || (adObject = takeAvailableAd(context)) == null) {
            return;
        }
        adObject.show(context, viewId, new AdShowListener() {
            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int code) {
                if (listener != null) {
                    listener.onAdClicked(adCacheId, adPlatformType, adUnitId,code);
                }
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                // Pairs with the lowerVolume call in onAdShown and runs before the caller hears
                // about the close.
                VolumeUtil.restoreVolume(context);
                if (listener != null) {
                    listener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                VolumeUtil.lowerVolume(context);
                if (listener != null) {
                    listener.onAdShown(adCacheId, adPlatformType, adUnitId);
                }
                // Written after the caller's onAdShown returns. The key joins in the platform
                // type, so later picks of ads from the same platform wait out their show delay.
                AdCacheStore.putLong(CacheConfig.joinKey(CacheConfig.KEY_LAST_SHOW_TIME, adPlatformType), System.currentTimeMillis());
            }
        });
    }

    /**
     * The size is checked again inside the lock because another thread may have emptied the list
     * after the first check; removal matches by equals.
     */
    private void removeAd(Context context, AdObject ad) {
        if (this.cachedAds == null || this.cachedAds.size() == 0) {
            return;
        }
        synchronized (this.cachedAds) {
            if (this.cachedAds.size() > 0) {
                this.cachedAds.remove(ad);
            }
        }
    }
}
