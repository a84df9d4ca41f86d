/*
 * Runs the same three-source native ad flow as NativeAdLoader, but with 500 ms gaps in place of
 * the 200 ms call throttle and the 15 s show intervals. Its static methods hide the parent's
 * same-named ones, so calls made through this class use its own timestamps and pending listeners.
 * preloadSource and preloadByConfig are inherited, so they keep the parent's 3 s preload throttles
 * and timestamps. Retry listeners re-enter this class's loadAd, and a first-source show here
 * starts no preload afterwards.
 */
package com.telsavio.handler.adcache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telsavio.handler.strategy.BottomStrategy;
import com.telsavio.handler.strategy.FullScreenStrategy;
import com.telsavio.telsavio.ad.cache.BannerAdManager;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.ads.analytics.AdEventLogger;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdShowListener;

/**
 * native 广告加载，相差 500ms 才尝试一次加载和 show
 */
public class FastNativeAdLoader extends NativeAdLoader {

    /**
     * Minimum gap between accepted loadAd calls; calls at 1,000 ms and 1,300 ms are 300 ms apart,
     * so the second is dropped.
     */
    public static final long FAST_LOAD_THROTTLE_MS = 500L;
    /**
     * Spaces first- and second-source show attempts, and together with the constant above holds
     * back the bottom ad while either source was attempted in the last half second.
     */
    public static final long FAST_PRELOAD_THROTTLE_MS = 500L;

    /**
     * These timestamps start at 0, so the first check against currentTimeMillis passes.
     */
    private static long lastLoadAttemptTime;
    private static long lastPreloadAttemptTime;
    /**
     * Set when a second-source show is attempted, before BannerAdManager reports whether anything
     * showed.
     */
    private static long lastFastNormalShowTime;
    /**
     * At most one pending listener per store from this class; NativeAdLoader keeps its own, so
     * both classes can each have one registered on the same singleton at once.
     */
    private static AdLoadListener2 pendingFullScreenListener;
    private static AdLoadListener2 pendingBannerListener;

    /**
     * native 加载入口
     */
    public static void loadAd(@NonNull final Context context,
                              final ViewGroup adViewContainer,
                              final String adScenes,
                              AdLoadListener2 loadListener,
                              final NativeAdListener nativeAdsListener) {
        if (!enabled) return;
        // The timestamp moves only when a call passes, so calls arriving every 400 ms get through
        // every other one: 0 passes, 400 is dropped, 800 passes.
        if (System.currentTimeMillis() - lastLoadAttemptTime < FAST_LOAD_THROTTLE_MS) return;
        lastLoadAttemptTime = System.currentTimeMillis();

        // Resolves to this class's showAdInternal, because an unqualified static call binds to the
        // class it is written in.
        showAdInternal(context, adViewContainer, adScenes, loadListener, nativeAdsListener);
    }

    public static void loadAdWithoutListener(@NonNull final Context context,
                              final ViewGroup adViewContainer,
                              final String adScenes,
                              final NativeAdListener nativeAdsListener) {
        // With no caller listener, a retry listener reshows by calling loadAd itself.
        loadAd(context, adViewContainer, adScenes, null, nativeAdsListener);
    }

    /**
     * 是否有广告缓存可用
     */
    public static boolean canShowAd(@NonNull Context context) {
        // True when either store has a cache and the click limit is not reached; each helper
        // checks the limit itself.
        if (isFirstSourceReady(context)) {
            return true;
        }
        if (isSecondSourceReady(context)) {
            return true;
        }
        return false;
    }

    public static boolean isFirstSourceReady(@NonNull Context context) {
        if (isClickLimitReached()) {
            return false;
        }
        return FullScreenStrategy.getInstance().hasCache(context);
    }

    public static boolean isSecondSourceReady(@NonNull Context context) {
        if (isClickLimitReached()) {
            return false;
        }
        return BannerAdManager.getInstance().hasCache(context);
    }

