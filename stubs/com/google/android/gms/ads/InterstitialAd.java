// Stands in for the Google Mobile Ads SDK class InterstitialAd (legacy API): a plain stand-in with no ad server behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A load answers on the main looper after LOAD_DELAY_MS, as a network would: a unit id containing
 * "fail" gets "no fill" (code 3), any other is loaded. A show of a loaded ad answers opened, then
 * closed, and uses the ad up.
 */
public class InterstitialAd {

    private static final long LOAD_DELAY_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        loaded = false;
        // A null unit id counts as no fill here; the legacy SDK throws IllegalStateException when
        // loadAd is called before setAdUnitId.
        final boolean noFill = adUnitId == null || adUnitId.contains("fail");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = !noFill;
                if (adListener == null) {
                    return;
                }
                if (noFill) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                } else {
                    adListener.onAdLoaded();
                }
            }
        }, LOAD_DELAY_MS);
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
        // Closed is posted straight after opened, with nothing on screen; in the SDK onAdClosed
        // waits until the user dismisses the ad.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
