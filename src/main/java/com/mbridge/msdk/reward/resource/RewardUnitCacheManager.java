/*
 * Process-wide singleton that stores UnitSetting objects under a key built from two strings joined
 * with an underscore. A lookup removes the entry, so each stored setting is handed out at most
 * once.
 */
package com.mbridge.msdk.reward.resource;

import com.mbridge.msdk.impl.SdkInitializer;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.videocommon.reward2.UnitSetting;

import java.util.concurrent.ConcurrentHashMap;

public final class RewardUnitCacheManager implements SdkInitializer {

    private static final String TAG = "RewardUnitCacheManager";
    private ConcurrentHashMap<String, UnitSetting> unitCache;

    /**
     * The holder class creates the instance lazily on the first getInstance call, and class
     * initialisation makes this thread-safe.
     */
    private static final class InstanceHolder {

        private static final RewardUnitCacheManager INSTANCE = new RewardUnitCacheManager();
    }

    public static RewardUnitCacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private RewardUnitCacheManager() {
        this.unitCache = new ConcurrentHashMap<>();
    }

    public final void put(String str, String str2, UnitSetting unitSetting) {
        try {
            // For example, "a" and "b" give "a_b". Note that ("a_b","c") and ("a","b_c") both map
            // to "a_b_c".
            String str3 = str + "_" + str2;
            if (!(unitSetting == null || !this.unitCache.containsKey(str3))) {
                this.unitCache.remove(str3);
            }
            // ConcurrentHashMap rejects null values, so a null unitSetting throws
            // NullPointerException, which is caught and logged.
            this.unitCache.put(str3, unitSetting);
        } catch (Exception e) {
            DebugLogger.error(TAG, e.getMessage());
        }
    }

    public final UnitSetting get(String str, String str2) {
        try {
            String str3 = str + "_" + str2;
            // The entry is taken out as it is returned, so a second get with the same pair yields
            // null.
            return this.unitCache.remove(str3);
        } catch (Exception e) {
            DebugLogger.error(TAG, e.getMessage());
            return null;
        } catch (Throwable th) {
            return null;
        }
    }
}
