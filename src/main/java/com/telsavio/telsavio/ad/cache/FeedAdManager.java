/*
 * Manages its own ad cache with the same load, obtain and show flow as AdCacheManager2, with a few
 * differences. When a new ad arrives it first purges unavailable ads. It tells AdLoadListener
 * subscribers before each platform load starts, and it keeps the reward callbacks of an
 * AdExtendedCallback listener. getInstance shares one instance built with scene type 150000, and
 * createPlatformCache builds a loader only for platform id 150001.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.timer.VolumeUtil;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.ad.list.CustomAdCacheList;
import com.telsavio.telsavio.ads.admob.rewarded.RewardedAdLoader;
import com.telsavio.telsavio.listener.AdExtendedCallback;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.fast.vpn.base.app.MainThreadHandler;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告缓存管理类
 * 负责缓存的存储，获取，和删除等业务逻辑
 * 功能包括： 管理缓存 ，控制广告源的加载流程
 */
public class FeedAdManager<T extends AdObject> extends BaseAdCache<AdObject> implements AdLoadListener2 {

    private static FeedAdManager instance;


    public FeedAdManager(){
        this(150000);
    }

    public FeedAdManager(int AdConstant){
        super(AdConstant);
    }

    /**
     * Handler from MainThreadHandler; load posts each delayed platform load to it.
     */
    private Handler handler = MainThreadHandler.getHandler();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized FeedAdManager getInstance() {
        if (instance == null) {
            instance = new FeedAdManager<>();
        }
        return instance;
    }


    /**
     * 清理不可用的广告缓存
     * @param context
     */
    private void removeInvalidAds(Context context) {
        // Called from onAdLoaded before the new ad is added, so stale entries are dropped whenever
        // a load succeeds; these releases pass false, while obtainAd passes true.
        if(adObjects ==null){
            return;
        }
        // The whole walk holds the list's lock, as iterating a synchronized list requires.
        synchronized (adObjects) {
            Iterator<AdObject> iterator = adObjects.iterator();

            while (iterator.hasNext()){
                AdObject each = iterator.next();
                if(! each.isAvailable(context) ){
                    each.release(context,false);
                    iterator.remove();

                }
            }

        }
    }

