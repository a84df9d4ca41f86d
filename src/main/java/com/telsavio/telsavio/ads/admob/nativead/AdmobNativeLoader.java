/*
 * Loads AdMob native ads with the AdChoices placement fixed at 2 instead of the configured value.
 * Each loaded ad is wrapped in a NativeAdObject and handed to the load listener. The inherited
 * load task is reused, so the five-second repeat-request guard and the routing of clicks and
 * closes work as in BaseNativeLoader.
 */
package com.telsavio.telsavio.ads.admob.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.telsavio.telsavio.ad.format.NativeAdObject;
import com.telsavio.telsavio.listener.AdLoadListener2;

/**
 * admob native loader
 */
public class AdmobNativeLoader extends BaseNativeLoader {
    @Override
    public void doLoad(@NonNull final Context context, final AdLoadListener2 loadListener, String adScenes) {
        // AdChoices placement 2: bottom-right corner
        loadTask.startLoad(context, getUnitId(), loadListener, 2);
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
    protected void buildNativeAd(@NonNull Context context, NativeAd nativeAd, AdLoadListener2 iAdLoadListener) {
        // A null ad ends here without any listener call, so the caller is told neither success nor
        // failure.
        if (nativeAd == null) {
            return;
        }
        NativeAdObject nativeAdItem = new NativeAdObject();
        // The unit id, platform type and weight given to initAd are the same values later passed
        // to onAdLoaded.
        nativeAdItem.initAd(nativeAd, getUnitId(), getPlatformType(), getWeight());
        nativeAdItem.setCacheType(getCacheType());
        nativeAdItem.setShowDelayTime(getShowDelay());
        nativeAdItem.setPlatformId(getPlatformId());
        if (iAdLoadListener != null) {
            iAdLoadListener.onAdLoaded(context, nativeAdItem, getPlatformType(), getWeight());
        }
    }
}
