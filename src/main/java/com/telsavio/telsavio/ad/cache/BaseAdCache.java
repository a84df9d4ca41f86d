/*
 * Base for a per-scene ad cache: subclasses load ads and pick one in obtainAd, while this class
 * builds the scene's platform list from the cloud config, decides whether a load may start, prunes
 * the ad list and fans out load results. The constructor fills adPlatforms through
 * createPlatformCache. canLoad checks, in order, that ads are enabled, that platforms exist, that
 * 500 ms have passed since lastLoadTime, and that ready ads are below the configured limit.
 * Whenever the ad list is walked, unavailable ads are released with isShow false and removed. Load
 * listeners are kept without duplicates and are called from a snapshot.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.ad.config.AdCodes;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.config2.AdCloudConfigManager;
import com.telsavio.telsavio.config2.AdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseAdCache<T extends AdObject> {
    public List<AdObject> adObjects;
    List<AdPlatform> adPlatforms;
    private int adSceneType;
    /**
     * canLoad rejects a load within 500 ms of this time; the default of 0 lets the first load
     * through.
     */
    long lastLoadTime;
    /**
     * Null until the first addLoadListener call; both notify methods return early while it is
     * null.
     */
    public List<AdLoadListener2> loadListeners;

    public abstract void load(@NonNull Context context);

    public abstract T obtainAd(@NonNull Context context);

    public abstract AdPlatform createPlatformCache(PlatformConfig adPlatform);

    /**
     * initPlatforms calls the subclass's createPlatformCache before the subclass constructor body
     * and field initializers have run, so that method must not depend on subclass fields.
     */
    BaseAdCache(int adSceneType) {
        this.adSceneType = adSceneType;
        initPlatforms();
    }

    /**
     * Walks the list in order, releasing and removing each unavailable ad until it meets an
     * available one; an empty or null list gives false.
     */
    public boolean hasAvailable(@NonNull  Context context) {
        if (this.adObjects != null && this.adObjects.size() != 0) {
            Iterator<AdObject> it = this.adObjects.iterator();
            while (it.hasNext()) {
                AdObject cached = it.next();
                if (cached.isAvailable(context)) {
                    return true;
                }
                cached.release(context,false);
                it.remove();
            }
        }
        return false;
    }

    /**
     * Pruning and counting happen in one locked pass: unavailable ads are released and removed,
     * and available ads whose cache type equals CACHE_TYPE_READY are counted. Example: with a
     * limit of 2, three ads of which one is unavailable leave two ready ads; 2 >= 2, so the cache
     * is full. A null or empty list is never full.
     */
    private boolean isCacheFull(Context context) {
        if (this.adObjects != null && this.adObjects.size() != 0) {
            int cacheSize = 0;
            synchronized (this.adObjects) {
                Iterator<AdObject> it = this.adObjects.iterator();
                while (it.hasNext()) {
                    AdObject cached = it.next();
                    if (!cached.isAvailable(context)) {
                        cached.release(context,false);
                        it.remove();
                    } else if (cached.getCacheType() == AdCodes.CACHE_TYPE_READY) {
                        cacheSize++;
                    }
                }
                if (cacheSize >= getCacheLimit()) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Read from the cloud config on every call, so a changed limit applies at the next canLoad.
     */
    public int getCacheLimit() {
        return AdCloudConfigManager.getInstance().getConfig().getCacheLimit();
    }

    /**
     * Returns null when no cloud config is loaded or when adSceneType is none of the seven listed
     * scene values.
     */
    public List<PlatformConfig> getPlatformConfigs(int adSceneType) {
        List<PlatformConfig> adPlatformConfigList = null;
        if (AdCloudConfigManager.getInstance().getConfig() == null) {
            return null;
        }
        switch (adSceneType) {
            case 100000:
                adPlatformConfigList = AdCloudConfigManager.getInstance().getConfig().getPlatformsForScene100000();
                break;
            case 150000:
                adPlatformConfigList = AdCloudConfigManager.getInstance().getConfig().getPlatformsForScene150000();
                break;
            case 200000:
                adPlatformConfigList = AdCloudConfigManager.getInstance().getConfig().getPlatformsForScene200000();
                break;
            case 300000:
                adPlatformConfigList = AdCloudConfigManager.getInstance().getConfig().getPlatformsForScene300000();
                break;
            case 400000:
                adPlatformConfigList = AdCloudConfigManager.getInstance().getConfig().getPlatformsForScene400000();
                break;
            case 500000:
                adPlatformConfigList = AdCloudConfigManager.getInstance().getConfig().getPlatformsForScene500000();
                break;
            case 700000:
                adPlatformConfigList = AdCloudConfigManager.getInstance().getConfig().getPlatformsForScene700000();
                break;
        }
        return adPlatformConfigList;
    }

    public void initPlatforms() {
        // Rebuilds only when the list is null or empty. The list is replaced with a new empty one
        // first, so a missing or empty config leaves an empty, non-null list, which the next call
        // tries again.
        if (this.adPlatforms == null || this.adPlatforms.size() == 0) {
            this.adPlatforms = new ArrayList<>();
            List<PlatformConfig> platformConfigs = getPlatformConfigs(this.adSceneType);
            if (platformConfigs == null || platformConfigs.size() == 0) {
                return;
            }
            for (PlatformConfig config : platformConfigs) {
                AdPlatform adPlatformCache = createPlatformCache(config);
                // Null results are skipped, and so are platforms already present by equals.
                if (adPlatformCache != null && !this.adPlatforms.contains(adPlatformCache)) {
                    this.adPlatforms.add(adPlatformCache);
                }
            }
        }
    }

    public boolean canLoad( Context context) {
        if (!AdManager.isAdAvailable()) {
            String message = getClass().getName() + " oadAd not Available with TelsavioLibSdk.isAdAvailable is false";
            return false;
        }
        // An empty list is retried here, so platforms can appear once the cloud config is
        // available after construction.
        if (this.adPlatforms == null || this.adPlatforms.size() == 0) {
            initPlatforms();
        }
        if (this.adPlatforms == null) {
            String message2 = getClass().getName() + " oadAd not Available with AdPlatformList is null";
            return false;
        }
        // Example: lastLoadTime 10,000 and now 10,300 give 300 < 500, so the load is refused.
        if (System.currentTimeMillis() - this.lastLoadTime < 500) {
            String message3 = getClass().getName() + " loadAd not Available with request ad frequently";
            return false;
        }
        // isCacheFull also releases and removes unavailable ads as a side effect.
        if (isCacheFull(context)) {
            String message4 = getClass().getName() + " oadAd not Available isOutCacheSize";
            return false;
        }
        return true;
    }

    void notifyLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        if (this.loadListeners == null) {
            return;
        }
        // Listeners run over a copy, so a listener that adds or removes listeners during its
        // callback does not disturb this loop.
        Iterator it = new CopyOnWriteArrayList(this.loadListeners).iterator();
        while (it.hasNext()) {
            AdLoadListener2 listener = (AdLoadListener2) it.next();
            listener.onAdLoadFailed(context, platformType, adUnitId, errorCode, errorInfo, domain);
        }
    }

    void notifyLoadSuccess(Context context, AdObject adObject, String adPlatformType, int loadType) {
        if (this.loadListeners == null) {
            return;
        }
        // Uses the same snapshot iteration as notifyLoadFailed.
        Iterator it = new CopyOnWriteArrayList(this.loadListeners).iterator();
        while (it.hasNext()) {
            AdLoadListener2 listener = (AdLoadListener2) it.next();
            listener.onAdLoaded(context, adObject, adPlatformType, loadType);
        }
    }

    /**
     * init and preload both call load directly; neither checks canLoad here.
     */
    public void init(@NonNull Context context) {
        load(context);
    }

    public void preload(@NonNull Context context) {
        load(context);
    }

    /**
     * hasCache and hasAvailableAd are aliases of hasAvailable and share its pruning.
     */
    public boolean hasCache(@NonNull Context context) {
        return hasAvailable(context);
    }

    public boolean hasAvailableAd(@NonNull Context context) {
        return hasAvailable(context);
    }

    public void addListener(AdLoadListener2 listener) {
        addLoadListener(listener);
    }

    /**
     * The list is created outside the lock on first use. contains is checked under the lock, so a
     * listener is registered at most once.
     */
    public void addLoadListener(AdLoadListener2 listener) {
        if (this.loadListeners == null) {
            this.loadListeners = Collections.synchronizedList(new ArrayList());
        }
        synchronized (this.loadListeners) {
            if (!this.loadListeners.contains(listener)) {
                this.loadListeners.add(listener);
            }
        }
    }

    public void removeLoadListener(AdLoadListener2 listener) {
        if (this.loadListeners == null) {
            return;
        }
        synchronized (this.loadListeners) {
            if (this.loadListeners.contains(listener)) {
                this.loadListeners.remove(listener);
            }
        }
    }

    /**
     * When ads are disabled or obtainAd returns null, the listener gets no callback; otherwise it
     * is passed to the ad unchanged.
     */
    public void show(@NonNull  final Context context,  String viewId, final AdShowListener listener) {
        T ad;
        if (!AdManager.isAdAvailable() || (ad = obtainAd(context)) == null) {
            return;
        }
        ad.show(context, viewId, listener);
    }

    /**
     * The ad is released with the caller's isShow flag and then removed by equals. When the list
     * is null or empty, the ad is neither released nor removed.
     */
    public void releaseAd(Context context, AdObject cached,boolean isShow) {
        if (this.adObjects == null || this.adObjects.size() == 0) {
            return;
        }
        synchronized (this.adObjects) {
            if (this.adObjects.size() > 0) {
                cached.release(context,isShow);
                this.adObjects.remove(cached);
            }
        }
    }
}
