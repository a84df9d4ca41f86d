package com.telsavio.telsavio.ad.format;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.InterstitialAd;

/**
 * An interstitial ad kept in the ad cache after being released unused.
 * Valid for up to 24 hours and sorted by its age.
 */
public class CachedInterstitialAd extends InterstitialAdObject {

    @Override
    public int compareTo(AdObject another) {
        // Prioritize younger ads for display
        long remainTime = another.getCappedAgeMillis() - getCappedAgeMillis();
        // The cast binds before the negation, so the long difference is truncated to int; age
        // differences over about 24.8 days wrap.
        return (int) remainTime * -1;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Ad must exist, be loaded and not exceed 24 hours
        if (platformAd == null) return false;
        if (!platformAd.isLoaded()) return false;
        // 86,400,000 ms, which fits in an int.
        return getCappedAgeMillis() <= ONE_DAY_MILLIS;
    }

    /**
     * Duplicates data from a standard InterstitialAdObject into this cached instance.
     *
     * @param interstitialAdObject source ad object to copy
     */
    public void copyFrom(InterstitialAdObject interstitialAdObject) {
        // Sets the type to its own current value; the copied cache type is applied at the end.
        setCacheType(getCacheType());
        setAdCacheId(interstitialAdObject.getAdCacheId());
        setAdUnitId(interstitialAdObject.getAdUnitId());
        String platformType = interstitialAdObject.getPlatformType();
        if (!TextUtils.isEmpty(platformType)) {
            // Example: "adb_i" becomes "adb_i_expired", so cached ads are logged apart from fresh
            // ones.
            platformType = platformType.replace("adb_i", "adb_i_expired");
        } else {
            platformType = "expired";
        }
        setPlatformType(platformType);
        setWeight(interstitialAdObject.weight);
        // The original creation time is kept, so the 24-hour limit counts from the first load, not
        // from caching.
        setCreateTime(interstitialAdObject.createTime);
        setPlatformAd(interstitialAdObject.platformAd);
        setShowDelayTime(interstitialAdObject.getShowDelayTime());
        setPlatformId(interstitialAdObject.getPlatformId());
        setCacheType(interstitialAdObject.getCacheType());
    }
}
