/*
 * Lazily created singleton that turns one PlatformConfig into a platform adapter for the
 * FullScreenAdManager cache it extends. createPlatformCache chooses the adapter class from the
 * config's platform id, returns null for any id it doesn't list, and passes the new adapter and
 * its config to applyMeta.
 */
package com.telsavio.handler.strategy;

import com.telsavio.handler.facebook.interstitial.FbInterstitialPlatform;
import com.telsavio.handler.mintegral.MintegralAdLoader;
import com.telsavio.telsavio.ad.cache.FullScreenAdManager;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioPlatform;
import com.telsavio.telsavio.ads.admob.nativead.AdmobNativeLoaderB;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.platform.admob.interstitial.AdmobInterstitialAdapterAlt;

/**
 * 广告工厂
 */
public class AdFactory extends FullScreenAdManager {
    private static AdFactory instance;

    private AdFactory() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AdFactory getInstance() {
        if (instance == null) {
            instance = new AdFactory();
        }
        return instance;
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        AdPlatform adAdapter = null;
        // meta must not be null, because its id is read before any check. Example: id 100011
        // yields an AdmobNativeLoaderB.
        switch (meta.getPlatformId()) {
            case 100001:
                adAdapter = new AdmobInterstitialAdapterAlt();
                break;
            case 100002:
                adAdapter = new FbInterstitialPlatform();
                break;
            case 100005:
                adAdapter = new TelsavioPlatform();
                break;
            case 100011:
                adAdapter = new AdmobNativeLoaderB();
                break;
            case 100021:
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
