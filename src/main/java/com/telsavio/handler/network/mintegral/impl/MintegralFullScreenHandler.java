/*
 * Wraps a Mintegral SDK object as an AdObject for the shared ad layer; initAd stores it with a new
 * random cache id, the unit id, platform type, weight and creation time. isAvailable needs both
 * the base check and a non-null SDK object. show calls a single no-argument method on that object
 * and catches and prints anything it throws.
 */
package com.telsavio.handler.network.mintegral.impl;

import android.content.Context;

import com.mbridge.msdk.OooO0oo.OooO0O0.OooO;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.UUID;

/**
 * 对Mintegral的常用方法进行封装
 */
public class MintegralFullScreenHandler extends AdObject<AdShowListener, OooO> {

    private static final String TAG = "Telsavio_ad";

    private void showAd(final AdShowListener listener) {
        try {
            // No listener is attached, so the AdShowListener passed to show gets no callbacks from
            // this class.
            platformAd.OooOOO0();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) {
            return false;
        }
        return platformAd != null;
    }

    @Override
    public void show(Context context, String adScene, AdShowListener listener) {
        showAd(listener);
    }

    @Override
    public void initAd(OooO item, String adUnitId, String platformType, int adObjectWeight) {
        this.adCacheId = UUID.randomUUID().toString();
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.weight = adObjectWeight;
        this.createTime = System.currentTimeMillis();
        this.platformAd = item;
    }

}