    /**
     * 展示广告
     */
    protected static void showAdInternal(@NonNull final Context context,
                                         final ViewGroup adViewContainer,
                                         final String adScenes,
                                         AdLoadListener2 loadListener,
                                         final NativeAdListener nativeAdsListener) {

        // A null container ends the call before the scene is reported or anything is preloaded.
        if (adViewContainer == null) return;
        // 达到广告点击上限，无法展示广告
        if (isClickLimitReached()) return;
        // Reported for every call that passes the container and click-limit checks, whether or not
        // an ad ends up showing.
        AdEventLogger.reportSceneHome(context, adScenes);

        // 有一级广告缓存时展示一级广告
        if (isFirstSourceReady(context)) {
            // This branch registers no retry listener; the show happens or is skipped by the 500
            // ms gap.
            showFirstSourceNative(context, adViewContainer, adScenes, nativeAdsListener);
        }
        // 有二级广告缓存时展示二级广告，预加载一级广告，加载成功后再次展示
        else if (isSecondSourceReady(context)) {
            showNormalNative(context, adViewContainer, adScenes, nativeAdsListener);

            // The inherited preloadSource runs at most once per 3 s on the parent's timestamp and
            // skips when the current ad is not allowed.
            preloadSource(context);
            // Here retryShow picks the store from isCurrentAdAllowed, so when that is false it
            // waits on the banner store rather than the first source.
            retryShow(context, adViewContainer, adScenes, loadListener, nativeAdsListener);
        }
        // 均无缓存时，按配置预加载，尝试展示底部广告，加载成功后再次展示
        else {
            // Preloads the first source when the current ad is allowed, otherwise the second, so
            // the retry listener below usually waits on the store that was asked to load.
            preloadByConfig(context);
            // Fills the container from the bottom cache meanwhile, if no source was attempted in
            // the last 500 ms.
            showCachedNative(context, adScenes, adViewContainer, nativeAdsListener);
            retryShow(context, adViewContainer, adScenes, loadListener, nativeAdsListener);
        }
    }

    /**
     * Each call replaces the listener added by the previous call; a listener also removes itself after a successful load.
     */
    private static void retryShow(@NonNull final Context context,
                                         final ViewGroup adViewContainer,
                                         final String adScenes,
                                         AdLoadListener2 loadListener,
                                         final NativeAdListener nativeAdsListener) {
        if (isCurrentAdAllowed()) {
            // 一级广告加载成功后再次尝试展示
            if (pendingFullScreenListener != null) FullScreenStrategy.getInstance().removeLoadListener(pendingFullScreenListener);
            FullScreenStrategy.getInstance().addLoadListener(pendingFullScreenListener = new AdLoadListener2() {
                @Override
                public void onAdLoaded(@NonNull Context context, AdObject object, String platformType, int priority) {
                    // A caller-supplied listener takes over completely; the container is reshown
                    // only if that listener calls loadAd.
                    if(loadListener != null){
                        loadListener.onAdLoaded(context,object,platformType,priority);
                    } else {
                        // Goes through loadAd's 500 ms throttle, so a load reported within half a
                        // second of the last accepted call is dropped without a show.
                        loadAd(context, adViewContainer, adScenes, null, nativeAdsListener);
                    }

                    FullScreenStrategy.getInstance().removeLoadListener(this);
                }

                // A failed load leaves the listener registered, so it still fires on a later
                // successful load.
                @Override
                public void onAdLoadFailed(@NonNull Context context,  String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
                    // 什么都不做
                }
            });
        } else {
            if (pendingBannerListener != null) BannerAdManager.getInstance().removeLoadListener(pendingBannerListener);
            BannerAdManager.getInstance().addLoadListener(pendingBannerListener = new AdLoadListener2() {
                @Override
                public void onAdLoaded(@NonNull Context context, AdObject object, String platformType, int priority) {
                    // A caller-supplied listener replaces the reshow, as in the first-source
                    // branch.
                    if(loadListener != null){
                        loadListener.onAdLoaded(context, object, platformType, priority);
                    } else {
                        loadAd(context, adViewContainer, adScenes, null, nativeAdsListener);
                    }

                    BannerAdManager.getInstance().removeLoadListener(this);
                }

                // A failure keeps the listener registered until a success or the next retryShow
                // replaces it.
                @Override
                public void onAdLoadFailed(@NonNull Context context,
                                       String platformType,
                                       String adUnitId,
                                       int errorCode,
                                       String errorInfo,
                                       String domain) {
                    // 什么都不做
                }
            });
        }
    }

