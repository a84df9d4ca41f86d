/*
 * Loads AdMob rewarded interstitial ads. Each one is wrapped in a RewardedInterstitialFormat with
 * a fresh random cache id and passed to the AdLoadListener2 given to doLoad. Per-unit state lives
 * in RewardedStateStore. A request is skipped while the unit's load flag is set and less than six
 * seconds old, or while an ad is already held. Otherwise the state is replaced with a new one
 * marked as loading. On success the ad and its cache id are saved into that state and the flag is
 * cleared. On failure only the flag is cleared and the listener is told.
 */
package com.telsavio.telsavio.ads.admob.rewarded;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.telsavio.telsavio.ad.format.RewardedInterstitialFormat;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener2;

import java.util.UUID;

public class RewardedAdLoader extends AdPlatform {
    private RewardedLoadTask loadTask = new RewardedLoadTask();

    /**
     * A null ad returns without notifying the listener. Otherwise the wrapper takes this loader's
     * configuration plus the cache id that is also stored in the state.
     */
    private void buildRewardedAd(@NonNull Context context, RewardedInterstitialAd rewardedInterstitialAd, String adCacheId,
                                 AdLoadListener2 iAdLoadListener) {
        if (rewardedInterstitialAd == null) {
            return;
        }
        RewardedInterstitialFormat rewardedFormat = new RewardedInterstitialFormat();
        rewardedFormat.initAd(rewardedInterstitialAd, getUnitId(), getPlatformType(), getWeight());
        rewardedFormat.setCacheType(getCacheType());
        rewardedFormat.setShowDelayTime(getShowDelay());
        rewardedFormat.setPlatformId(getPlatformId());
        rewardedFormat.setAdCacheId(adCacheId);
        if (iAdLoadListener != null) {
            iAdLoadListener.onAdLoaded(context, rewardedFormat, getPlatformType(), getWeight());
        }
    }

    @Override
    public void doLoad(@NonNull final Context context, final AdLoadListener2 loadListener, String adScenes) {
        loadTask.startLoad(context, getUnitId(), loadListener);
    }

    @Override
    public String getPlatformType() {
        return platformType;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    private class RewardedLoadTask {

        private void startLoad(@NonNull final Context context, final String unitId, @NonNull final AdLoadListener2 loadListener) {
            // An empty unit id returns before any state change and without a callback.
            if (TextUtils.isEmpty(unitId)) {
                return;
            }
            try {
                // Example: a load started at t=0 makes a call at t=3000 return here. At t=6001 the
                // flag has expired even if no callback came, so a new request replaces the state.
                if (RewardedStateStore.isLoading(unitId)) {
                    String message = "admob reward is loading==" + getPlatformType() + " ;;" + unitId;
                    return;
                }
                // A held ad blocks further loads for this unit id until clearState removes its
                // state.
                if (RewardedStateStore.isLoaded(unitId)) {
                    String message = "admob reward is loaded==" + getPlatformType() + " ;;" + unitId;
                    return;
                }
                // The new state is captured by the callback, so setAd writes into this object.
                // setLoading, however, looks the unit id up again and so acts on whichever state
                // is current.
                final RewardedAdState state = RewardedStateStore.resetState(unitId);
                RewardedStateStore.setLoading(unitId, true, System.currentTimeMillis());
                RewardedInterstitialAdLoadCallback callback = new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                        String message = "admob loaded successful ==" + getPlatformType() + " ;;" + unitId;
                        // The same id goes into the wrapper and the stored state, which lets
                        // clearState match them later.
                        String adCacheId = UUID.randomUUID().toString();
                        // The listener is called before the ad is stored, so isLoaded still
                        // returns false during onAdLoaded.
                        buildRewardedAd(context, rewardedInterstitialAd, adCacheId, loadListener);
                        state.setAd(rewardedInterstitialAd);
                        state.setAdCacheId(adCacheId);
                        RewardedStateStore.setLoading(unitId, false, 0L);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        String message = "admob loaded failed ==" + getPlatformType() + " ;;" + unitId + ";;errorCode="
                                + loadAdError.getMessage() + ";;;;domain==" + loadAdError.getDomain();
                        // No ad is stored on failure, so the next call can request again straight
                        // away.
                        RewardedStateStore.setLoading(unitId, false, 0L);
                        if (loadListener != null) {
                            loadListener.onAdLoadFailed(context, getPlatformType(), getUnitId(), loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getDomain());
                        }
                    }
                };
                String message = "admob start load==" + getPlatformType() + " ;;" + unitId;
                state.loadAd(context, unitId, new AdRequest.Builder().build(), callback);
            } catch (Exception e) {
                // A thrown exception is only printed. The loading flag set above then blocks this
                // unit id until its six seconds pass.
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
