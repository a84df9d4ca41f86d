/*
 * Keeps one InterstitialHolder per AdMob unit id in a static map shared by every interstitial
 * platform in the process. prepareAd creates the map on first use. The status queries treat a
 * missing map or entry as neither loading nor loaded. clearAd lets a consumer drop an entry once
 * its ad has been used.
 */
package com.telsavio.telsavio.platform.admob.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class InterstitialCache {

    /**
     * Null until the first prepareAd call; getHolder, isLoaded, isLoading and clearAd all tolerate
     * that.
     */
    public static Map<String,InterstitialHolder> adCache;

    /**
     * Each call builds a new AdMob interstitial bound to the unit id; the listener is attached
     * later by the caller.
     */
    private static InterstitialHolder createAd(@NonNull Context context, String unitId){
        InterstitialAd ad=new InterstitialAd(context);
        ad.setAdUnitId(unitId);
        return new InterstitialHolder(ad);
    }

    static InterstitialHolder getHolder(String unitId){
        if(adCache==null){
            return null;
        }
        return adCache.get(unitId);
    }

    // Replaces any holder stored for this unit id with a fresh one.
    public static InterstitialHolder prepareAd(@NonNull Context context, String unitId){
        if(adCache==null){
            adCache=new HashMap<>();
        }else{
            adCache.remove(unitId);
        }
        InterstitialHolder ad= createAd(context, unitId);
        adCache.put(unitId,ad);
        return ad;
    }

    public static boolean isLoaded(String unitId){
        InterstitialHolder holder=getHolder(unitId);
        if(holder==null){
            return false;
        }else{
            return holder.isLoaded();
        }
    }

    // Removes the holder only if it has no cache id yet or its cache id matches.
    public static void clearAd(String unitId,String adCacheId){
        if(adCache==null){
            return;
        }
        if(!adCache.containsKey(unitId)){
            return;
        }
        InterstitialHolder holder=adCache.get(unitId);
        // For example, a holder with cache id "a" survives clearAd(unit, "b") but is removed by
        // clearAd(unit, "a").
        if(holder.getAdCacheId()==null||holder.getAdCacheId().equals(adCacheId)){
            adCache.remove(unitId);
        }
    }

    /**
     * Returns false when no holder exists, so a unit that was never prepared counts as free to
     * load.
     */
    public static boolean isLoading(String unitId){
        InterstitialHolder holder=getHolder(unitId);
        if(holder==null){
            return false;
        }else{
            return holder.isLoading();
        }
    }
}
