/*
 * AdMob interstitial source that returns the platform type and unit id assigned through the base
 * setters.
 */
package com.telsavio.telsavio.platform.admob.interstitial;

public class AdmobInterstitialAdapter extends AdmobInterstitialBase{


    @Override
    public String getPlatformType() {
        return platformType;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }
}
