/*
 * Caches ad-request response bodies that came back with selected error codes, so a repeated
 * request for the same app, placement, unit and ad type can be answered from memory instead of the
 * network. putEntry stores a body only when its code is in errorCodes and only when the key is not
 * yet present. loadCachedResponse rebuilds the key from the request parameters, asks getCacheEntry
 * for it, and wraps the stored body as a 200 success response. Entries with code -1 skip the
 * general expiry in getCacheEntry and are instead timed against the unit's cache time in
 * loadCachedResponse. The single instance reads its settings once, when it is first used.
 */
package com.mbridge.msdk.net.util;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.network.core.SdkContext;
import com.mbridge.msdk.network.request.NetworkResponse;
import com.mbridge.msdk.network.request.params.RequestParams;
import com.mbridge.msdk.network.core.request.http.HttpResponse;
import com.mbridge.msdk.request.SdkSettings;
import com.mbridge.msdk.request.UnitCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * @description: 错误ID缓存逻辑
 */
public final class ErrorIdCache {
    /**
     * Codes that may be cached; filled once in the constructor from settings, or from the built-in
     * list when settings give none.
     */
    private ArrayList<Integer> errorCodes;
    /**
     * Lifetime in milliseconds for every entry whose code is not -1.
     */
    private int expireMillis;
    private ConcurrentHashMap<String, CacheEntry> cache;
    private final String TAG = "IDErrorUtil";

    private static final class CacheEntry {
        public long time;
        public int code;
        public String content;

        public CacheEntry(long time, int code, String content) {
            this.time = time;
            this.code = code;
            this.content = content;
        }
    }

    private static final class InstanceHolder {
        private static final ErrorIdCache INSTANCE = new ErrorIdCache();
    }

    public static ErrorIdCache getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public final NetworkResponse loadCachedResponse(RequestParams request) {
        String appID = (String) request.getParams().get("app_id");
        String placementID = (String) request.getParams().get("placement_id");
        String unitID = (String) request.getParams().get("unit_id");
        String adType = (String) request.getParams().get("ad_type");
        String token = (String) request.getParams().get("token");

        // A null parameter becomes the text "null" in the key, so a request missing unit_id still
        // gets a key; it only hits if putEntry was called with that same string.
        String key = appID + "_" + placementID + "_" + unitID + "_" + adType;

        CacheEntry entry = this.getCacheEntry(key);
        if (entry == null || TextUtils.isEmpty(entry.content)) {
            return null;
        }

        // Found in memory cache
        try {
            // A code -1 entry is served only when the request has no token and a numeric ad type
            // other than 287 or 94; every other combination falls through to the final null.
            // Example: a cache time of 30 gives 30000 ms, so an entry stored at time t is served
            // until t + 30000 and removed after that.
            if (entry.code == -1) {
                if (TextUtils.isEmpty(token)) {
                    int ad_t = 287;
                    int ads_ad_typ = 94;
                    if (adType != null && !TextUtils.isEmpty(adType)) {
                        // A non-numeric ad type makes parseInt throw; the catch below logs it and
                        // returns null.
                        if (Integer.parseInt(adType) != ad_t && Integer.parseInt(adType) != ads_ad_typ) {
                            long mCacheTimeout = UnitCache.getInstance().getCachedSettingOrDefault(appID, unitID).getCacheTime() * 1000;
                            if (System.currentTimeMillis() < entry.time + mCacheTimeout) {
                                return NetworkResponse.ofSuccess(new JSONObject(entry.content), new HttpResponse(200, entry.content.getBytes(), null));
                            } else {
                                this.cache.remove(key);
                                return null;
                            }
                        }
                    }
                }
            } else {
                // Any other cached code is returned without a second age check, because
                // getCacheEntry has already applied expireMillis.
                return NetworkResponse.ofSuccess(new JSONObject(entry.content),  new HttpResponse(200, entry.content.getBytes(), null));
            }
        } catch (Exception e) {
            DebugLogger.e(TAG, e.getMessage());
            return null;
        }

        return null;
    }

    private ErrorIdCache() {
        errorCodes = new java.util.ArrayList();
        cache = new ConcurrentHashMap<>();

        SdkSettings settings = UnitCache.getInstance().getConfig(SdkContext.getInstance().getAppId());

        if (settings == null) {
            settings = UnitCache.getInstance().createDefaultConfig();
        }
        // The configured timeout is scaled by 1000 to milliseconds.
        expireMillis = settings.getCacheTimeout() * 1000;

        if (settings.getErrorCodes() != null && settings.getErrorCodes().size() > 0) {
            errorCodes.addAll(settings.getErrorCodes());
        } else {
            errorCodes.addAll(Arrays.asList(
                    new Integer[]{
                            -1,
                            -10,
                            -1201,
                            -1202,
                            -1203,
                            -1205,
                            -1206,
                            -1208,
                            -1301,
                            -1302,
                            -1305,
                            -1306,
                            -1307,
                            -1915,
                            10602,
                            10603,
                            10604,
                            10609,
                            10610,
                            10616
                    }
            ));
        }

    }

    /**
     * Synchronized together with getCacheEntry, so this check-then-put cannot interleave with an
     * expiry sweep. The first body stored for a key wins, and later calls are ignored until that
     * entry expires and is removed. Empty bodies and codes outside errorCodes are never stored.
     */
    public final synchronized void putEntry(String key, int code, String content, long currentTime) {
        if (this.cache.containsKey(key)) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        CacheEntry entry;
        if (this.errorCodes.contains(code)) {
            entry = new CacheEntry(currentTime, code, content);
            cache.put(key, entry);
        }
    }

    private synchronized CacheEntry getCacheEntry(String key) {
        if (cache.containsKey(key)) {
            CacheEntry entry = cache.get(key);
            if (entry != null) {
                // 错误码-1不过期
                if (entry.code == -1) {
                    return entry;
                }

                // The sweep runs only when the requested entry has itself expired. It removes
                // every entry older than expireMillis, code -1 ones included, even though the
                // lookup above never expires them. Removing entries while iterating is allowed by
                // ConcurrentHashMap's iterator.
                long expired_time = entry.time + expireMillis;
                if (System.currentTimeMillis() > expired_time) {
                    cache.remove(key);

                    if (cache.size() > 0) {

                        for (Map.Entry<String, CacheEntry> stringCacheEntryEntry : cache.entrySet()) {
                            CacheEntry entry2 = stringCacheEntryEntry.getValue();
                            if (System.currentTimeMillis() - entry2.time > expireMillis) {
                                cache.remove(stringCacheEntryEntry.getKey());
                            }
                        }

                    }

                    return null;
                } else {
                    return entry;
                }
            }
        }
        return null;
    }
}
