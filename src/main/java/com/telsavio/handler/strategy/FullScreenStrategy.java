/*
 * Supplies the ad cache manager for position 140000 with the cloud config's main platform list and
 * a factory that maps its platform ids to loaders, then shows cached ads in a container. Id 140001
 * builds an AdmobNativeLoaderB and 140002 a TelsavioPlatform, both configured through applyMeta;
 * other ids yield no platform.
 */
package com.telsavio.handler.strategy;

import android.content.Context;
import android.view.ViewGroup;

import com.telsavio.telsavio.ad.cache.AdCacheManager2;
import com.telsavio.telsavio.ad.format.ViewAdObject;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioPlatform;
import com.telsavio.telsavio.ads.admob.nativead.AdmobNativeLoaderB;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.config2.AdCloudConfigManager;
import com.telsavio.telsavio.platform.AdPlatform;

import java.util.List;

/**
 * Ad cache strategy for position 140000; the Admob and Telsavio loaders here are built from the cloud
 * config's platform list.
 */
public class FullScreenStrategy extends AdCacheManager2 {
    private static FullScreenStrategy instance;

    /**
     * getInstance lazily creates one shared instance, but the public constructor still lets
     * callers build separate ones.
     */
    public static FullScreenStrategy getInstance() {
        if (instance == null) instance = new FullScreenStrategy();
        return instance;
    }

    public FullScreenStrategy() {
        super(140000);
    }

    @Override
    public int getCacheLimit() {
        return AdCloudConfigManager.getInstance().getConfig().getCacheLimit();
    }

    @Override
    public List<PlatformConfig> getPlatformConfigs(int adPos) {
        if (AdCloudConfigManager.getInstance().getConfig() == null) return null;

        // Only position 140000 has a list; any other position, or a missing cloud config, gives
        // null.
        if (adPos == 140000) return AdCloudConfigManager.getInstance().getConfig()
                .getPlatformConfigs();
        return null;
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        AdPlatform platform;
        switch (meta.getPlatformId()) {
            case 140001:
                platform = new AdmobNativeLoaderB();
                break;
            case 140002:
                platform = new TelsavioPlatform();
                break;
            default:
                platform = null;
        }
        if (platform == null)
            return null;
        return applyMeta(platform, meta);
    }

    public void showAd(Context context, String where, ViewGroup adContainer, AdShowListener listener) {
        // Unlike BottomStrategy.showAd, no reload is scheduled after showing, and a null result
        // from obtainAd shows nothing.
        ViewAdObject ad = (ViewAdObject) obtainAd(context);
        if (ad != null) {
            ad.showInView(context, where, adContainer, listener);
        }
    }


}
