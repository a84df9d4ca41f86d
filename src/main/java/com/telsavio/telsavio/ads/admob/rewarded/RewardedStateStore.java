/*
 * Static registry, created lazily, that maps each rewarded unit id to its RewardedAdState. Loaders
 * check it before a request and replace the entry when a new load starts.
 */
package com.telsavio.telsavio.ads.admob.rewarded;

import java.util.HashMap;
import java.util.Map;

public class RewardedStateStore {
    private static Map<String, RewardedAdState> states;

    private static RewardedAdState createState() {
        return new RewardedAdState();
    }

    /**
     * Returns null when the map does not exist yet or the unit id has no entry.
     */
    public static RewardedAdState getState(String unitId) {
        if (states == null) {
            return null;
        }
        return states.get(unitId);
    }

    public static RewardedAdState resetState(String unitId) {
        if (states == null) {
            states = new HashMap<>();
        } else {
            states.remove(unitId);
        }
        RewardedAdState state = createState();
        states.put(unitId, state);
        return state;
    }

    public static boolean isLoaded(String unitId) {
        RewardedAdState state = getState(unitId);
        if (state == null) {
            return false;
        }
        return state.hasAd();
    }

    public static void clearState(String unitId, String adCacheId) {
        if (states == null) {
            return;
        }
        if (!states.containsKey(unitId)) {
            return;
        }
        RewardedAdState state = states.get(unitId);
        // The entry is removed only when it has no cache id yet or the ids match. Example: a state
        // holding "b" survives clearState(unit, "a").
        if (state.getAdCacheId() == null || state.getAdCacheId().equals(adCacheId)) {
            states.remove(unitId);
        }
    }

    public static boolean isLoading(String unitId) {
        RewardedAdState state = getState(unitId);
        if (state == null) {
            return false;
        }
        return state.isLoading();
    }

    public static void setLoading(String unitId, boolean loading, long time) {
        RewardedAdState state = getState(unitId);
        // Unknown unit ids are ignored, so a flag cannot be set before resetState has created the
        // entry.
        if (state == null) {
            return;
        }
        state.setLoading(loading, time);
        states.put(unitId, state);
    }
}
