/*
 * Holds the state for one unit's rewarded ad: the loaded ad, its cache id, and a loading flag with
 * the time it was set. load only starts the SDK request; the caller's callback is what fills in
 * the ad, the cache id and the load state.
 */
package com.telsavio.telsavio.reward.admob.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdEntry  {
    private boolean loading = false;
    private long loadTime = 0;
    private RewardedAd ad;

    private String adCacheId;
    public String getAdCacheId() {
        return adCacheId;
    }
    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }
    public boolean hasAd() {
        return this.ad != null;
    }
    /**
     * Example: after setLoadState(true, t), a check at t+4000 returns true and a check at t+7000
     * returns false. With loadTime 0 the delta equals the current epoch time, so the result is
     * false.
     */
    public boolean isLoading() {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - loadTime;
        // a load started more than six seconds ago no longer counts as running
        if (delta > 6000L) {
            return false;
        }
        return loading;
    }
    public void load(@NonNull Context context, String unitId, AdRequest request, RewardedAdLoadCallback callback) {
        RewardedAd.load(context, unitId, request, callback);
    }
    public void setAd(RewardedAd rewardedAd) {
        this.ad = rewardedAd;
    }

    public void setLoadState(boolean loading, long loadTime) {
        this.loading = loading;
        this.loadTime = loadTime;
    }
}
