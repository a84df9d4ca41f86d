/*
 * Base for one cached ad: it holds the platform's ad object plus its ids, weight, creation time
 * and show delay, and subclasses supply initAd and show. An ad counts as available while
 * platformAd is set, and caches order ads by weight through compareTo. isShowDelayElapsed compares
 * now with the last show time that AdCacheManager.showAd stores per platform type.
 */
package com.telsavio.telsavio.ad.format;

import android.content.Context;

import com.telsavio.telsavio.ad.config.AdCodes;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.storage.AdCacheStore;
import com.telsavio.telsavio.storage.CacheConfig;

public abstract class AdObject<E extends AdShowListener, T> implements Comparable<AdObject> {
    public static final int ONE_DAY_MILLIS = 86400000;
    protected String adCacheId;
    protected String adUnitId;
    /**
     * Starts equal to CACHE_TYPE_READY, since the two constants share a value.
     */
    private int cacheType = AdCodes.CACHE_TYPE_DEFAULT;
    protected long createTime;
    private int platformId;
    protected T platformAd;
    protected String platformType;
    /**
     * 0.01 minutes is 600 ms, which isShowDelayElapsed also enforces as the floor.
     */
    private double showDelayTime = 0.01d;
    protected int weight;

    public abstract void initAd(T item, String adUnitId, String platformType, int weight);

    public abstract void show(Context context, String viewId, E listener);

    public boolean isAvailable(Context context) {
        return this.platformAd != null;
    }

    /**
     * Lower weight sorts first: weights 3 and 7 give -4, so the weight-3 ad leads the sorted
     * cache.
     */
    @Override
    public int compareTo(AdObject other) {
        return getWeight() - other.getWeight();
    }

    public int getWeight() {
        return this.weight;
    }

    public String getPlatformType() {
        return this.platformType;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setPlatformAd(T platformAd) {
        this.platformAd = platformAd;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setShowDelayTime(double showDelayTime) {
        this.showDelayTime = showDelayTime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAdCacheId() {
        return this.adCacheId;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getCacheType() {
        return this.cacheType;
    }

    public int getPlatformId() {
        return this.platformId;
    }

    public double getShowDelayTime() {
        return this.showDelayTime;
    }

    /**
     * Age since creation, capped at one day so the int cast cannot overflow; an ad created two
     * days ago returns 86,400,000.
     */
    public int getCappedAgeMillis() {
        long age = System.currentTimeMillis() - this.createTime;
        return (int) (age > ONE_DAY_MILLIS ? ONE_DAY_MILLIS : age);
    }

    /**
     * Does nothing here; BaseAdCache calls it when an ad is evicted or released.
     */
    public void release(Context context,  boolean isShow) {
    }

    // The show delay is given in minutes.
    public boolean isShowDelayElapsed() {
        // Raising the stored value keeps the wait at 600 ms or more.
        if (getShowDelayTime() < 0.01d) {
            setShowDelayTime(0.01d);
        }
        // A platform with no stored show time reads 0, so its delay counts as elapsed. Example: a
        // 2-minute delay is 120,000 ms, so an ad from a platform that showed 100,000 ms ago still
        // waits.
        long lastShowTime = AdCacheStore.getLong(CacheConfig.joinKey(CacheConfig.KEY_LAST_SHOW_TIME, getPlatformType()), 0L);
        return System.currentTimeMillis() - lastShowTime > ((long) (getShowDelayTime() * 60000.0d));
    }
}