    @Override
    public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo,String domain) {
        notifyLoadFailed(context,platformType,adUnitId,errorCode,errorInfo,domain);
    }

    @Override
    public void onAdLoaded(Context context, AdObject object, String platformType, int priority) {

        if(adObjects == null) {
            adObjects = Collections.synchronizedList(new CustomAdCacheList());
        }

        // There is no contains check here, unlike AdCacheManager2, so an object reported twice is
        // cached twice.
        removeInvalidAds(context);
        adObjects.add(object);

        notifyLoadSuccess(context,object,platformType,priority);

    }


    /**
     * obtain ad  获取广告
     *   result ad  获取的广告 存储在result内部  子类根据具体业务  处理 如果obatin获取失败或未成功   result为null
     */
    @Override
    public AdObject obtainAd(@NonNull Context context) {

        boolean adAvailable = AdManager.isAdAvailable();

        // When the ad module is off this returns null and leaves the cache as it is.
        if( ! adAvailable ){
            //广告模块不可用了 不显示
            return null;
        }

        AdObject result = null;

        if( adObjects == null || adObjects.size() == 0){
            //没有广告缓存了 直接返回null
            return null;
        }

        // There is no show-delay check here, unlike AdCacheManager2.obtainAd. Every visited ad is
        // released with true and removed, and the first available one is returned.
        Iterator<AdObject> iterator = adObjects.iterator();
        while (iterator.hasNext()){
            AdObject each  = iterator.next() ;
            if( each.isAvailable(context) ){
                each.release(context,true);

                iterator.remove();
                //成功获取到广告缓存 从缓存中移除
                result = each;
                break;
            }else{
                each.release(context,true);
                iterator.remove();
                //广告不可用了 从缓存中移除
            }
        }
        return  result;
    }


    /**
     * 默认的load行为，执行全部源的加载
     * @param context
     */
    @Override
    public void load(@NonNull Context context) {
        //默认的也是  加载所有源的广告
        if( ! canLoad(context) ){
            return;
        }

        // Stamped before any platform starts; when canLoad refuses, it is left untouched.
        lastLoadTime = System.currentTimeMillis();

        // A snapshot, so changes to adPlatforms during the loop do not disturb it.
        List<AdPlatform> sourceCopy = new CopyOnWriteArrayList<>(adPlatforms);

        for(AdPlatform eachAdBaseLoadSource : sourceCopy) {

            // Fires once per platform in the snapshot, before that platform's load is started or
            // scheduled, even when a negative delay then skips the platform.
            notifyTick();

            // A zero delay loads now, a positive delay posts the load after that many
            // milliseconds, and a negative delay matches neither branch.
            if (eachAdBaseLoadSource.getLoadDelayMillis() == 0) {
                eachAdBaseLoadSource.loadSimple(context, this);
            }else if(eachAdBaseLoadSource.getLoadDelayMillis() > 0){
                final AdPlatform finalSource = eachAdBaseLoadSource;
                final Context finalContext = context;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalSource.loadSimple(finalContext,FeedAdManager.this);
                    }

                }, finalSource.getLoadDelayMillis());

            }
        }

    }


    /**
     * controller  show
     * @param context
     * @param showListener
     */
    @Override
    public void show(@NonNull final Context context,String adScene, final AdShowListener showListener){



        // Returning here means obtainAd is never reached, so no cached ad is consumed.
        if( ! AdManager.isAdAvailable() ){
            //广告模块不可用了 不显示
            return;
        }


        // An extended listener is wrapped so that the ad still sees the reward callbacks. Any
        // other listener is passed straight through, so it gets no volume handling and no reload
        // on close.
        if ( showListener instanceof AdExtendedCallback){


            AdExtendedCallback adExtendedCallback = new AdExtendedCallback() {

                @Override
                public void onAdClosed(String adCacheId, String adPlatForm, String adUnitId) {
                    // Volume is restored before the caller hears of the close, and load runs
                    // afterwards to refill the cache.
                    VolumeUtil.restoreVolume(context);
                    showListener.onAdClosed(adCacheId,adPlatForm, adUnitId);
                    load(context);
                }

                @Override
                public void onAdClicked(String adCacheId, String adPlatForm, String adUnitId, int clickZone) {
                    showListener.onAdClicked(adCacheId,adPlatForm,adUnitId,clickZone);

                }

                @Override
                public void onAdShown(String adCacheId, String adPlatForm, String adUnitId) {

                    VolumeUtil.lowerVolume(context);

                    showListener.onAdShown(adCacheId,adPlatForm,adUnitId);

                }

                // The cast inside cannot fail, because this branch is entered only when
                // showListener is an AdExtendedCallback.
                @Override
                public void onAdRewarded(String adCacheId, String adPlatForm, String adUnitId) {
                    ((AdExtendedCallback) showListener).onAdRewarded(adCacheId,adPlatForm,adUnitId);
                }

                @Override
                public void onAdRewardShown(String adCacheId, String adPlatForm, String adUnitId) {
                    // Volume is lowered when the reward part is shown, not only in onAdShown.
                    VolumeUtil.lowerVolume(context);
                    ((AdExtendedCallback) showListener).onAdRewardShown(adCacheId,adPlatForm,adUnitId);
                }


            };

            // The wrapper is built before obtainAd runs; a null result means nothing is shown and
            // neither listener is called.
            AdObject ad = obtainAd(context);


            if( null != ad ){
                ad.show(context,adScene, adExtendedCallback);
            }

        }else{
            AdObject ad = obtainAd(context);
            if( null != ad ){
                ad.show(context,adScene, showListener);
            }
        }


    }


    @Override
    public AdPlatform createPlatformCache(PlatformConfig meta) {

        AdPlatform result = null;
        // Only id 150001 yields a loader, and the setters below copy the same fields as
        // AdCacheManager2.applyMeta; any other id returns null.
        int id = meta.getPlatformId();
        switch (id) {
            case 150001:
                result = new RewardedAdLoader();
                break;
        }

        if( null == result ){
            return null;
        }else{
            result.setUnitId(meta.getUnitId());
            result.setPlatformType(meta.getPlatformType());
            result.setPlatformId(meta.getPlatformId());
            result.setWeight(meta.getWeight());
            result.setLoadDelay(meta.getLoadDelay());
            result.setShowDelay(meta.getShowDelay());
            result.setCacheType(meta.getCacheType());
            return result;
        }
    }

    // 通知监听者每次加载广告源
    void notifyTick() {
        // With no listener list yet, there is no one to notify.
        if (loadListeners == null) {
            return;
        }
        // The loop runs over a copy, so listeners that register or unregister during onLoadStart do
        // not break it.
        for (AdLoadListener2 each : new CopyOnWriteArrayList<>(loadListeners)) {
            // Only entries that are AdLoadListener receive onLoadStart; entries that are plain
            // AdLoadListener2 are skipped.
            if (each instanceof AdLoadListener) {
                AdLoadListener subListener = (AdLoadListener) each;
                subListener.onLoadStart();
            }
        }
    }


}
