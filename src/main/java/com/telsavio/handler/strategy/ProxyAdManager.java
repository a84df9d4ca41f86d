/*
 * Singleton AdCacheManager2 that draws its ad configs from the cloud config's proxy list and
 * builds adapters for them. getPlatformConfigs maps a type code to one config list of the cloud
 * config, and the 900000 passed by the constructor selects the proxy list. createPlatformCache
 * then turns each proxy entry into an adapter chosen by platform id and finishes it with
 * applyMeta.
 */
package com.telsavio.handler.strategy;

import android.content.Context;

import com.telsavio.handler.mintegral.MintegralAdLoader;
import com.telsavio.telsavio.ad.cache.AdCacheManager2;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioPlatform;
import com.telsavio.telsavio.ads.admob.nativead.AdmobNativeLoaderB;
import com.telsavio.telsavio.platform.admob.interstitial.AdmobInterstitialAdapterAlt;
import com.telsavio.telsavio.config2.AdCloudConfigManager;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.platform.AdPlatform;

import java.util.List;

/**
 * 管理代理广告
 */

public class ProxyAdManager extends AdCacheManager2 {
    private static ProxyAdManager instance;

    private ProxyAdManager() {
        // This type selects getProxyConfigs in getPlatformConfigs.
        super(900000);
    }

    public static synchronized ProxyAdManager getInstance() {
        if (instance == null) {
            instance = new ProxyAdManager();
        }
        return instance;
    }

    @Override
    public List<PlatformConfig> getPlatformConfigs(int type) {
        // Returns null when no cloud config is loaded yet; a type that isn't listed also returns
        // null.
        if (null == AdCloudConfigManager.getInstance().getConfig()){
            return null;
        }
        switch (type) {
            case 100000:
                return AdCloudConfigManager.getInstance().getConfig().getInterstitialConfigs();
            case 200000:
                return AdCloudConfigManager.getInstance().getConfig().getRewardConfigs();
            case 300000:
                return AdCloudConfigManager.getInstance().getConfig().getSplashConfigs();
            case 400000:
                return AdCloudConfigManager.getInstance().getConfig().getNativeConfigs();
            case 500000:
                return AdCloudConfigManager.getInstance().getConfig().getBannerConfigs();
            case 700000:
                return AdCloudConfigManager.getInstance().getConfig().getExtraConfigs();
            case 900000:
                return AdCloudConfigManager.getInstance().getConfig().getProxyConfigs();
        }
        return null;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        int programId = meta.getPlatformId();
        AdPlatform adAdapter = null;

        // Adapters are built only for 900001, 900003, 900005 and 900006, and other ids such as
        // 900002 give null. The last case needs no break because it ends the switch.
        switch (programId) {
            case 900001:
                adAdapter = new AdmobInterstitialAdapterAlt();
                break;
            case 900003:
                adAdapter= new AdmobNativeLoaderB();
                break;
            case 900005:
                adAdapter= new TelsavioPlatform();
                break;
            case 900006:
                adAdapter= new MintegralAdLoader();
        }
        if (adAdapter == null) {
            return null;
        }
       return applyMeta(adAdapter, meta);
    }
}
