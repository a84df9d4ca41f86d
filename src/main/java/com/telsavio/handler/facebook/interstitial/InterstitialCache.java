/*
 * Keeps one InterstitialHolder per unit id in a static map that is created on the first create
 * call. The ready and loading queries look up the holder for a unit id, return false when there is
 * none, and otherwise delegate to it.
 */
package com.telsavio.handler.facebook.interstitial;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class InterstitialCache {
    private static Map<String, InterstitialHolder> cache;

    private static InterstitialHolder createAd(Context context, String unitId) {
        InterstitialAd ad = new InterstitialAd(context, unitId);
        return new InterstitialHolder(ad, false);
    }

    public static InterstitialHolder getHolder (String unitId) {
        if (cache == null) return null;
        return cache.get(unitId);
    }

    public static InterstitialHolder create(Context context, String unitId) {
        if (cache == null) {
            cache = new HashMap<>();
        }  else {
            // create always replaces the holder for a unit id; the new holder starts as not
            // loading until its load is called.
            cache.remove(unitId);
        }

        InterstitialHolder holder = createAd(context, unitId);
        cache.put(unitId, holder);

        return holder;
    }

    public static boolean isReady (String unitId) {
        InterstitialHolder holder = getHolder(unitId);
        if (holder == null) return false;
        return holder.isReady();
    }

    public static boolean isLoading (String unitId) {
        InterstitialHolder holder = getHolder(unitId);
        if (holder == null) return false;
        return holder.isLoading();
    }
}
