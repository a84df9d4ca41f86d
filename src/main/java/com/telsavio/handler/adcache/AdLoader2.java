/*
 * Static front end that preloads ads through two cache managers and shows them on an Activity,
 * with all timing and listener state kept in static fields shared by every caller. loadAd picks a
 * manager from isCurrentAdAllowed(), each load path starts at most once per 3000 ms and registers
 * a forwarding listener once, and finished loads go to whatever scene listener setSceneListener
 * last installed. showAd tries PrimaryAdManager first, then SecondaryAdManager, and falls back to
 * loadAd when neither holds a ready ad. The show callbacks stamp shown and closed times, call
 * release, and report through AdResultCallback.onResult.
 */
package com.telsavio.handler.adcache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telsavio.handler.AdResultCallback;
import com.telsavio.handler.strategy.PrimaryAdManager;
import com.telsavio.handler.strategy.SecondaryAdManager;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdExtendedCallback;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdLoadListener2;

/**
 * 广告加载器
 */
public class AdLoader2 extends AdCacheManager {
    /**
     * Receives forwarded load events; setSceneListener and clearSceneListener change it, and
     * dispatchAdEvent reads it.
     */
    private static AdLoadListener adLoadSceneListener;
    /**
     * Start time of the last PrimaryAdManager load, which loadSecondaryAd checks and sets; it is 0
     * at first, so the first call passes the 3000 ms throttle.
     */
    private static long lastPrimaryLoadTime;
    /**
     * Same as above for SecondaryAdManager loads, which loadPrimaryAd starts.
     */
    private static long lastSecondaryLoadTime;
    /**
     * Set once a forwarding listener is registered on the matching manager, so repeated loads
     * don't stack duplicate listeners.
     */
    private static boolean primaryListenerAdded;
    private static boolean secondaryListenerAdded;
    /**
     * Time of the latest onAdShown, passed on to onResult.
     */
    private static long lastAdShownTime;
    /**
     * Time of the latest close, dismiss or show failure; showAd ignores calls within 4000 ms of
     * it.
     */
    private static long lastAdClosedTime;
    /**
     * True from onAdShown until onAdDismissed; while it is true, onAdClosed skips its result
     * callback and its reload.
     */
    private static boolean lastShowTimeCheck;

    /**
     * 预加载广告
     *
     * @param mContext 上下文
     */
    public static void loadAd(@NonNull Context mContext) {
        // When isClickLimitReached() returns true, no load starts at all.
        if (isClickLimitReached()) {
            return;
        }
        // A true isCurrentAdAllowed() loads PrimaryAdManager through loadSecondaryAd; otherwise
        // SecondaryAdManager is loaded through loadPrimaryAd.
        if (isCurrentAdAllowed()) {
            loadSecondaryAd(mContext);
        } else {
            loadPrimaryAd(mContext);
        }
    }

    /**
     * 检测是否有缓存的广告
     *
     * @param mContext 上下文
     * @return true 检测到已准备好的广告; false 未检测到广告
     */
    public static boolean hasAdReady(@NonNull Context mContext) {
        if (isClickLimitReached()) {
            return false;
        }
        // Checks PrimaryAdManager first and short-circuits; because hasLoadedAd also drops
        // unavailable cached ads, only the primary list is pruned when it already holds a ready
        // ad.
        return PrimaryAdManager.getInstance().hasLoadedAd(mContext)||SecondaryAdManager.getInstance().hasLoadedAd(mContext);
    }

    /**
     * 是否有任意类型广告准备就绪
     *
     * @param context 上下文
     * @return true 有广告; false 无广告
     */
    public static boolean hasAnyAd(@NonNull Context context) {
        // Unlike hasAdReady, this ignores the click limit and checks SecondaryAdManager first.
        return hasSecondaryAd(context) || hasPrimaryAd(context);
    }

    /**
     * SecondaryAdManager是否有广告准备好
     *
     * @param context 上下文
     * @return true 有广告; false 无广告
     */
    public static boolean hasSecondaryAd(@NonNull Context context) {
        return SecondaryAdManager.getInstance().hasLoadedAd(context);
    }

