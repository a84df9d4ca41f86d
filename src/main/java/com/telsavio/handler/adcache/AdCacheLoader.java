/*
 * Coordinates four ad sources through static entry points: loadAd and preloadAll start loading
 * into ExtraAdFactory, AdFactory and ProxyAdManager, while loadAdWithListener and loadAdIfAllowed
 * show an ad from the first source that reports one. Each show path wraps the caller's
 * AdShowListener, so shown, clicked and closed events first update shared static state. That state
 * includes the counters, hot-splash switch and volume helpers inherited from AdCacheManager. Three
 * static timestamps throttle the work: two space out repeated load requests per factory, and
 * lastShowTime, set on every show and close, gates the next show request. Every member is static,
 * so all callers share this state.
 */
package com.telsavio.handler.adcache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.handler.strategy.AdFactory;
import com.telsavio.handler.strategy.ExtraAdFactory;
import com.telsavio.handler.strategy.ProxyAdManager;
import com.telsavio.telsavio.ads.analytics.AdEventLogger;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdShowListener;

/**
 * Picks which ad source to load or show. The order checked is ExtraAdFactory, then AdFactory, then
 * the telsavio cache, then ProxyAdManager.
 */
public class AdCacheLoader extends AdCacheManager {

    /**
     * Time of the last AdFactory load started by loadPrimaryAd. It starts at 0, so the first call
     * is never throttled.
     */
    private static long lastLoadTimeMain;
    /**
     * Time of the last ExtraAdFactory load started by loadBackupAd. It is throttled the same way
     * but separately from AdFactory.
     */
    private static long lastLoadTimeBackup;
    /**
     * Set whenever a shown ad is shown or closed. The two show methods refuse a new show within
     * LOAD_INTERVAL_MS of it, and the ProxyAdManager close handler reads it to measure how long
     * the ad stayed up.
     */
    private static long lastShowTime;

