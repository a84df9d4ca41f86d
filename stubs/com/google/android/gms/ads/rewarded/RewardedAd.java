// Stands in for the Google Mobile Ads SDK class RewardedAd: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A load answers on the main looper after LOAD_DELAY_MS, as a network would: a unit id containing
 * "fail" gets "no fill" (code 3), any other a loaded ad. A show answers shown, grants the reward,
 * then dismissed; an ad shows once.
 */
public class RewardedAd {

    private static final long LOAD_DELAY_MS = 500;

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.contains("fail")) {
                    callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                } else {
                    callback.onAdLoaded(new RewardedAd(adUnitId));
                }
            }
        }, LOAD_DELAY_MS);
    }

    public boolean isLoaded() {
        return !shown;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        if (shown) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (fullScreenContentCallback != null) {
                        fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                                new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                    }
                }
            });
            return;
        }
        shown = true;
        // All three callbacks are posted at once, so dismissal follows the reward with no screen
        // shown; in the SDK the reward waits for the user to watch and dismissal for the user to
        // close the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUserEarnedReward(new RewardItem(adUnitId));
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }

    /** Legacy show: opened, reward, closed; a second show fails with code 1 (ad reused). */
    public void show(Activity activity, final RewardedAdCallback callback) {
        if (shown) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRewardedAdFailedToShow(1);
                }
            });
            return;
        }
        shown = true;
        // Opened, reward and closed come back to back on the main looper, where the SDK waits on
        // the user between them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdOpened();
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onUserEarnedReward(new RewardItem(adUnitId));
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdClosed();
            }
        });
    }
}
