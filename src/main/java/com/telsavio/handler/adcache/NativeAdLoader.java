/*
 * Shows native-style ads in a caller's container from three stores tried in order: a first source
 * held by FullScreenStrategy, a second held by BannerAdManager, and a bottom cache in
 * BottomStrategy. loadAd lets through one call per 200 ms and hands off to showAdInternal, which
 * shows from the first store that has a cache, each show path keeping its own 15 s interval in
 * static timestamps. When the preferred store is empty it preloads by config and registers a load
 * listener that calls loadAd again, or the caller's listener, once that store loads. enabled, the
 * click limit, isCurrentAdAllowed and recordClick are inherited through AdCacheManager.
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
 * All members are static, so every caller shares the timestamps and pending listeners below.
 */
public class NativeAdLoader extends AdCacheManager {

    // 两次 show 之间的时间
    public static final long SHOW_INTERVAL_MS2 = 15_000L;
    // 两次 load 方法相隔的时间
    public static final long LOAD_THROTTLE_MS = 200L;

    // 上一次预加载二级广告的时间
    private static long lastCheckTime;
    // 上一次预加载一级广告的时间
    private static long lastPreloadTime;
    // 上一次 show 一级广告源的时间
    private static long lastFirstShowTime;
    // 上一次 show 二级广告源的时间
    private static long lastNormalShowTime;
    // 上一次 load 方法的调用时间
    private static long lastLoadTime;
    /**
     * Registered on the FullScreenStrategy singleton by showAfterLoad; it captures the container
     * and listeners of the call that registered it, so a newer call's container replaces an older
     * one.
     */
    private static AdLoadListener2 pendingSourceListener;
    /**
     * The same for the BannerAdManager store, set by retryShow when the current ad is not allowed.
     */
    private static AdLoadListener2 pendingBannerListener;


    /**
     * native 统一入口
     */
    public static void loadAd(@NonNull final Context context,
                              final ViewGroup adViewContainer,
                              final String adScenes,
                              AdLoadListener2 loadListener,
                              final NativeAdListener nativeAdsListener) {

        if (!enabled) return;
        // Drops calls within 200 ms of the last accepted one: if a call is accepted at 10,000 ms,
        // one at 10,150 ms returns and one at 10,200 ms goes through.
        if (System.currentTimeMillis() - lastLoadTime < LOAD_THROTTLE_MS) return;
        lastLoadTime = System.currentTimeMillis();

        // Each show path inside still applies its own 15 s interval, so passing this throttle does
        // not mean an ad shows.
        showAdInternal(context, adViewContainer, adScenes, loadListener, nativeAdsListener);
    }

    public static void loadAdWithoutListener(@NonNull final Context context,
                                             final ViewGroup adViewContainer,
                                             final String adScenes,
                                             final NativeAdListener nativeAdsListener) {
        // With no caller listener, the retry listeners reshow by calling loadAd themselves.
        loadAd(context, adViewContainer, adScenes, null, nativeAdsListener);
    }

    /**
     * 是否有广告缓存可用
     */
    public static boolean canShowAd(@NonNull Context context) {
        // True if either store is ready; the click limit makes both helpers return false.
        if (isFirstSourceReady(context)) {
            return true;
        }
        if (isSecondSourceReady(context)) {
            return true;
        }
        return false;
    }


