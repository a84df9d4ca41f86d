package com.telsavio.telsavio.ad.format;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.telsavio.telsavio.ad.cache.AdCacheManager;
import com.telsavio.telsavio.platform.admob.interstitial.InterstitialCache;
import com.telsavio.telsavio.ads.analytics.AdEventLogger;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.listener.AdShowListener;

/**
 * Wrapper for a preloaded AdMob {@link InterstitialAd}.
 * Handles creation time, availability, and display logic.
 */
public class InterstitialAdObject extends AdObject<AdShowListener, InterstitialAd> {

    /**
     * Set in onAdOpened and used for the stay duration in onAdClosed.
     */
    private long openedAt;

    /**
     * Displays the interstitial ad with callbacks.
     *
     * @param context      activity context used to show the ad
     * @param adScene      scene identifier for analytics
     * @param showAdCallback callback for ad event listeners
     */
    private void showInterstitial(final Context context, final String adScene, final AdShowListener showAdCallback) {
        // Unloaded ads are skipped without any callback to the listener.
        if (platformAd == null || !platformAd.isLoaded()) {
            return;
        }
        platformAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Report ad click and duration since creation
                AdEventLogger.reportAdCached(context, adCacheId, adScene, platformType, adUnitId, elapsedSeconds());
                if (null != showAdCallback) {
                    // The trailing argument is always 0 here.
                    showAdCallback.onAdClicked(adCacheId, platformType, adUnitId, 0);
                }
            }

            @Override
            public void onAdClosed() {
                // Report ad stay duration and notify callback
                super.onAdClosed();
                // Stay duration in milliseconds since onAdOpened; if opened never fired, openedAt
                // is 0 and the value is the full clock time.
                AdEventLogger.reportAdShowStay(context, adCacheId, adScene, platformType, adUnitId, System.currentTimeMillis() - openedAt);
                if (null != showAdCallback) {
                    showAdCallback.onAdClosed(adCacheId, platformType, adUnitId);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Capture open timestamp and notify display event
                openedAt = System.currentTimeMillis();
                AdEventLogger.reportAdCacheTimed(context, adCacheId, adScene, platformType, adUnitId, elapsedSeconds());
                if (null != showAdCallback) {
                    showAdCallback.onAdShown(adCacheId, platformType, adUnitId);
                }
            }
        });
        try {
            // Attempt to show the cached interstitial ad
            platformAd.show();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Calculates elapsed time since ad creation in seconds.
     */
    private long elapsedSeconds() {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - createTime;
        return (diffTime > 0 && createTime != 0) ? diffTime / 1000 : -1;
    }

    @Override
    public boolean isAvailable(Context context) {
        // The base check runs first, so platformAd is known to be non-null by the isLoaded call.
        if (!super.isAvailable(context)) return false;

        // Ensure the ad has been loaded by AdMob
        if (!platformAd.isLoaded()) return false;

        return System.currentTimeMillis() - createTime <= AdManager.getCacheAvailableTime();
    }

    @Override
    public void release(Context context, boolean isUseToShow) {
        // The InterstitialCache entry is cleared on every release, shown or not.
        InterstitialCache.clearAd(getAdUnitId(), adCacheId);
        if (isUseToShow) {
            // A shown ad is not re-cached.
            return;
        }
        if (platformAd == null || !platformAd.isLoaded()) {
            return;
        }

        // Keep an unused loaded ad as a cached interstitial
        CachedInterstitialAd cachedInterstitialAd = new CachedInterstitialAd();
        cachedInterstitialAd.copyFrom(this);
        AdCacheManager.getInstance().addAd(context, cachedInterstitialAd);
    }

    @Override
    public void show(Context context, String adScene, AdShowListener showListener) {
        showInterstitial(context, adScene, showListener);
    }

    @Override
    public void initAd(InterstitialAd interstitialAd, String adUnitId, String platformType, int weight) {
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.weight = weight;
        // Reset creation time to now; marks it as freshly cached
        this.createTime = System.currentTimeMillis();
        this.platformAd = interstitialAd;
    }

}
