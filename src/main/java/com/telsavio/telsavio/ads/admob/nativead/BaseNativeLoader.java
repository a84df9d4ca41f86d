/*
 * Requests AdMob native ads and turns each loaded ad into a NativeAdObject for the AdLoadListener2
 * passed to doLoad. doLoad hands the unit id and the AdChoices placement from
 * AdManager.displayChoices to a NativeLoadTask. The task skips the request when the unit id is
 * empty or when NativeLoadStateCache reports a load under five seconds old. It stores the start
 * time of a request and resets it to zero on success or failure, so the next request can go out at
 * once. Clicks and closes go to the AdShowListener that NativeLoadStateCache holds for the unit
 * id.
 */
package com.telsavio.telsavio.ads.admob.nativead;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.telsavio.telsavio.ad.format.NativeAdObject;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdShowListener;

public abstract class BaseNativeLoader extends AdPlatform {

    /**
     * There is one task per loader, and it keeps the context and listener from the most recent
     * startLoad call. onNativeAdLoaded uses whichever pair is stored when the ad arrives.
     */
    protected NativeLoadTask loadTask = new NativeLoadTask();

    @Override
    public void doLoad(@NonNull final Context context, final AdLoadListener2 loadListener, String adScenes) {
        loadTask.startLoad(context, getUnitId(), loadListener, AdManager.displayChoices);
    }

    /**
     * Copies unit id, platform type, weight, cache type, show delay and platform id onto the
     * wrapper. Subclasses may override it because onNativeAdLoaded calls it through the loader.
     */
    protected void buildNativeAd(@NonNull Context context, NativeAd nativeAd, AdLoadListener2 iAdLoadListener) {
        if (nativeAd == null) {
            return;
        }
        NativeAdObject nativeAdObject = new NativeAdObject();
        nativeAdObject.initAd(nativeAd, getUnitId(), getPlatformType(), getWeight());
        nativeAdObject.setCacheType(getCacheType());
        nativeAdObject.setShowDelayTime(getShowDelay());
        nativeAdObject.setPlatformId(getPlatformId());
        if (iAdLoadListener != null) {
            iAdLoadListener.onAdLoaded(context, nativeAdObject, getPlatformType(), getWeight());
        }
    }

    protected class NativeLoadTask implements NativeAd.OnNativeAdLoadedListener {

        private AdLoadListener2 listener;
        private Context context;

        protected void startLoad(@NonNull final Context context, final String unitId, @NonNull final AdLoadListener2 loadListener, int choices) {
            try {
                // The context is stored before the unit id check, so even a call with an empty
                // unit id replaces it.
                this.context = context;
                if (TextUtils.isEmpty(unitId)) {
                    return;
                }
                // The listener is replaced before the recent-load check, so a call skipped by that
                // check still makes the running request deliver its loaded ad to this listener.
                // Failures go to the listener captured by the original call.
                listener = loadListener;
                // Example: a load started at t=10000 ms blocks a call at t=14000 (4000 ≤ 5000),
                // while a call at t=15001 proceeds.
                if (NativeLoadStateCache.isRecentlyLoading(unitId)) {
                    String message = "admob is loading==" + getPlatformType() + " ;;" + unitId;
                    return;
                }
                AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
                builder.forNativeAd(this);
                // videos start unmuted only for these two platform ids
                boolean mute = getPlatformId() != 100011 && getPlatformId() != 200011;
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(mute).build();
                // The choices value is passed through unchanged as the AdChoices placement, and
                // all images are requested instead of only the first.
                builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(choices)
                        .setRequestMultipleImages(true).build());
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Clearing the time to zero means the next startLoad is not held back by
                        // the five-second window.
                        NativeLoadStateCache.setLoadTime(unitId, 0L);
                        String message = "admob load error==" + loadAdError.getMessage() + ";;" + getPlatformType()
                                + " ;;" + unitId;
                        if (loadListener != null) {
                            loadListener.onAdLoadFailed(context, getPlatformType(), getUnitId(), loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getDomain());
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Clicks are reported with the static NativeAdObject.adId to the listener
                        // registered with putListener for this unit id. If none is registered,
                        // nothing is reported.
                        AdShowListener adShowListener = NativeLoadStateCache.getListener(getUnitId());
                        if (adShowListener != null) {
                            adShowListener.onAdClicked(NativeAdObject.adId, getPlatformType(), getUnitId(), 0);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdShowListener adShowListener = NativeLoadStateCache.getListener(getUnitId());
                        if (adShowListener != null) {
                            adShowListener.onAdClosed(NativeAdObject.adId, getPlatformType(), getUnitId());
                        }
                    }
                }).build().loadAd(new AdRequest.Builder().build());
                // The time is recorded only after loadAd returns, so a request that throws while
                // building leaves no timestamp and does not block retries.
                NativeLoadStateCache.setLoadTime(unitId, System.currentTimeMillis());
                String message = "admob start load==" + getPlatformType() + " ;;" + unitId;
            } catch (Exception e) {
                // Exceptions and errors are only printed, and the listener gets no failure
                // callback for them.
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNativeAdLoaded(NativeAd ad) {
            // The wrapper is built and delivered before the load time is cleared.
            buildNativeAd(context, ad, listener);
            NativeLoadStateCache.setLoadTime(getUnitId(), 0L);
            String message = "admob load successful==;;" + getPlatformType() + " ;;" + getUnitId();
        }

        private NativeLoadTask() {}
    }
}