    public static boolean isFirstSourceReady(@NonNull Context context) {
        // The click limit overrides any cache, so a full cache still reports not ready.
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
     * 预加载底部广告，并按配置预加载广告
     */
    public static void preloadAds(@NonNull Context context) {
        // The bottom preload has no throttle of its own here, while the config preloads each wait
        // 3 s between runs.
        BottomStrategy.getInstance().preload(context);

        // 按配置预加载
        preloadByConfig(context);
    }


    /**
     * 按照配置预加载广告
     * 1. 允许广告投放则预加载一级广告
     * 2. 不允许广告投放则预加载二级广告
     */
    protected static void preloadByConfig(@NonNull Context context) {
        // Picks exactly one store; retryShow uses the same check to choose which store to wait on.
        if (isCurrentAdAllowed()) {
            preloadSource(context);
        } else {
            preloadFallback(context);
        }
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
        // Reported for every call that passes the container and click-limit checks, even when the
        // 15 s intervals later skip the show.
        AdEventLogger.reportSceneHome(context, adScenes);

        // 有一级广告缓存时展示一级广告
        if (isFirstSourceReady(context)) {
            // No retry listener here: with a first-source cache present, the show either happens
            // or is skipped by the 15 s interval.
            showFirstSourceNative(context, adViewContainer, adScenes, nativeAdsListener);
        }
        // 有二级广告缓存时展示二级广告，预加载一级广告，加载成功后再次展示
        else if (isSecondSourceReady(context)) {
            showNormalNative(context, adViewContainer, adScenes, nativeAdsListener);

            // Preloads the first source while the second is showing, so the listener below can
            // reshow into the container from the first source once it loads.
            preloadSource(context);
            // Waits on the first-source store whatever isCurrentAdAllowed says; preloadSource
            // skips when the ad is not allowed, and then this listener fires only if something
            // else fills that store.
            showAfterLoad(context, adViewContainer, adScenes, loadListener, nativeAdsListener);
        }
        // 均无缓存时，按配置预加载，尝试展示底部广告，加载成功后再次展示
        else {
            preloadByConfig(context);
            // Fills the container from the bottom cache in the meantime, if neither source was
            // attempted in the last 15 s.
            showCachedNative(context, adScenes, adViewContainer, nativeAdsListener);
            // Waits on whichever store preloadByConfig just asked to load.
            retryShow(context, adViewContainer, adScenes, loadListener, nativeAdsListener);
        }
    }

    /**
     * 预加载二级广告
     */
    private static void preloadFallback(@NonNull Context context) {
        if (!enabled) return;
        // More than 3 s must pass: a call 3,000 ms after the last preload is skipped, one at 3,001
        // ms runs.
        if (System.currentTimeMillis() - lastCheckTime <= 3_000) return;
        // 达到广告点击上限，无法加载
        if (isClickLimitReached()) return;

        BannerAdManager.getInstance().preload(context);
        // Stamped only after every check passes, so skipped calls do not push the window forward.
        lastCheckTime = System.currentTimeMillis();
    }

    /**
     * 预加载一级广告
     */
    protected static void preloadSource(@NonNull Context context) {
        if (!enabled) return;
        if (System.currentTimeMillis() - lastPreloadTime <= 3_000) return;
        if (isClickLimitReached()) return;
        // Also refuses when the current ad is not allowed, so callers that bypass preloadByConfig
        // still cannot load the first source then.
        if (!isCurrentAdAllowed()) return;

        FullScreenStrategy.getInstance().preload(context);
        lastPreloadTime = System.currentTimeMillis();
    }

    /**
     * 一级广告加载成功后再进行展示
     */
    private static void showAfterLoad(@NonNull final Context context,
                                     final ViewGroup adViewContainer,
                                     final String adScenes,
                                     AdLoadListener2 loadListener,
                                     final NativeAdListener nativeAdsListener) {

        // Each call replaces the listener added by the previous call; a listener also removes itself
        // after a successful load.
        if (pendingSourceListener != null) FullScreenStrategy.getInstance().removeLoadListener(pendingSourceListener);
        FullScreenStrategy.getInstance().addLoadListener(pendingSourceListener = new AdLoadListener2() {
            @Override
            public void onAdLoaded(@NonNull Context context,
                                 AdObject object,
                                 String platformType,
                                 int priority) {
                // A caller-supplied listener takes over completely; the container is reshown only
                // if that listener calls loadAd.
                if(loadListener != null){
                    loadListener.onAdLoaded(context,object,platformType,priority);
                } else {
                    // Re-enters loadAd, so the 200 ms throttle and the 15 s first-source interval
                    // both apply; a load within 15 s of the last first-source attempt reshows
                    // nothing.
                    loadAd(context, adViewContainer, adScenes, null, nativeAdsListener);
                }

                FullScreenStrategy.getInstance().removeLoadListener(this);
            }

            // A failure leaves the listener registered for the next successful load.
            @Override
            public void onAdLoadFailed(@NonNull Context context,
                                   String platformType,
                                   String adUnitId,
                                   int errorCode,
                                   String errorInfo,
                                   String domain) {
            }
        });
    }

    private static void retryShow(@NonNull final Context context,
                                  final ViewGroup adViewContainer,
                                  final String adScenes,
                                  AdLoadListener2 loadListener,
                                  final NativeAdListener nativeAdsListener) {
        // 广告加载成功后再次尝试展示
        if (NativeAdLoader.isCurrentAdAllowed()) {
            // Shares pendingSourceListener with showAdInternal's second-source branch, so either
            // path replaces the other's pending first-source listener.
            showAfterLoad(context, adViewContainer, adScenes, loadListener, nativeAdsListener);
        } else {
            // Replaces any earlier banner wait, so only the newest call's container gets reshown.
            if (pendingBannerListener != null) BannerAdManager.getInstance().removeLoadListener(pendingBannerListener);
            BannerAdManager.getInstance().addLoadListener(pendingBannerListener = new AdLoadListener2() {
                @Override
                public void onAdLoaded(@NonNull Context context, AdObject object, String platformType, int priority) {
                    if(loadListener != null){
                        loadListener.onAdLoaded(context, object, platformType, priority);
                    } else {
                        // Re-enters loadAd, where the 200 ms throttle and the 15 s show intervals
                        // still apply.
                        loadAd(context, adViewContainer, adScenes, null, nativeAdsListener);
                    }

                    // 移除监听，避免多次回调
                    BannerAdManager.getInstance().removeLoadListener(this);
                }
                @Override
                public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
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

        // If the last second-source attempt was at 100,000 ms, a call at 110,000 ms gives 10,000 <
        // 15,000 and nothing shows; at 115,000 ms it proceeds.
        long duration = System.currentTimeMillis() - lastNormalShowTime;
        if (duration < SHOW_INTERVAL_MS2) {
            String message = "normal native show ad is so frequently...;;duration = " + duration + ";;mLastShowNormalTime=" + lastNormalShowTime;
            return;
        }

        // Stamped before the store reports a show, so an attempt that never shows still blocks the
        // next attempt and the bottom ad for 15 s.
        lastNormalShowTime = System.currentTimeMillis();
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
                // Counts toward the click limit that gates every show, readiness check and
                // preload.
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

        // Keeps its own 15 s interval separate from the second source, so a first-source show can
        // follow a second-source show at once.
        if (System.currentTimeMillis() - lastFirstShowTime < SHOW_INTERVAL_MS2) {
            return;
        }

        // Stamped before showAd reports back, so a first-source attempt that shows nothing still
        // blocks the bottom ad for 15 s.
        lastFirstShowTime = System.currentTimeMillis();
        FullScreenStrategy.getInstance().showAd(context, adScenes, adViewContainer, new AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // Same parent View requirement as in the second-source path.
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
                // First-source clicks count toward the same click limit.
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
     * 两级广告均未在间隔内展示时，展示底部广告缓存
     */
    private static void showCachedNative(@NonNull Context context, String adScenes, ViewGroup adViewContainer, NativeAdListener nativeAdsListener) {
        // Both checks must pass: the bottom ad appears only when neither source was attempted in
        // the last 15 s.
        if (System.currentTimeMillis() - lastFirstShowTime < SHOW_INTERVAL_MS2) return;
        if (System.currentTimeMillis() - lastNormalShowTime < SHOW_INTERVAL_MS2) return;

        // Without a bottom cache nothing is shown and nothing is preloaded here; the retry
        // listener registered by showAdInternal is the only follow-up.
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

    /**
     * 该监察用来监听 native 广告 ui 流程
     */
    public interface NativeAdListener {
        /**
         * 广告被点击
         */
        void onClick();

        /**
         * 广告展示
         */
        void onShow();
    }

}
