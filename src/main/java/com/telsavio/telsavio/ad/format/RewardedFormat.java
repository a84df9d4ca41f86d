/*
 * Wraps a loaded RewardedAd that uses the RewardedAdCallback API and forwards its lifecycle to an
 * AdExtendedCallback. initAd assigns a fresh cache id, unit id, platform and weight, but does not
 * set createTime. isAvailable requires a non-empty unit id and a loaded ad, with no age check.
 * show works only with an Activity context.
 */
package com.telsavio.telsavio.ad.format;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.telsavio.telsavio.listener.AdExtendedCallback;

import java.util.UUID;

public class RewardedFormat extends AdObject<AdExtendedCallback, RewardedAd> {

    @Override
    public boolean isAvailable(Context context) {
        try {
            if (TextUtils.isEmpty(adUnitId)) {
                return false;
            }
            // A null platformAd throws here, and the catch below turns that into false.
            return platformAd.isLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void show(Context context, String scene, AdExtendedCallback adListener) {
        // A non-Activity context returns at once, without any callback.
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            if (platformAd != null) {

                RewardedAdCallback rewardedCallback = new RewardedAdCallback() {

                    @Override
                    public void onRewardedAdClosed() {
                        super.onRewardedAdClosed();
                        if (adListener != null) {
                            adListener.onAdClosed(adCacheId, platformType, adUnitId);
                        }
                    }

                    // A failure to show is reported through onAdClosed, the same callback as a
                    // normal close; the error code is dropped.
                    @Override
                    public void onRewardedAdFailedToShow(int i) {
                        super.onRewardedAdFailedToShow(i);
                        if (adListener != null) {
                            adListener.onAdClosed(adCacheId, platformType, adUnitId);
                        }
                    }

                    @Override
                    public void onRewardedAdOpened() {
                        // Opening fires onVideoStarted before onAdShown.
                        super.onRewardedAdOpened();
                        if (adListener != null) {
                            adListener.onVideoStarted(adCacheId, platformType, adUnitId);
                            adListener.onAdShown(adCacheId, platformType, adUnitId);
                        }

                    }

                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        if (adListener != null) {
                            // The reward is reported without the RewardItem's type or amount.
                            adListener.onAdRewarded(adCacheId, platformType, adUnitId);
                        }
                    }
                };

                platformAd.show((Activity) context, rewardedCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void initAd(RewardedAd ad, String adUnitId, String platformType, int objWeight) {
        this.adCacheId = UUID.randomUUID().toString();
        this.platformAd = ad;
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.weight = objWeight;
    }
}
