/*
 * Keeps a cache of loaded ad objects for one ad type and drives how that cache is filled and used.
 * loadAllAds starts each configured platform, either at once or after that platform's own delay.
 * Platforms report back through onAdLoaded or onAdLoadFailed, which add to the shared adObjects
 * list and forward to the base class's notify methods. show takes the first usable cached ad from
 * obtainAd and shows it, and on close it calls load again so the cache refills. Subclasses decide
 * which loader class backs each platform id, and applyMeta copies the config onto it.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.storage.CacheConfig;
import com.telsavio.telsavio.storage.AdCacheStore;
import com.telsavio.telsavio.timer.VolumeUtil;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.ad.config.AdCodes;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.ad.list.CustomAdCacheList;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdRequestListener;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.fast.vpn.base.app.MainThreadHandler;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告缓存管理基类，每种广告一个
 * 负责缓存的存储，获取，和删除等业务逻辑
 * 功能包括： 管理缓存 ，控制广告源的加载流程
 */

public abstract class AdCacheManager2<T extends AdObject> extends BaseAdCache<T>  implements AdLoadListener2{




    /**
     * Handler from MainThreadHandler; loadAllAds posts each delayed platform load to it.
     */
    Handler handler = MainThreadHandler.getHandler();


    /**
     * Set on each zero-delay platform in loadAllAds before that platform loads; it stays null
     * until setRequestListener is called.
     */
    public AdRequestListener requestListener;


    public AdCacheManager2(int adSceneType){
        super(adSceneType);
    }




