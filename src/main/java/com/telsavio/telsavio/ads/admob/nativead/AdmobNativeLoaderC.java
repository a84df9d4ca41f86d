/*
 * Keeps every BaseNativeLoader behavior, including the configured AdChoices placement, and only
 * returns the inherited platform type and unit id.
 */
package com.telsavio.telsavio.ads.admob.nativead;

/**
 * admob native loader
 */
public class AdmobNativeLoaderC extends BaseNativeLoader {

    @Override
    public String getPlatformType() {
        return platformType;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }
}
