/*
 * Supplies the ad cache manager for position 130000 with its platform list and platform factory,
 * and shows cached ads in a container. The list is the cloud config's bottom platform configs with
 * a local entry appended. Entries with platform id 130001 become TelsavioPlatform instances
 * configured through applyMeta, and other ids yield no platform. After each show a reload is
 * scheduled.
 */
package com.telsavio.handler.strategy;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.telsavio.telsavio.ad.cache.AdCacheManager2;
import com.telsavio.telsavio.ad.format.ViewAdObject;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioPlatform;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.config2.AdCloudConfigManager;
import com.telsavio.telsavio.platform.AdPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad cache strategy for position 130000. It always ends with a local Telsavio fallback behind the
 * cloud-configured platforms.
 */
public class BottomStrategy extends AdCacheManager2 {

    private static BottomStrategy instance;

    public static BottomStrategy getInstance() {
        if (instance == null) instance = new BottomStrategy();
        return instance;
    }

    private ArrayList<PlatformConfig> metaList;

    public BottomStrategy() {
        super(130000);
    }

    @Override
    public int getCacheLimit() {
        // The cap on cached ads comes from the shared cloud config, the same value
        // FullScreenStrategy reads.
        return AdCloudConfigManager.getInstance().getConfig().getCacheLimit();
    }

    @Override
    public List<PlatformConfig> getPlatformConfigs(int adPos) {
        if (AdCloudConfigManager.getInstance().getConfig() == null) return null;

        // Any other position gets null, and a missing cloud config also gives null before the list
        // is built.
        if (adPos == 130000) return getMetaList();

        return null;
    }

    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {
        TelsavioPlatform platform;
        switch (meta.getPlatformId()) {
            case 130001:
                platform = new TelsavioPlatform();
                break;
            default:
                platform = null;

        }
        // The appended local entry uses id 130001, so it always maps to a TelsavioPlatform here.
        if (platform == null)
            return null;
        return applyMeta(platform, meta);
    }

    public ArrayList<PlatformConfig> getMetaList() {
        metaList = AdCloudConfigManager.getInstance().getConfig().getBottomPlatformConfigs();
        if (metaList == null) metaList = new ArrayList<>();

        //本地始终追加一个最底层的档位
        metaList.add(new PlatformConfig("bottom_ydx_n", 130001, 1, "1001"));
        return metaList;
    }

    public void showAd(Context context, String where, ViewGroup adContainer, AdShowListener listener) {
        // The cast requires every platform built here to produce ViewAdObject ads; a null result
        // skips the show.
        ViewAdObject ad = (ViewAdObject) obtainAd(context);
        if (ad != null) {
            ad.showInView(context, where, adContainer, listener);
        }

        // The reload runs 500 ms later whether or not an ad was shown, refilling the cache after
        // one is taken. The no-argument Handler binds to the calling thread's Looper, so showAd
        // must be called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                load(context);
            }
        }, 500);
    }

}
