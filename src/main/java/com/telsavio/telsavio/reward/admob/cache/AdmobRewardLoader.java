/*
 * Loads a rewarded ad for this platform's unit id through the Google Mobile Ads SDK and hands it
 * to the caller wrapped in a RewardedAdObject. doLoad forwards to the inner task. The task
 * consults AdShowRecorder to skip units that are already loading or already hold an ad, resets the
 * unit's entry, marks it loading and starts the request. On success a random cache id ties the
 * delivered object to the stored entry, so a later AdShowRecorder.release with that id can clear
 * it. On failure the loading flag is cleared and the listener receives the error code, message and
 * domain.
 */
package com.telsavio.telsavio.reward.admob.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.telsavio.telsavio.ad.format.RewardedAdObject;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener2;

import java.util.UUID;

public class AdmobRewardLoader extends AdPlatform {


    /**
     * Created once per loader; the task holds no state of its own and reads configuration from the
     * enclosing loader.
     */
    private RewardLoadTask loadTask;

    public AdmobRewardLoader() {
        loadTask = new RewardLoadTask();
    }

    @Override
    public String getPlatformType() {
        return platformType;
    }
    @Override
    public String getUnitId() {
        return unitId;
    }
    @Override
    public void doLoad(@NonNull Context context, AdLoadListener2 adLoadListener, String scenes) {

        loadTask.load(context, getUnitId(), adLoadListener);
    }

    /**
     * Copies the loader's configuration onto the wrapper along with the cache id: unit id,
     * platform type, weight, cache type, show delay and platform id. It then notifies the
     * listener; a null ad produces no callback at all.
     */
    private void deliverAd(@NonNull Context context, RewardedAd ad, String adCacheId, AdLoadListener2 adLoadListener) {

        if (ad==null) return;
        RewardedAdObject ado = new RewardedAdObject();

        ado.initAd(ad, getUnitId(), getPlatformType(), getWeight());
        ado.setCacheType(getCacheType());
        ado.setAdCacheId(adCacheId);
        ado.setShowDelayTime(getShowDelay());
        ado.setPlatformId(getPlatformId());
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(context, ado, getPlatformType(), getWeight());
        }
    }

    private class RewardLoadTask {

        private void load(final Context context, final String unitId, @NonNull final AdLoadListener2 adLoadListener) {
            if (TextUtils.isEmpty(unitId)) {
                return;
            }

            try {
                // A pending load blocks a new one only for six seconds after it started, as
                // RewardedAdEntry.isLoading decides; after that a retry goes ahead.
                if (AdShowRecorder.isLoading(unitId)) {
                    String msg = "admob reward is loading=="+getPlatformType()+" ;;"+unitId;

                    return;
                }
                // Once an ad is stored for the unit, no new request is made until the entry is
                // released or reset.
                if (AdShowRecorder.isLoaded(unitId)) {
                    String msg = "admob reward is loaded=="+getPlatformType()+" ;;"+unitId;

                    return;

                }
                // The callback captures this entry reference, so the result is written to this
                // entry even if the map later holds a different one for the unit.
                final RewardedAdEntry entry = AdShowRecorder.resetEntry(context, unitId);
                AdShowRecorder.setLoadState(unitId, true, System.currentTimeMillis());

                RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {

                        String msg = "admob loaded successful =="+getPlatformType()+" ;;"+unitId;

                        // The same id goes to the delivered wrapper and to the stored entry, and
                        // release compares against that id.
                        String cacheUUID = UUID.randomUUID().toString();
                        deliverAd(context, rewardedAd, cacheUUID, adLoadListener);

                        entry.setAd(rewardedAd);
                        entry.setAdCacheId(cacheUUID);
                        AdShowRecorder.setLoadState(unitId, false, 0);
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        String msg = "admob loaded failed =="+getPlatformType()+" ;;"+unitId
                                +";;errorCode="+loadAdError.getMessage()+";;;;domain=="+loadAdError.getDomain();
                        // Clearing the flag lets the next load call proceed at once instead of
                        // waiting out the six seconds; the entry stays without an ad.
                        AdShowRecorder.setLoadState(unitId, false, 0);
                        if (adLoadListener != null) {
                            adLoadListener.onAdLoadFailed(context, getPlatformType(), getUnitId(), loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getDomain());
                        }

                    }
                };

                String msg = "admob start load=="+getPlatformType()+" ;;"+unitId;

                entry.load(context, unitId, new AdRequest.Builder().build(), callback);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e1) {
                e1.printStackTrace();

            }
        }
    }
}
