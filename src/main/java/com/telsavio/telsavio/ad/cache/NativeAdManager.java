/*
 * A single shared cache manager for native view ads. It knows one platform id, 700001, and
 * showNativeAd places an obtained ad into a placeholder view.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;
import android.view.ViewGroup;

import com.telsavio.telsavio.ads.admob.nativead.AdmobNativeLoader;
import com.telsavio.telsavio.ad.format.ViewAdObject;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.config.bean.PlatformConfig;

/**
 * Native类广告缓存管理类，
 * 功能包括： 管理缓存 ，控制广告源的加载流程
 */
public class NativeAdManager extends AdCacheManager2 {


    private static NativeAdManager instance;

    public NativeAdManager() {
        // 700000 is the scene type handed to the base class.
        super(700000);

    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized NativeAdManager getInstance() {
        if (null == instance) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        AdPlatform adPlatform = null;

        // Any id other than 700001 leaves adPlatform null, and null is returned.
        switch (meta.getPlatformId()) {
            case 700001:
                adPlatform = new AdmobNativeLoader();
                break;

        }

        if (adPlatform == null) {
            return null;
        } else {
            return applyMeta(adPlatform, meta);
        }
    }


    public void showNativeAd(Context context, String adScenes, ViewGroup adPlaceholder, AdShowListener showListener) {

        // The cast expects cached objects here to be ViewAdObject. obtainAd removes the ad from
        // the cache, and when none is usable nothing is shown and the listener is not called.
        final ViewAdObject viewAdObject = (ViewAdObject) this.obtainAd(context);

        if (viewAdObject != null) {
            viewAdObject.showInView(context, adScenes, adPlaceholder, showListener);
        }

    }

}