    /**
     * Registered on ExtraAdFactory by loadBackupAd. Its callbacks ignore every result, so a load
     * only fills that factory's cache and nothing here reacts to success or failure.
     */
    private static AdLoadListener2 NO_OP_LISTENER_MAIN = new AdLoadListener2() {
        @Override
        public void onAdLoaded(@NonNull Context context, AdObject object, String platformType, int priority) {
        }

        @Override
        public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        }
    };

    /**
     * Registered on AdFactory by loadPrimaryAd; it ignores all results like the other two
     * listeners.
     */
    private static AdLoadListener2 NO_OP_LISTENER_BACKUP = new AdLoadListener2() {
        @Override
        public void onAdLoaded(@NonNull Context context, AdObject object, String platformType, int priority) {
        }

        @Override
        public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        }
    };

    /**
     * Registered on ProxyAdManager by preloadAll on every call; it ignores all results.
     */
    private static AdLoadListener2 NO_OP_LISTENER_FALLBACK = new AdLoadListener2() {
        @Override
        public void onAdLoaded(@NonNull Context context, AdObject object, String platformType, int priority) {
        }

        @Override
        public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        }
    };

    /**
     * Checks the sources in show order and stops at the first one with an ad, so ProxyAdManager is
     * asked only when the other three are empty.
     */
    public static boolean hasCachedAd(@NonNull Context context) {
        if (isPrimaryReady(context)) {
            return true;
        }
        if (isBackupReady(context)) {
            return true;
        }
        if (isFallbackReady(context)) {
            return true;
        }

        return ProxyAdManager.getInstance().hasAvailableAd(context);
    }

    /**
     * Runs the same check as hasCachedAd but leaves out ProxyAdManager, so it is true only when
     * ExtraAdFactory, AdFactory or the telsavio cache holds an ad.
     */
    public static boolean hasCachedAdWithoutBackup(@NonNull Context context) {
        if (isPrimaryReady(context)) {
            return true;
        }
        if (isBackupReady(context)) {
            return true;
        }

        return isFallbackReady(context);
    }

    /**
     * Returns false once today's click limit is hit, even if an ad is loaded. Otherwise it asks
     * each factory's isReady, which is a different query from the hasAvailableAd calls used when
     * choosing what to show.
     */
    public static boolean isInterstitialReady(@NonNull Context context) {
        if (AdCacheManager.isClickLimitReached()) {
            return false;
        }
        return ExtraAdFactory.getInstance().isReady(context) || AdFactory.getInstance().isReady(context);
    }

    public static boolean isFallbackReady(@NonNull Context context) {
        return com.telsavio.telsavio.ad.cache.AdCacheManager.getInstance().hasAvailableAd(context);
    }

    public static boolean isBackupReady(@NonNull Context context) {
        return AdFactory.getInstance().hasAvailableAd(context);
    }

    /**
     * Initializes ProxyAdManager and registers the no-op fallback listener. loadAd calls it on
     * every path, including when clicks are capped and no factory load happens.
     */
    public static void preloadAll(@NonNull Context context) {
        ProxyAdManager.getInstance().init(context);
        ProxyAdManager.getInstance().addListener(NO_OP_LISTENER_FALLBACK);
    }

    /**
     * With clicks capped, only ProxyAdManager is prepared. Otherwise the region decides which
     * factory loads: ExtraAdFactory when the current region is in the configured country list, and
     * AdFactory when it is not or when the region config is not connected.
     */
    public static void loadAd(@NonNull Context context, String adScenes) {
        if (AdCacheManager.isClickLimitReached()) {
            preloadAll(context);
            return;
        }

        if (AdCacheManager.isCurrentAdAllowed()) {
            loadBackupAd(context,adScenes);
        } else {
            loadPrimaryAd(context,adScenes);
        }

        preloadAll(context);
    }

    public static boolean isPrimaryReady(@NonNull Context context) {
        return ExtraAdFactory.getInstance().hasAvailableAd(context);
    }

    /**
     * Starts an AdFactory load and logs the scene, at most once per SHOW_INTERVAL_MS.
     */
    public static void loadPrimaryAd(@NonNull Context context, String adScenes) {
        long now = System.currentTimeMillis();
        long interval = now - lastLoadTimeMain;
        // Example: a load at t=10000 blocks calls up to t=13000 inclusive, since 3000 <= 3000; a
        // call at t=13001 proceeds.
        if (interval <= SHOW_INTERVAL_MS) {
            return;
        }

        AdEventLogger.reportSceneHome(context, adScenes);
        // Stamped before init runs, so the window counts from the request rather than from when
        // init returns.
        lastLoadTimeMain = System.currentTimeMillis();
        AdFactory.getInstance().addListener(NO_OP_LISTENER_BACKUP);
        AdFactory.getInstance().init(context);
    }

    /**
     * Does the same as loadPrimaryAd, but for ExtraAdFactory and with its own timestamp, so the
     * two factories are throttled independently.
     */
    public static void loadBackupAd(@NonNull Context context, String adScenes) {
        long now = System.currentTimeMillis();
        long interval = now - lastLoadTimeBackup;
        if (interval <= SHOW_INTERVAL_MS) {
            return;
        }

        AdEventLogger.reportSceneResult(context, adScenes);
        lastLoadTimeBackup = System.currentTimeMillis();
        ExtraAdFactory.getInstance().addListener(NO_OP_LISTENER_MAIN);
        ExtraAdFactory.getInstance().init(context);
    }

    /**
     * Shows from the telsavio cache. On show, click and close it updates the same counters and
     * hot-splash state as the factory paths before forwarding to the caller's listener, which may
     * be null.
     */
    private static void loadInterstitialInternal(@NonNull Context context, String adScenes, AdShowListener interstitialAdListener) {
        final long loadStartTs = System.currentTimeMillis();
        com.telsavio.telsavio.ad.cache.AdCacheManager.getInstance().showAd(context, adScenes, new AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                long showDurationTime = System.currentTimeMillis() - loadStartTs;
                String message = "interstitial do onShow expired ads;;showDurationTime ==" + showDurationTime;
                // Same bookkeeping as the factory show paths. It stamps the time, turns hot splash
                // on, restores volume through release and counts the show toward the daily cap,
                // all before the caller is told.
                lastShowTime = System.currentTimeMillis();
                enableHotSplash();
                release(context);
                recordShow();
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdShown(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                recordClick();
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClicked(adCacheId, adPlatformType, adUnitId, clickZone);
                }
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                // Closing restamps lastShowTime, so the next show is blocked for LOAD_INTERVAL_MS
                // after the close. It also turns hot splash off and lowers volume again through
                // init.
                lastShowTime = System.currentTimeMillis();
                disableHotSplash();
                init(context);
                if (interstitialAdListener != null) {
                   interstitialAdListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                }
            }
        });
    }

    /**
     * Shows an ad from the first source that has one, and falls through to ProxyAdManager when
     * none do.
     */
    public static void loadAdWithListener(@NonNull Context context, String adScenes, AdShowListener interstitialAdListener) {
        final long now = System.currentTimeMillis();
        long interval = now - lastShowTime;
        // Example: after a close at t=20000, calls before t=25000 return with nothing shown, and
        // the listener is never called.
        if (interval < LOAD_INTERVAL_MS) {
            return;
        }

        // At five or more clicks today, the factories and the telsavio cache are skipped and
        // ProxyAdManager shows directly, with no scene-enter event logged.
        if (AdCacheManager.isClickLimitReached()) {
            loadFallbackWithListener(context, adScenes, interstitialAdListener);
            return;
        }

        AdEventLogger.reportSceneEnter(context, adScenes);
        if (isPrimaryReady(context)) {
            AdEventLogger.reportSceneCreditDialog(context, adScenes);
            loadPrimaryWithListener(context, adScenes, interstitialAdListener);
        } else if (isBackupReady(context)) {
            AdEventLogger.reportSceneHomeBanner(context, adScenes);
            loadBackupWithListener(context, adScenes, interstitialAdListener);
        } else if (isFallbackReady(context)) {
            loadInterstitialInternal(context, adScenes, interstitialAdListener);
            // Only the telsavio cache and ProxyAdManager branches start a new load; the factory
            // branches do not.
            loadAd(context, adScenes);
        } else {
            // ProxyAdManager.show is called without first checking whether it has an ad.
            loadFallbackWithListener(context, adScenes, interstitialAdListener);
            loadAd(context, adScenes);
        }
    }

    /**
     * Runs the same cascade as loadAdWithListener with two differences. It first refuses once
     * MAX_SHOW_COUNT shows are recorded today. When no source is ready it neither shows nor loads,
     * so the listener gets no callback.
     */
    public static void loadAdIfAllowed(@NonNull Context context, String adScenes, AdShowListener interstitialAdListener) {
        if (!AdCacheManager.isShowLimitNotReached()) {
            return;
        }

        final long now = System.currentTimeMillis();
        long interval = now - lastShowTime;
        if (interval < LOAD_INTERVAL_MS) {
            return;
        }

        if (AdCacheManager.isClickLimitReached()) {
            loadFallbackWithListener(context, adScenes, interstitialAdListener);
            return;
        }

        AdEventLogger.reportSceneEnter(context, adScenes);
        if (isPrimaryReady(context)) {
            AdEventLogger.reportSceneCreditDialog(context, adScenes);
            loadPrimaryWithListener(context, adScenes, interstitialAdListener);
        } else if (isBackupReady(context)) {
            AdEventLogger.reportSceneHomeBanner(context, adScenes);
            loadBackupWithListener(context, adScenes, interstitialAdListener);
        } else if (isFallbackReady(context)) {
            loadInterstitialInternal(context, adScenes, interstitialAdListener);
            loadAd(context, adScenes);
        }
    }

    /**
     * Shows from ExtraAdFactory, the source isPrimaryReady checks. The wrapper updates shared
     * state before forwarding to the caller's listener, which may be null.
     */
    private static void loadPrimaryWithListener(@NonNull Context context, String adScenes, AdShowListener interstitialAdListener) {
        ExtraAdFactory.getInstance().show(context, adScenes, new AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                lastShowTime = System.currentTimeMillis();
                enableHotSplash();
                release(context);
                recordShow();

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdShown(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                recordClick();

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClicked(adCacheId, adPlatformType, adUnitId, clickZone);
                }
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                lastShowTime = System.currentTimeMillis();
                disableHotSplash();
                init(context);

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                }
            }
        });
    }

    /**
     * Shows from AdFactory, with the same wrapping as loadPrimaryWithListener.
     */
    private static void loadBackupWithListener(@NonNull Context context, String adScenes, AdShowListener interstitialAdListener) {
        AdFactory.getInstance().show(context, adScenes, new AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                lastShowTime = System.currentTimeMillis();
                enableHotSplash();
                release(context);
                recordShow();

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdShown(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                recordClick();

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClicked(adCacheId, adPlatformType, adUnitId, clickZone);
                }
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                lastShowTime = System.currentTimeMillis();
                disableHotSplash();
                init(context);
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                }
            }
        });
    }

    /**
     * Shows from ProxyAdManager and reports analytics events instead of calling recordShow or
     * recordClick. As a result, these shows and clicks never count toward the daily limits.
     */
    private static void loadFallbackWithListener(@NonNull Context context, String adScenes, AdShowListener interstitialAdListener) {
        ProxyAdManager.getInstance().show(context, adScenes, new AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                lastShowTime = System.currentTimeMillis();
                AdEventLogger.reportAdCacheDefault(context, adCacheId, adScenes, adPlatformType, adUnitId);

                enableHotSplash();
                release(context);

                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdShown(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                AdEventLogger.reportAdCached(context, adCacheId, adScenes, adPlatformType, adUnitId, 0L);
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClicked(adCacheId, adPlatformType, adUnitId, clickZone);
                }
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                // Reports how long the ad stayed on screen since it was shown.
                AdEventLogger.reportAdShowStay(context, adCacheId, adScenes, adPlatformType, adUnitId, System.currentTimeMillis() - lastShowTime);
                // Restamped only after the report above, because that report needs the time of the
                // show.
                lastShowTime = System.currentTimeMillis();
                disableHotSplash();
                init(context);
                if (interstitialAdListener != null) {
                    interstitialAdListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                }
            }
        });
    }
}