    /**
     * Failures add nothing to the cache; every argument goes unchanged to the base class's
     * notifyLoadFailed.
     */
    @Override
    public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo,String domain) {
        notifyLoadFailed(context,platformType,adUnitId,errorCode,errorInfo,domain);
    }

    @Override
    public void onAdLoaded(Context context, AdObject object, String platformType, int priority) {
        // The list is created on the first successful load and wrapped with
        // Collections.synchronizedList, so a single add or contains locks it, while the loop in
        // obtainAd locks it explicitly.
        if(adObjects == null) {
            adObjects = Collections.synchronizedList(new CustomAdCacheList());
        }

        // The contains check uses equals, so an object a platform reports again is not cached a
        // second time.
        if (!adObjects.contains(object)){
            adObjects.add(object);
        }

        // Listeners are notified even when the object was already in the cache.
        notifyLoadSuccess(context,object,platformType,priority);

    }


    /**
     * obtainAd obtain ad  获取广告
     *   result ad  获取的广告 存储在result内部  子类根据具体业务  处理 如果obatin获取失败或未成功   result为null
     */
    @Override
    public T obtainAd(Context context) {

        // When the ad module is off this returns null before touching the cache, so no cached ad
        // is removed.
        if( ! AdManager.isAdAvailable() ){
            //广告模块不可用了 不显示
            return null;
        }

        T result = null;
        if( adObjects == null || adObjects.size() == 0){
            //没有广告缓存了 直接返回null
            return null;
        }
        // A synchronized list must be locked by hand while it is iterated; without this, an add
        // from onAdLoaded during the walk could make the iterator throw
        // ConcurrentModificationException.
        synchronized (adObjects){

            Iterator<AdObject> iterator = adObjects.iterator();

            // Walks in list order and stops at the first usable ad. Example: for [A within show
            // delay, B unavailable, C available], A stays, B is released and removed, and C is
            // released, removed and returned.
            while (iterator.hasNext()){
                AdObject each  = iterator.next() ;
                // An ad whose platform showed within its show delay waits in the cache.
                if (!each.isShowDelayElapsed()) {
                    continue;
                }
                if( each.isAvailable(context) ){
                    // Both branches call release(context, true) and remove the entry, so every ad
                    // that passes the delay check leaves the cache; only the returned one is used
                    // afterwards.
                    each.release(context,true);
                    iterator.remove();
                    result = (T)each;
                    //成功获取到广告缓存 从缓存中移除
                    break;
                }else{
                    each.release(context,true);
                    iterator.remove();
                    //广告不可用了 从缓存中移除
                }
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
        //select ad platform default load list all ad source
        loadAllAds(context,"");

    }





    /**
     * controller  show 
     * @param context
     * @param adScene
     * @param showListener
     */

    @Override
    public void show(@NonNull Context context,String adScene,AdShowListener showListener){

        // Checking here returns before obtainAd, so no cached ad is consumed while the module is
        // off.
        if( ! AdManager.isAdAvailable() ){
            //广告模块不可用了 不显示
            return;
        }



        final Context finalContext = context;

        // obtainAd removes the ad, so each show consumes one cached ad; with nothing usable
        // cached, nothing is shown and showListener is never called.
        T ad = obtainAd(context);

        if( null != ad ){
            // The wrapper adds volume handling and a reload around the caller's listener, which
            // may be null.
            ad.show(context, adScene, new AdShowListener() {
                @Override
                public void onAdClosed(String adCacheId, String adPlatForm , String adUnitId) {
                    //广告被关闭时 调用load方法 预加载新的广告
                    VolumeUtil.restoreVolume(finalContext);
                    // Every close calls load, which goes through loadAllAds and so still passes
                    // the canLoad check before refilling.
                    load(finalContext);
                    if(showListener!=null){
                        showListener.onAdClosed(adCacheId,adPlatForm, adUnitId );
                    }
                }

                @Override
                public void onAdClicked(String adCacheId, String adPlatForm, String adUnitId, int clickZone) {
                    if(showListener!=null){
                        showListener.onAdClicked(adCacheId, adPlatForm, adUnitId, clickZone);
                    }

                }

                @Override
                public void onAdShown(String adCacheId, String adPlatForm, String adUnitId) {

                    // Volume is lowered here and restored in onAdClosed, so the two calls pair up
                    // for each shown ad.
                    VolumeUtil.lowerVolume(finalContext);
                    if (showListener!=null){
                        showListener.onAdShown(adCacheId, adPlatForm, adUnitId);
                    }

                    //显示后 记录该平台的广告本地缓存时间
                    AdCacheStore.saveCacheTime(CacheConfig.getKey(CacheConfig.KEY_PLATFORM, adPlatForm), System.currentTimeMillis());
                }



            });
        }

    }



    public AdRequestListener getRequestListener() {
        return requestListener;
    }






    /**
     * 控制ad平台的加载方式 加载所有平台的广告缓存
     * @param context
     */
    public void loadAllAds(Context context, String adScene) {
        // When canLoad refuses, lastLoadTime is left untouched and no platform is started.
        if (!canLoad(context)) {
            return;
        }

        // Stamped before any platform starts, so it records when the request was made, not when
        // loads finish.
        lastLoadTime= System.currentTimeMillis();
        // Iterates over a snapshot, so platforms added or removed while the loop runs do not
        // disturb it.
        List  <AdPlatform>  sourceCopy = new CopyOnWriteArrayList<>(adPlatforms);

        for(AdPlatform baseAdLoadSource : sourceCopy) {
            // A zero delay loads now with this manager as the callback, and a positive delay posts
            // the load after that many milliseconds. A negative delay matches neither branch, so
            // that platform is skipped.
            if ( baseAdLoadSource.getLoadDelayMillis() == 0) {
                String log = "DiscourageManager start loadAd "
                        + baseAdLoadSource.getPlatformType()
                        +";;unitId=="+baseAdLoadSource.getUnitId();
                baseAdLoadSource.setRequestListener(requestListener);
                baseAdLoadSource.loadSimple(context, this);
            }else if(baseAdLoadSource.getLoadDelayMillis() > 0){
                final AdPlatform finalSource = baseAdLoadSource;
                final Context finalContext = context;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String log ="DiscourageManager start loadAd with delay"
                                + finalSource.getLoadDelayMillis()
                                +";;" +(finalSource.getPlatformType())
                                +";;u"+(finalSource.getUnitId());

                        finalSource.loadSimple(finalContext,AdCacheManager2.this);
                    }

                }, finalSource.getLoadDelayMillis());


            }
        }

    }

    public boolean isReady(Context context) {
        return hasReadyAd(context);
    }

    /**
     * 判断该类型的广告是否存在可以展示的已有缓存
     * @param context
     * @return
     */
    public boolean hasReadyAd(Context context) {


        // Unlike obtainAd, this ignores the show delay and also requires CACHE_TYPE_READY. It can
        // therefore report true for an ad that obtainAd would pass over, and false for an
        // available ad of another cache type.
        if(adObjects!=null && adObjects.size()!=0) {

            for (AdObject adObjec : adObjects) {
                if(adObjec.getCacheType() == AdCodes.CACHE_TYPE_READY && adObjec.isAvailable(context)) {
                    return true ;
                }
            }
        }


        return  false;
    }

    /**
     * Copies unit id, platform id, weight, type, load delay, show delay and cache type from the
     * config onto the given platform and returns that same instance; a null in either argument
     * returns null and sets nothing.
     */
    public AdPlatform applyMeta(AdPlatform adBasePlatform, PlatformConfig meta) {

        if( ( adBasePlatform == null ) || ( meta == null ) ){
            return null;
        }

        adBasePlatform.setUnitId(meta.getUnitId());


        adBasePlatform.setPlatformId(meta.getPlatformId());

        adBasePlatform.setWeight(meta.getWeight());

        adBasePlatform.setPlatformType(meta.getPlatformType());

        adBasePlatform.setLoadDelay(meta.getLoadDelay());
        adBasePlatform.setShowDelay(meta.getShowDelay());

        adBasePlatform.setCacheType(meta.getCacheType());

        return adBasePlatform;
    }

    public void setRequestListener(AdRequestListener requestListener) {
        this.requestListener = requestListener;
    }


}