    /**
     * 展示二级广告
     */
    private static void showNormalNative(@NonNull final Context context,
                                         final ViewGroup adViewContainer,
                                         final String adScenes,
                                         final NativeAdListener nativeAdsListener){

        // Within 500 ms of the last second-source attempt the call returns without showing
        // anything.
        if (System.currentTimeMillis() - lastFastNormalShowTime < FAST_PRELOAD_THROTTLE_MS) {
            return;
        }

        // Stamped before showBannerAd reports back, so an attempt that never shows still blocks
        // the next one and the bottom ad for 500 ms.
        lastFastNormalShowTime = System.currentTimeMillis();
        BannerAdManager.getInstance().showBannerAd(context, adScenes, adViewContainer, new AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // Requires the container to sit under a parent View; both become visible only once
                // the ad has shown.
                adViewContainer.setVisibility(View.VISIBLE);
                ((View)adViewContainer.getParent()).setVisibility(View.VISIBLE);

                if (nativeAdsListener != null) {
                    nativeAdsListener.onShow();
                }

                // 展示后按配置预加载
                preloadByConfig(context);
            }

            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                // Counts toward the click limit that gates every show and readiness check.
                recordClick();
                if (nativeAdsListener != null) {
                    nativeAdsListener.onClick();
                }

            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
            }
        });
    }


    /**
     * 展示一级广告
     */
    private static void showFirstSourceNative(@NonNull final Context context,
                                         final ViewGroup adViewContainer,
                                         final String adScenes,
                                         final NativeAdListener nativeAdsListener){
        // lastPreloadAttemptTime is stamped on each first-source show attempt and is also read by
        // showCachedNative.
        if (System.currentTimeMillis() - lastPreloadAttemptTime < FAST_PRELOAD_THROTTLE_MS) {
            return;
        }

        lastPreloadAttemptTime = System.currentTimeMillis();
        FullScreenStrategy.getInstance().showAd(context, adScenes, adViewContainer, new AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                adViewContainer.setVisibility(View.VISIBLE);
                ((View)adViewContainer.getParent()).setVisibility(View.VISIBLE);

                // No preload is started after a first-source show in this class.
                if (nativeAdsListener != null) {
                    nativeAdsListener.onShow();
                }
            }

            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                // Recorded as for the second source, so first-source clicks also count toward the
                // limit.
                recordClick();
                if (nativeAdsListener != null) {
                    nativeAdsListener.onClick();
                }
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
            }
        });
    }

    /**
     * The bottom ad shows only when neither source was attempted in the last 500 ms; a
     * second-source attempt 200 ms earlier blocks it.
     */
    private static void showCachedNative(@NonNull Context context, String adScenes, ViewGroup adViewContainer, NativeAdListener nativeAdsListener) {
        // 两级广告均未在间隔内展示时，才展示底部广告缓存
        if (System.currentTimeMillis() - lastPreloadAttemptTime < FAST_LOAD_THROTTLE_MS) return;
        if (System.currentTimeMillis() - lastFastNormalShowTime < FAST_PRELOAD_THROTTLE_MS) return;

        // Without a bottom cache nothing is shown and nothing is preloaded here; the retry
        // listener registered by the caller is the only follow-up.
        if (BottomStrategy.getInstance().hasCache(context)) {
            BottomStrategy.getInstance().showAd(context, adScenes, adViewContainer, new AdShowListener() {
                @Override
                public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                    adViewContainer.setVisibility(View.VISIBLE);
                    ((View)adViewContainer.getParent()).setVisibility(View.VISIBLE);

                    if (nativeAdsListener != null) {
                        nativeAdsListener.onShow();
                    }
                    // 展示后预加载底部广告
                    BottomStrategy.getInstance().preload(context);
                }

                // Bottom-ad clicks are not passed to recordClick or the caller's onClick, so they
                // never count toward the click limit.
                @Override
                public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                }

                @Override
                public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                }
            });
        }
    }

}
