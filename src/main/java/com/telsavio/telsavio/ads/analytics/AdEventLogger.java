/*
 * Sends every ad action of the layer as a single analytics event, ud_ad_action_info, through
 * AnalyticsLogger, with the fields packed into a Bundle. The public report methods only choose the
 * action code and the value that goes into the time field; log does the packing and drops the
 * event when logging is disabled or the context is null. Scene reports use action 0, put a kind
 * string in the platform-type slot and record the current wall-clock time.
 */
package com.telsavio.telsavio.ads.analytics;

import android.content.Context;
import android.os.Bundle;

import com.github.shadowsocks.analytics.AnalyticsLogger;

/**
 * Logs the layer's ad actions (1 request, 2 impression, 3 reward, 5 click, 7 show end) and scene entries
 * as ud_ad_action_info events, while enabled.
 */
public class AdEventLogger {
    public static final String EVENT = "ud_ad_action_info";
    /**
     * This flag is public and mutable, so any code can turn logging off at run time; it is checked
     * on every call.
     */
    public static boolean enabled = true;

    private static void log(Context context, String cacheId, String scene, String type, String unit, int action, long time) {
        if (!enabled || context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_platform_type", type);
        bundle.putString("key_ad_id", unit);
        // The platform-id slot holds whatever cacheId the caller passes, which for a request error
        // is the error message.
        bundle.putString("key_platform_id", cacheId);
        bundle.putString("key_ad_scene", scene);
        bundle.putInt("key_ad_action", action);
        // The unit of this slot depends on the caller: 0 for plain reports, seconds or
        // milliseconds for the timed ones, the error code for failures, and epoch milliseconds for
        // scenes.
        bundle.putLong("key_ad_time", time);
        AnalyticsLogger.logEvent(context, EVENT, bundle);
    }

    private static void scene(Context context, String kind, String scene) {
        log(context, null, scene, kind, null, 0, System.currentTimeMillis());
    }

    public static void reportSceneHome(Context context, String scene) {
        scene(context, "home", scene);
    }

    public static void reportSceneResult(Context context, String scene) {
        scene(context, "result", scene);
    }

    public static void reportSceneEnter(Context context, String scene) {
        scene(context, "enter", scene);
    }

    public static void reportSceneCreditDialog(Context context, String scene) {
        scene(context, "credit_dialog", scene);
    }

    public static void reportSceneHomeBanner(Context context, String scene) {
        scene(context, "home_banner", scene);
    }

    public static void reportAdCacheDefault(Context context, String cacheId, String scene, String type, String unit) {
        // Uses the same action code as reportAdCacheTimed but a time of 0.
        log(context, cacheId, scene, type, unit, 2, 0);
    }

    public static void reportAdCacheTimed(Context context, String cacheId, String scene, String type, String unit, long seconds) {
        log(context, cacheId, scene, type, unit, 2, seconds);
    }

    /**
     * Logged with action 5, while reportAdLoaded below uses 3.
     */
    public static void reportAdCached(Context context, String cacheId, String scene, String type, String unit, long seconds) {
        log(context, cacheId, scene, type, unit, 5, seconds);
    }

    public static void reportAdLoaded(Context context, String cacheId, String scene, String type, String unit, long seconds) {
        log(context, cacheId, scene, type, unit, 3, seconds);
    }

    public static void reportAdShowStay(Context context, String cacheId, String scene, String type, String unit, long millis) {
        log(context, cacheId, scene, type, unit, 7, millis);
    }

    public static void reportAdRequest(Context context, String scene, String type, String unit) {
        log(context, null, scene, type, unit, 1, 0);
    }

    public static void reportAdRequestError(Context context, String scene, String type, String unit, int code, String message) {
        // The error fills the existing slots: the message goes to key_platform_id and the code to
        // key_ad_time, with action 1 as for a plain request; for example, code 3 logs a time of 3.
        log(context, message, scene, type, unit, 1, code);
    }
}
