/*
 * A single shared cache manager for full-screen ads. It maps platform ids 100001, 100011 and
 * 100005 to loader classes through applyMeta. showAdIfReady calls the inherited show only when
 * hasReadyAd finds a ready cached ad.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.timer.AdTimer;
import com.telsavio.telsavio.config2.AdCloudConfigManager;
import com.telsavio.telsavio.ads.admob.nativead.AdmobNativeLoaderC;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioSplashPlatform;
import com.telsavio.telsavio.platform.admob.interstitial.AdmobInterstitialAdapter;

/**
 *
 *全屏广告缓存管理
 * 功能包括： 管理缓存 ，控制广告源的加载流程
 *
 */
public class FullScreenAdManager extends AdCacheManager2 {


    private static FullScreenAdManager instance;
    private AdTimer adConfig;

    public FullScreenAdManager(){
        // 100000 is the default scene type; the int constructor lets a caller pass another.
        this(100000);
    }

    public FullScreenAdManager(int AdConstant){
        super(AdConstant);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized FullScreenAdManager getInstance() {
        if (null == instance) {
            instance = new FullScreenAdManager();
        }
        return instance;
    }



    private int getCacheLimit2() {
        // Reads the full-screen cache limit from the cloud config on each call.
        return AdCloudConfigManager.getInstance().getConfig().getFullScreenCacheLimit();
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        AdPlatform adPlatform = null;



        // Any id not listed leaves adPlatform null, and null is returned.
        switch (meta.getPlatformId()) {
            case 100001:
                adPlatform = new AdmobInterstitialAdapter();
                break;
            case 100011:
                adPlatform = new AdmobNativeLoaderC();
                break;
            case 100005:
                adPlatform = new TelsavioSplashPlatform();
                break;
        }

        if (adPlatform == null) {
            return null;
        } else {
            return applyMeta(adPlatform, meta);
        }
    }

    /**
     * 仅仅判断相对应广告类型是否存在缓存，如果存在可用缓存，则展示对应广告
     */
    public void showAdIfReady(@NonNull Context context,String adScene, AdShowListener showListener){
        // hasReadyAd ignores the show delay, but show goes through obtainAd, which skips ads still
        // within it. The check can therefore pass while show finds nothing, and then the listener
        // is never called.
        if (hasReadyAd(context)) {
            this.show(context, adScene, showListener);
        }
    }

}
