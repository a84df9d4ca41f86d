/*
 * Shows a loaded RewardedInterstitialAd from an Activity and reports display, close, failure and
 * reward to an AdExtendedCallback and to AdEventLogger. initAd records the unit id, platform,
 * weight and creation time. isAvailable depends only on the ad being present and younger than
 * AdManager's cache time. release also clears the RewardedStateStore entry for this unit and cache
 * id. The full-screen callback is attached before show, so display events reach it.
 */
package com.telsavio.telsavio.ad.format;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.ads.admob.rewarded.RewardedStateStore;
import com.telsavio.telsavio.ads.analytics.AdEventLogger;
import com.telsavio.telsavio.listener.AdExtendedCallback;

/**
 * <pre>
 *     desc   : 激励插屏广告
 * </pre>
 */
public class RewardedInterstitialFormat extends AdObject<AdExtendedCallback, RewardedInterstitialAd> {

    private void showWithCallbacks(final Context context, String scene, final AdExtendedCallback adListener) {
        // A non-Activity context returns at once, without any callback.
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            if (platformAd != null) {

                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (adListener != null) {
                            adListener.onAdClosed(adCacheId, platformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failure to show is reported as a close, so callers get onAdClosed on
                        // both paths.
                        if (adListener != null) {
                            adListener.onAdClosed(adCacheId, platformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Logs the display with the seconds since load, then fires onAdShown
                        // before onVideoStarted, the opposite order from RewardedFormat.
                        AdEventLogger.reportAdCacheTimed(context, adCacheId, scene, platformType, adUnitId, getSecondsSinceLoad());
                        if (adListener != null) {
                            adListener.onAdShown(adCacheId, platformType, adUnitId);
                            adListener.onVideoStarted(adCacheId, platformType, adUnitId);
                        }
                    }
                };

                platformAd.setFullScreenContentCallback(fullScreenContentCallback);

                OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // The reward is logged through reportAdLoaded, along with the seconds
                        // since load, before the listener is told.
                        AdEventLogger.reportAdLoaded(context, adCacheId, scene, platformType, adUnitId, getSecondsSinceLoad());
                        if (adListener != null) {
                            adListener.onAdRewarded(adCacheId, platformType, adUnitId);
                        }
                    }
                };

                platformAd.show((Activity) context, onUserEarnedRewardListener);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns whole seconds between initAd and now, truncated; for example, 2,500 ms gives 2.
     * Returns -1 when createTime was never set (0), or when the clock shows no elapsed time or has
     * gone backwards.
     */
    private long getSecondsSinceLoad() {
        long time = System.currentTimeMillis() - createTime;
        if (time <= 0 || createTime == 0) {
            return -1;
        }
        return time / 1000;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Unlike the other formats, this does not consult the parent's isAvailable.
        if (platformAd == null) {
            return false;
        }
        // An ad older than the cache time in milliseconds counts as unavailable.
        if (System.currentTimeMillis() - createTime > AdManager.getCacheAvailableTime()) {
            return false;
        }
        return true;
    }


    @Override
    public void release(Context context, boolean pendingClear) {
        super.release(context, pendingClear);
        // Runs after the parent's release and clears the stored state keyed by unit id and cache
        // id.
        RewardedStateStore.clearState(getAdUnitId(), getAdCacheId());
    }


    @Override
    public void show(Context context, String scene, AdExtendedCallback adListener) {
        showWithCallbacks(context, scene, adListener);
    }

    @Override
    public void initAd(RewardedInterstitialAd ad, String adUnitId, String platformType, int objWeight) {
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.weight = objWeight;
        this.createTime = System.currentTimeMillis();
        this.platformAd = ad;
    }
}
