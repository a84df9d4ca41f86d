/*
 * Loads Facebook interstitial ads for one ad platform entry and hands each loaded ad to an
 * AdLoadListener2, wrapped in an FbInterstitialHandler. doLoad first applies a time throttle based
 * on the platform's show delay and a last-load timestamp kept in AdCacheStore. The inner Loader
 * then checks the static InterstitialCache so that a unit id which is ready or still loading is
 * not requested again. Each new request gets a fresh holder whose listener reports load results to
 * the load listener and forwards display, dismiss and click events to whatever show listener is
 * later set on that holder.
 */
package com.telsavio.handler.facebook.interstitial;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.telsavio.handler.facebook.interstitial2.FbInterstitialHandler;
import com.telsavio.telsavio.storage.AdCacheStore;
import com.telsavio.telsavio.storage.CacheConfig;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.platform.AdPlatform;

public class FbInterstitialPlatform extends AdPlatform {
    private Loader loader;
    private static final String platformName = "FbInterstitialPlatform";

    public FbInterstitialPlatform() {
        loader = new Loader();
    }

    @Override
    public void doLoad(@NonNull Context context, AdLoadListener2 listener, String posID) {
        // A throttled call returns without calling the listener, so the caller gets neither a load
        // nor a failure callback.
        if (!isLoadAllowed()) {
            return;
        }
        if (loader != null) {
            // The request uses the unitId field from AdPlatform; posID is not passed on.
            loader.load(context, unitId, listener);
        }
    }

    /**
     * Show delay is in minutes. With a delay of 0.5 the limit is 30000 ms, so a load 20 s after
     * the last recorded one is refused. The stored timestamp defaults to 0, so the first load for
     * a platform type is always allowed.
     */
    private boolean isLoadAllowed() {
        // Raises small or negative delays to 0.01 minutes, a minimum gap of 600 ms, and writes the
        // raised value back to the platform.
        if (getShowDelay() < 0.01) {
            setShowDelay(0.01D);
        }

        long time = AdCacheStore.getLong(CacheConfig.LAST_LOAD_KEY_PREFIX + getPlatformType(), 0);
        return System.currentTimeMillis() - time > (long) (getShowDelay() * 60000.0D);
    }

    /**
     * A null ad returns here with no callback of any kind.
     */
    private void notifyLoaded(@NonNull Context context, final InterstitialAd nativeAd, AdLoadListener2 listener) {
        if (nativeAd == null) return;
        // The handler receives this platform's unit id, type, weight, cache type, show delay and
        // platform id, so the showing side can act on them without this platform.
        FbInterstitialHandler handler = new FbInterstitialHandler();
        handler.initAd(nativeAd, this.getUnitId(), this.getPlatformType(), this.getWeight());
        handler.setCacheType(getCacheType());
        handler.setShowDelayTime(getShowDelay());
        handler.setPlatformId(getPlatformId());
        if (listener != null) listener.onAdLoaded(context, handler, this.getPlatformType(), this.getWeight());
    }

    @Override
    public String getPlatformType() {
        return platformType;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    private class Loader {
        private void load(final Context context, final String unitId,
                          @NonNull final AdLoadListener2 listener) {
            if (TextUtils.isEmpty(unitId)) return;

            // Both checks look up the holder by unit id in the shared static cache, so platforms
            // using the same unit id share this state.
            if (InterstitialCache.isReady(unitId)) {
                String msg = "fb is loaded==" + getPlatformType() + " ;;" + unitId;
                return;
            }

            if (InterstitialCache.isLoading(unitId)) {
                String msg = "fb is loading==" + getPlatformType() + " ;;" + unitId;
                return;
            }

            // create replaces any earlier holder for the unit id, so the ready and loading checks
            // above must come first or a loaded ad would be dropped from the cache.
            final InterstitialHolder holder = InterstitialCache.create(context, unitId);
            holder.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    String msg = "fb Interstitial ad onInterstitialDisplayed ==" + getPlatformType()
                            + " ;;" + unitId + "";
                    // Show events go to the holder's show listener, which the showing side sets;
                    // while none is set they are ignored.
                    if (holder.getShowListener() != null) holder.getShowListener().onInterstitialDisplayed(ad);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    String msg = "fb Interstitial ad onInterstitialDismissed ==" + getPlatformType()
                            + " ;;" + unitId + "";
                    if (holder.getShowListener() != null) holder.getShowListener().onInterstitialDismissed(ad);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    String msg = "fb loaded failed ==" + getPlatformType() + " ;;" + unitId
                            + ";;errorCode=" + adError.getErrorCode() + ";;"
                            + adError.getErrorMessage();

                    if (listener != null) {
                        // Failures are reported with this platform's type and unit id, the SDK
                        // error code and message, and an empty final argument.
                        listener.onAdLoadFailed(context, getPlatformType(), getUnitId(),
                                adError.getErrorCode(), adError.getErrorMessage(), "");
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    String msg = "fb loaded successful ==" + getPlatformType() + " ;;" + unitId
                            + "";
                    // The cast holds because this listener is attached only to the load config of
                    // an InterstitialAd.
                    notifyLoaded(context, (InterstitialAd) ad, listener);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    String msg = "fb Interstitial ad onAdClicked ==" + getPlatformType() + " ;;"
                            + unitId + "";
                    if (holder.getShowListener() != null) holder.getShowListener().onAdClicked(ad);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    String msg = "fb Interstitial ad onLoggingImpression ==" + getPlatformType()
                            + " ;;" + unitId + "";
                }
            });
            // The timestamp is written when the request starts, not when it finishes, so the
            // throttle in isLoadAllowed counts from the start of this load even if it later fails.
            AdCacheStore.putLong(CacheConfig.LAST_LOAD_KEY_PREFIX + getPlatformType(), System.currentTimeMillis());
            holder.load();
            String msg = "fb start load==" + getPlatformType() + " ;;" + unitId;
        }
    }
}
