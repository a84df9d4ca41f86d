/*
 * A single shared cache manager for view ads shown inside a ViewGroup. It builds loaders for
 * platform ids 400001 and 400002, reads its cache limit from the cloud config, and places an
 * obtained ad into a given container.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;
import android.view.ViewGroup;

import com.telsavio.telsavio.config2.AdCloudConfigManager;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioPlatform;
import com.telsavio.telsavio.ads.admob.nativead.AdmobNativeLoaderB;
import com.telsavio.telsavio.ad.format.ViewAdObject;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.config.bean.PlatformConfig;

/**
 * 信息流广告缓存管理类
 * 功能包括： 管理缓存 ，控制广告源的加载流程
 */
public class BannerAdManager extends AdCacheManager2 {


    private static BannerAdManager instance;

    public BannerAdManager (){
        // 400000 is the scene type handed to the base class.
        super(400000);

    }

    public static  BannerAdManager  getInstance(){
        if( instance == null){
            instance = new BannerAdManager();
        }
        return instance;
    }

    @Override
    public int getCacheLimit() {
        // Read from the cloud config on every call, so a changed config is seen on the next call.
        return AdCloudConfigManager.getInstance().getConfig().getBannerCacheLimit();
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        AdPlatform adPlatform = null;
        // Any id other than these two leaves adPlatform null, and null is returned.
        switch (meta.getPlatformId()) {
            case 400001:
                adPlatform = new TelsavioPlatform();
                break;
            case 400002:
                adPlatform = new AdmobNativeLoaderB();
                break;
        }

        if (adPlatform == null) {
            return null;
        } else {
            return applyMeta(adPlatform, meta);
        }
    }

    public void showBannerAd(Context context, String adScenes, ViewGroup banner, AdShowListener showListener){

        // The cast expects every cached object here to be a ViewAdObject. obtainAd removes it from
        // the cache, and when none is usable nothing is shown and the listener is not called.
        ViewAdObject adLoadSource = (ViewAdObject)this.obtainAd(context);

        if (adLoadSource != null) {
            adLoadSource.showInView(context, adScenes, banner, showListener);

        }
    }
}
