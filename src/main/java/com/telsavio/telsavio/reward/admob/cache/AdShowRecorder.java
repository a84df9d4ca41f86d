/*
 * Keeps a process-wide map from ad unit id to a RewardedAdEntry, so callers can ask whether a
 * rewarded ad for that unit is being fetched or is already held. The map is created lazily by
 * resetEntry. Until then every query returns null or false, and release and setLoadState do
 * nothing. A load run calls resetEntry and then setLoadState, and release later drops the entry
 * whose cache id matches.
 */
package com.telsavio.telsavio.reward.admob.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdShowRecorder {

    /**
     * Null until the first resetEntry; it is static and unsynchronized, so all callers share it.
     */
    private static Map<String, RewardedAdEntry> entries = null;

    private static RewardedAdEntry newEntry() {
        return new RewardedAdEntry();
    }

    public static RewardedAdEntry getEntry(String unitId) {
        if (entries == null) {
            return null;
        }
        return entries.get(unitId);
    }
    /**
     * Discards any earlier entry for the unit and stores a fresh one with no ad and loading false,
     * so isLoaded and isLoading report false until the new entry is updated. The context argument
     * is not used here.
     */
    public  static RewardedAdEntry resetEntry(Context context, String unitId) {
        if (entries == null) {
            entries = new HashMap<>();
        } else {
            entries.remove(unitId);
        }
        RewardedAdEntry entry = newEntry();
        entries.put(unitId, entry);
        return entry;
    }
    public static boolean isLoaded(String unitId) {
        RewardedAdEntry entry = AdShowRecorder.getEntry(unitId);
        if (entry == null) {
            return false;
        }
        return entry.hasAd();
    }
    public static void release(String unitId, String adCacheId) {
        if (entries == null) {
            return;
        }
        if (!entries.containsKey(unitId)) {
            return;
        }
        RewardedAdEntry entry = entries.get(unitId);
        // Removes the entry only when it has no cache id yet or the ids match, so a release
        // carrying the id of an older ad leaves a newer entry in place.
        if (entry.getAdCacheId() == null || entry.getAdCacheId().equals(adCacheId)) {
            entries.remove(unitId);
        }
    }
    public static boolean isLoading(String unitId) {
        RewardedAdEntry entry = AdShowRecorder.getEntry(unitId);
        if (entry == null) {
            return false;
        }
        return entry.isLoading();
    }

    /**
     * Does nothing when resetEntry was never called for this unit.
     */
    public static void setLoadState(String unitId, boolean loading, long loadTime) {
        RewardedAdEntry entry = AdShowRecorder.getEntry(unitId);
        if (entry==null) return;
        entry.setLoadState(loading, loadTime);
        entries.put(unitId, entry);
    }
}
