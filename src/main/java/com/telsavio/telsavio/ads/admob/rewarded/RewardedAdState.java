/*
 * Holds one unit id's rewarded interstitial ad, its cache id, and a loading flag with its start
 * time. RewardedStateStore keeps one per unit id and RewardedAdLoader fills it.
 */
package com.telsavio.telsavio.ads.admob.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class RewardedAdState {

    private RewardedInterstitialAd ad;
    private String adCacheId;
    private boolean loading = false;
    private long loadTime = 0L;

    public String getAdCacheId() {
        return adCacheId;
    }

    public boolean hasAd() {
        return ad != null;
    }

    // the loading flag expires six seconds after the load started
    public boolean isLoading() {
        // After setLoading(false, 0L) the difference always exceeds 6000 ms, so the result is
        // false.
        return System.currentTimeMillis() - loadTime > 6000L ? false : loading;
    }

    /**
     * Stores nothing itself, so the callback must save results through setAd and setAdCacheId.
     */
    public void loadAd(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback callback) {
        RewardedInterstitialAd.load(context, adUnitId, adRequest, callback);
    }

    public void setAd(RewardedInterstitialAd ad) {
        this.ad = ad;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public void setLoading(boolean loading, long loadTime) {
        this.loading = loading;
        this.loadTime = loadTime;
    }
}
