/*
 * A single shared cache manager for reward ads. It maps platform ids 200001, 200011 and 200005 to
 * loader classes and shows them through the inherited show flow.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;

import com.telsavio.telsavio.ads.admob.nativead.AdmobNativeLoaderB;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioPlatform;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.platform.admob.interstitial.AdmobInterstitialAdapterAlt;

/**
 * 奖励类广告缓存管理
 * 功能包括： 管理缓存 ，控制广告源的加载流程
 */
public class RewardAdManager extends AdCacheManager2 {



    private static RewardAdManager instance;


    public RewardAdManager (){
        // 200000 is the scene type handed to the base class.
        super(200000);
    }


    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }



    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        AdPlatform adPlatform = null;

        // Any id not listed leaves adPlatform null, and null is returned.
        switch (meta.getPlatformId()) {
            case 200001:
                adPlatform = new AdmobInterstitialAdapterAlt();
                break;
            case 200011:
                adPlatform = new AdmobNativeLoaderB();
                break;
            case 200005:
                adPlatform = new TelsavioPlatform();
                break;

        }

        if (adPlatform == null) {
            return null;
        } else {
            return applyMeta(adPlatform, meta);
        }
    }


    public void showRewardAd(Context context,String adScene, AdShowListener showListener){
        // AdCacheManager2.show wraps the listener in a plain AdShowListener. Unlike FeedAdManager,
        // it does not pass on the reward callbacks of an AdExtendedCallback.
        this.show(context,adScene,showListener);
    }

}
