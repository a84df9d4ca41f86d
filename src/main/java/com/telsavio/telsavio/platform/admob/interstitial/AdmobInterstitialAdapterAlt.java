/*
 * Second AdMob interstitial source that also returns the platform type and unit id given through
 * the base setters.
 */
package com.telsavio.telsavio.platform.admob.interstitial;

public class AdmobInterstitialAdapterAlt extends AdmobInterstitialBase{

    @Override
    public String getPlatformType() {
        return platformType;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }
}
