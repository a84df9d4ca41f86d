/*
 * Builds an Android Bundle describing one ad lifecycle event. Each method stores the same three
 * identifying strings: platform type, ad id and platform id. Each also stores an integer action
 * code under "key_ad_action": request 1, impression 2, reward 3, skip 4, click 5, close 6 and show
 * end 7. Show end, skip and reward events add one extra value under their own key.
 */
package com.telsavio.telsavio.ads.analytics;

import android.os.Bundle;

public class AdEventBundle {
    public static void reportImpression(String platformType,String platformId,String adId){
        Bundle bundle=new Bundle();
        bundle.putString("key_platform_type",platformType);
        bundle.putString("key_ad_id",adId);
        bundle.putString("key_platform_id",platformId);
        // The action code is the only field that tells an impression apart from a click, close or
        // request, since all four store the same three strings.
        bundle.putInt("key_ad_action",2);
    }
    public static void reportClick(String platformType,String platformId,String adId){
        Bundle bundle=new Bundle();
        bundle.putString("key_platform_type",platformType);
        bundle.putString("key_ad_id",adId);
        bundle.putString("key_platform_id",platformId);
        bundle.putInt("key_ad_action",5);
    }

    public static void reportShowEnd(String platformType,String platformId,String adId,long showTime){
        Bundle bundle=new Bundle();
        bundle.putString("key_platform_type",platformType);
        bundle.putString("key_ad_id",adId);
        bundle.putString("key_platform_id",platformId);
        bundle.putInt("key_ad_action",7);
        // Show end is the only event carrying a long duration, stored under "key_ad_show_time" as
        // the showTime argument unchanged.
        bundle.putLong("key_ad_show_time",showTime);
    }

    public static void reportClose(String platformType,String platformId,String adId){
        Bundle bundle=new Bundle();
        bundle.putString("key_platform_type",platformType);
        bundle.putString("key_ad_id",adId);
        bundle.putString("key_platform_id",platformId);
        bundle.putInt("key_ad_action",6);
    }

    public static void reportRequest(String platformType,String platformId,String adId){
        Bundle bundle=new Bundle();
        bundle.putString("key_platform_type",platformType);
        bundle.putString("key_ad_id",adId);
        bundle.putString("key_platform_id",platformId);
        bundle.putInt("key_ad_action",1);
    }
    public static void reportReward(String platformType,String platformId,String adId,String credit){
        Bundle bundle=new Bundle();
        bundle.putString("key_platform_type",platformType);
        bundle.putString("key_ad_id",adId);
        bundle.putString("key_platform_id",platformId);
        bundle.putInt("key_ad_action",3);
        // The reward credit is stored as a string, so a caller holding a number must convert it
        // before calling.
        bundle.putString("key_ad_reward",credit);
    }
    public static void reportSkip(String platformType,String platformId,String adId,long skipTime){
        Bundle bundle=new Bundle();
        bundle.putString("key_platform_type",platformType);
        bundle.putString("key_ad_id",adId);
        bundle.putString("key_platform_id",platformId);
        bundle.putInt("key_ad_action",4);
        // The skip time is stored under its own key, so it stays separate from the show end
        // duration.
        bundle.putLong("key_ad_skip_time",skipTime);
    }
}
