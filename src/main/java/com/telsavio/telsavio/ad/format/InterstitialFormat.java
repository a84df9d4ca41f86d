/*
 * Wraps an already-loaded Google Ad Manager interstitial so that it can be shown and can report
 * its events to an AdShowListener. initAd stores the ad together with a fresh random cache id, the
 * unit id, the platform type, the weight and the creation time. isAvailable adds a loaded check on
 * top of the parent's rules. show attaches an AdListener that forwards open, leave-application and
 * close events, then displays the ad. Anything thrown while showing only prints a stack trace.
 */
package com.telsavio.telsavio.ad.format;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.UUID;

/**
 * <pre>
 *     desc   : 插屏广告
 * </pre>
 */
public class InterstitialFormat extends AdObject<AdShowListener, PublisherInterstitialAd> {


    /**
     * Shows only when the ad exists and reports itself loaded; otherwise it returns silently and
     * the listener is never called.
     */
    private void showInterstitial(final AdShowListener listener) {
        try {
            if (platformAd != null && platformAd.isLoaded()) {

                // The listener is replaced on every call, so only the most recent caller's
                // AdShowListener receives events. It is set before show() so that events raised
                // during display reach it.
                platformAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (listener != null) {
                            listener.onAdClosed(adCacheId, platformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        if (listener != null) {
                            // Leaving the application is reported as a click, with 0 passed as the
                            // final argument.
                            listener.onAdClicked(adCacheId, platformType, adUnitId, 0);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        if (listener != null) {
                            listener.onAdShown(adCacheId, platformType, adUnitId);
                        }

                    }
                });
                platformAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) {
            return false;
        }

        // Beyond the parent's checks, an interstitial that has not finished loading counts as
        // unavailable.
        if (!platformAd.isLoaded()) {
            return false;
        }

        return true;
    }


    @Override
    public void show(Context context, String scene, AdShowListener adShowListener) {
        showInterstitial(adShowListener);
    }

    @Override
    public void initAd(PublisherInterstitialAd ad, String adUnitId, String platformType, int objWeight) {
        // Each initAd call creates a new random cache id, which identifies this instance in every
        // listener callback.
        this.adCacheId = UUID.randomUUID().toString();
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.weight = objWeight;
        this.createTime = System.currentTimeMillis();
        this.platformAd = ad;
    }
}