    /**
     * PrimaryAdManager是否有广告准备好
     *
     * @param context 上下文
     * @return true 有广告; false 无广告
     */
    public static boolean hasPrimaryAd(@NonNull Context context) {
        return PrimaryAdManager.getInstance().hasLoadedAd(context);
    }

    /**
     * 通过PrimaryAdManager预加载广告
     *
     * @param context 上下文
     */
    public static void loadSecondaryAd(@NonNull final Context context) {
        long current = System.currentTimeMillis();
        // Returns when the last start was at most 3000 ms ago: a start at 5000 blocks a call at
        // 8000 but not one at 8001.
        if (current - lastPrimaryLoadTime <= 3000) {
            return;
        }
        lastPrimaryLoadTime = current;
        // The listener is registered once, on the first call that passes the throttle. Load
        // failures are ignored here.
        if (!primaryListenerAdded) {
        primaryListenerAdded = true;
        PrimaryAdManager.getInstance().addLoadListener(new AdLoadListener2() {
            @Override
            public void onAdLoaded(@NonNull Context _context, AdObject object, String platformType, int priority) {
                // Going through dispatchAdEvent means the scene listener is looked up when the
                // event arrives, not when this listener was registered.
                dispatchAdEvent(_context, object, platformType, priority);
            }

            @Override
            public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {

            }
        });
        }
        // The manager gets the application context rather than the caller's context, which may be
        // an Activity, so a load that finishes later holds no reference to that Activity.
        PrimaryAdManager.getInstance().load(context.getApplicationContext());
    }

    /**
     * 通过SecondaryAdManager预加载广告
     *
     * @param context 上下文
     */
    public static void loadPrimaryAd(@NonNull final Context context) {
        long current = System.currentTimeMillis();
        // Same 3000 ms throttle, with its own timestamp so the two load paths don't block each
        // other.
        if (current - lastSecondaryLoadTime <= 3000) {
            return;
        }
        lastSecondaryLoadTime = current;
        if (!secondaryListenerAdded) {
        secondaryListenerAdded = true;
        SecondaryAdManager.getInstance().addLoadListener(new AdLoadListener2() {
            @Override
            public void onAdLoaded(@NonNull Context context, AdObject object, String platformType, int priority) {
                dispatchAdEvent(context, object, platformType, priority);
            }

            @Override
            public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {

            }
        });
        }
        SecondaryAdManager.getInstance().load(context.getApplicationContext());
    }

    /**
     * 将广告加载事件分发给场景监听
     *
     * @param context 上下文
     * @param object 广告对象
     * @param platformType 平台类型
     * @param priority 优先级
     */
    private static void dispatchAdEvent(@NonNull Context context,AdObject object, String platformType, int priority) {
        // Copied to a local so the null check and the call see the same listener even if
        // clearSceneListener runs between them.
        AdLoadListener2 listener2 = adLoadSceneListener;
        if (listener2 == null) {
            return;
        }
        listener2.onAdLoaded(context, object, platformType, priority);
    }

    /**
     * 清除场景监听
     * @param onAdLoadSceneListener 监听
     */
    public static void clearSceneListener(@NonNull AdLoadListener onAdLoadSceneListener) {
        // Only cleared when the given listener is the one currently set.
        if (adLoadSceneListener == onAdLoadSceneListener) {
            adLoadSceneListener = null;
        }
    }

    /**
     * 设置场景监听
     * @param onAdLoadSceneListener 监听
     */
    public static void setSceneListener(@NonNull AdLoadListener onAdLoadSceneListener) {
        // Replaces any previous listener, since only one scene listener is kept.
        adLoadSceneListener = onAdLoadSceneListener;
    }

    /**
     * @param activity   展示广告的Activity页面
     * @param adScenes 广告场景
     * @param listener 广告展示事件回调监听
     */
    public static void showAd(@NonNull final AppCompatActivity activity, final String adScenes, final AdResultCallback listener) {
        long current = System.currentTimeMillis();
        // Example: after a close at 10000, a call at 13500 (gap 3500) is dropped and one at 14000
        // goes ahead; a dropped call gets no callback.
        if (current - lastAdClosedTime < 4000) {
            return;
        }
        if (isClickLimitReached()) {
            return;
        }

        // PrimaryAdManager wins when both managers have a ready ad; with neither, a load starts
        // and listener is never called.
        if (hasPrimaryAd(activity)) {
            showPrimaryAd(activity, adScenes, listener);
        } else {
            if (hasSecondaryAd(activity)) {
                showSecondaryAd(activity, adScenes, listener);
            } else {
                loadAd(activity);
            }
        }
    }

