package com.telsavio.telsavio.ad.format;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.telsavio.telsavio.reward.admob.cache.AdShowRecorder;
import com.telsavio.telsavio.ads.analytics.AdEventLogger;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.listener.AdExtendedCallback;

/**
 * Wrapper for a preloaded AdMob {@link RewardedAd}.
 * Handles displaying with full-screen and reward callbacks.
 */
public class RewardedAdObject extends AdObject<AdExtendedCallback, RewardedAd> {

    /**
     * Shows the rewarded ad with full-screen and reward callbacks.
     *
     * @param context  the context used to show the ad
     * @param adScene  the scene identifier for analytics
     * @param callback listener for ad events
     */
    private void showRewardedAd(final Context context, final String adScene, final AdExtendedCallback callback) {

        // RewardedAd.show needs an Activity; any other context silently shows nothing and fires no
        // callback.
        if (!(context instanceof Activity)) {
            return;
        }

        try {
            if (platformAd != null) {
                // Set full-screen content callback
                platformAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Ad has been dismissed – notify close
                        if (null != callback) {
                            callback.onAdClosed(adCacheId, platformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show is reported as closed
                        if (null != callback) {
                            // A failed show is reported as closed, so listeners cannot tell a
                            // failure from a normal dismissal.
                            callback.onAdClosed(adCacheId, platformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Record show analytics and notify display
                        AdEventLogger.reportAdCacheTimed(context, adCacheId, adScene, platformType, adUnitId, elapsedSeconds());
                        if (null != callback) {
                            callback.onAdShown(adCacheId, platformType, adUnitId);
                        }
                        // onAdShowed and onVideoStarted always fire together, in that order.
                        if (null != callback) {
                            callback.onVideoStarted(adCacheId, platformType, adUnitId);
                        }
                    }
                });

                final OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Log reward earned
                        AdEventLogger.reportAdLoaded(context, adCacheId, adScene, platformType, adUnitId, elapsedSeconds());
                        if (null != callback) {
                            callback.onAdRewarded(adCacheId, platformType, adUnitId);
                        }
                    }
                };

                // Trigger the rewarded ad display
                platformAd.show((Activity) context, onUserEarnedRewardListener);
            }
        } catch (Exception e) {
            // Exceptions from show are swallowed; the caller gets no callback in that case.
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Calculates time elapsed since ad creation in seconds.
     */
    private long elapsedSeconds() {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - createTime;
        // Example: createTime 10,000 ms ago gives 10; an unset createTime of 0 or a future time
        // gives -1.
        return (diffTime > 0 && createTime != 0) ? diffTime / 1000 : -1;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Available while the ad exists and is within the cache time
        if (null == platformAd) return false;
        // Availability depends on platformAd and age only; a createTime of 0 makes any
        // non-negative limit fail.
        return System.currentTimeMillis() - createTime <= AdManager.getCacheAvailableTime();
    }

    @Override
    public void release(Context context, boolean isUseToShow) {
        super.release(context, isUseToShow);
        // Clears this ad from AdShowRecorder after the base release, whether or not it was shown.
        AdShowRecorder.release(getAdUnitId(), adCacheId);
    }

    @Override
    public void show(Context context, String adScenes, AdExtendedCallback showListener) {
        showRewardedAd(context, adScenes, showListener);
    }

    @Override
    public void initAd(RewardedAd rewardedAd, String adUnitId, String platformType, int weight) {
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.weight = weight;
        // Reset creation time to now; marks it as freshly cached
        this.createTime = System.currentTimeMillis();
        this.platformAd = rewardedAd;
    }
}
