/*
 * Lazily created singleton that builds platform adapters for the RewardAdManager cache it extends.
 * It uses the same five adapter classes as AdFactory, keyed by the ids 200001 to 200021 listed
 * below. createPlatformCache returns null for any other id and otherwise hands the adapter and its
 * config to applyMeta.
 */
package com.telsavio.handler.strategy;

import com.telsavio.handler.facebook.interstitial.FbInterstitialPlatform;
import com.telsavio.handler.mintegral.MintegralAdLoader;
import com.telsavio.telsavio.ad.cache.RewardAdManager;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioPlatform;
import com.telsavio.telsavio.ads.admob.nativead.AdmobNativeLoaderB;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.platform.admob.interstitial.AdmobInterstitialAdapterAlt;

/**
 * 广告工厂
 */
public class ExtraAdFactory extends RewardAdManager {
    private static ExtraAdFactory instance;

    private ExtraAdFactory() {
    }

    /**
     * Synchronized, so concurrent first calls create one instance.
     */
    public static synchronized ExtraAdFactory getInstance() {
        if (instance == null) {
            instance = new ExtraAdFactory();
        }
        return instance;
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        AdPlatform adAdapter = null;
        int programId = meta.getPlatformId();
        // meta must not be null. Example: 200002 gives an FbInterstitialPlatform, while 100002,
        // which AdFactory accepts, gives null here.
        switch (programId) {
            case 200001:
                adAdapter = new AdmobInterstitialAdapterAlt();
                break;
            case 200002:
                adAdapter = new FbInterstitialPlatform();
                break;
            case 200005:
                adAdapter = new TelsavioPlatform();
                break;
            case 200011:
                adAdapter = new AdmobNativeLoaderB();
                break;
            case 200021:
                adAdapter = new MintegralAdLoader();
                break;
            default:adAdapter = null;
        }

        if (adAdapter == null) {
            return null;
        }
       return applyMeta(adAdapter,meta);
    }

}