    /**
     * 通过SecondaryAdManager展示广告
     *
     * @param activity   展示广告的activity
     * @param adScenes 广告场景
     * @param listener 广告展示事件回调监听
     */
    private static void showSecondaryAd(@NonNull final AppCompatActivity activity, final String adScenes, final AdResultCallback listener) {
        // The manager wraps this callback in its own, which forwards click, close and failure
        // events and reloads the manager after a close.
        SecondaryAdManager.getInstance().show(activity, adScenes, new AdExtendedCallback() {
            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                recordClick();
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                // Runs on every close, before the shown-state check below.
                release(activity.getApplicationContext());
                lastAdClosedTime = System.currentTimeMillis();
                // After a shown ad this stops here: onAdShown already sent onResult with true, and
                // the manager's own close handler calls load.
                if (lastShowTimeCheck) {
                    return;
                }
                if (listener != null) {
                    // Reached only when no show was recorded since the last dismiss, as in dismiss
                    // followed by close; it reports false and then starts a new load.
                    listener.onResult(false, lastAdClosedTime, lastAdShownTime, activity);
                }
                loadAd(activity);
            }

            @Override
            public void onAdFailed(String adCacheId, String adPlatformType, String adUnitId) {
                handleShowFailure(activity);
            }

            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // The stamp and the flag are set before onResult, so the listener receives the
                // current time and true.
                lastAdShownTime = System.currentTimeMillis();
                lastShowTimeCheck = true;
                release(activity.getApplicationContext());
                if (listener != null) {
                    listener.onResult(lastShowTimeCheck, lastAdClosedTime, lastAdShownTime, activity);
                }
            }

            @Override
            public void onAdDismissed(String adCacheId, String adPlatformType, String adUnitId) {
                // Clears the shown flag, so the close that follows reports false and reloads.
                lastAdClosedTime = System.currentTimeMillis();
                lastShowTimeCheck = false;
            }
        });
    }

    /**
     * 通过PrimaryAdManager展示广告
     * @param activity   展示广告的activity
     * @param adScenes 广告场景
     * @param listener 广告展示事件回调监听
     */
    private static void showPrimaryAd(@NonNull final AppCompatActivity activity, final String adScenes, final AdResultCallback listener) {
        // Same callback handling as showSecondaryAd, applied to PrimaryAdManager.
        PrimaryAdManager.getInstance().show(activity, adScenes, new AdExtendedCallback() {
            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId, int clickZone) {
                recordClick();
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                release(activity.getApplicationContext());
                lastAdClosedTime = System.currentTimeMillis();
                if (lastShowTimeCheck) {
                    return;
                }
                if (listener != null) {
                    listener.onResult(false, lastAdClosedTime, lastAdShownTime, activity);
                }
                loadAd(activity);
            }

            @Override
            public void onAdFailed(String adCacheId, String adPlatformType, String adUnitId) {
                handleShowFailure(activity);
            }

            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                lastAdShownTime = System.currentTimeMillis();
                lastShowTimeCheck = true;
                release(activity.getApplicationContext());
                if (listener != null) {
                    listener.onResult(lastShowTimeCheck, lastAdClosedTime, lastAdShownTime, activity);
                }
            }

            @Override
            public void onAdDismissed(String adCacheId, String adPlatformType, String adUnitId) {
                lastAdClosedTime = System.currentTimeMillis();
                lastShowTimeCheck = false;
            }
        });
    }


    // A show that failed: volume back, close time stamped, and a new load.
    private static void handleShowFailure(AppCompatActivity activity) {
        release(activity.getApplicationContext());
        lastAdClosedTime = System.currentTimeMillis();
        loadAd(activity);
    }
}
