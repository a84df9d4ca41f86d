/*
 * Wraps one AdMob InterstitialAd together with the cache id assigned after it loads. Status and
 * listener calls are forwarded to the ad. isLoaded, loadAd and setAdListener do nothing or return
 * false when the ad is null.
 */
package com.telsavio.telsavio.platform.admob.interstitial;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialHolder {
    /**
     * Null from construction until a successful load sets it; InterstitialCache.clearAd removes a
     * holder whose id is still null.
     */
    private String adCacheId;
    private InterstitialAd ad;

    public InterstitialHolder(InterstitialAd ad) {
        this.ad = ad;
    }

    public String getAdCacheId() {
        return adCacheId;
    }

    public InterstitialAd getAd() {
        return ad;
    }

    public boolean isLoaded() {
        if(ad==null){
            return false;
        }else{
            return ad.isLoaded();
        }
    }

    public boolean isLoading() {
        // Unlike isLoaded, this calls the ad without a null check, so the holder must wrap a
        // non-null ad.
        return ad.isLoading();
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public void loadAd(AdRequest adRequest) {
        if(ad==null){
            return;
        }
        ad.loadAd(adRequest);
    }

    public void setAdListener(AdListener listener) {
        if(ad==null){
            return;
        }
        ad.setAdListener(listener);
    }
}
