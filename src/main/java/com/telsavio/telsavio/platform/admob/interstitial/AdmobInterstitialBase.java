/*
 * Loads AdMob interstitials for one configured unit id and hands the results to a load listener.
 * doLoad delegates to the inner loader, which skips the request when the unit is empty, the
 * context is null, or InterstitialCache reports the unit as already loading or loaded. Otherwise
 * it replaces the cached holder with a fresh one, attaches a listener and sends the request. On
 * success a random cache id is generated, the ad is wrapped in an InterstitialAdObject with this
 * platform's settings, and the listener is told. On failure the error is logged and forwarded.
 */
package com.telsavio.telsavio.platform.admob.interstitial;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.telsavio.telsavio.ads.analytics.AdEventLogger;
import com.telsavio.telsavio.ad.format.InterstitialAdObject;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdRequestListener;

import java.util.UUID;

public abstract class AdmobInterstitialBase extends AdPlatform {

    /**
     * Stays null unless a caller sets it; it is told only after a request was actually sent.
     */
    private AdRequestListener requestListener;
    private AdLoader2 loader=new AdLoader2();

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    AdmobInterstitialBase() {
    }

    /**
     * A null ad ends the call without any listener callback. Otherwise the ad object copies the
     * weight, cache type, show delay and platform id configured on this platform, plus the new
     * cache id.
     */
    private void reportLoaded(@NonNull Context context, final InterstitialAd item, String adScenes, String adCacheId, AdLoadListener2 loadListener){
        if(item==null){
            return;
        }
        AdEventLogger.reportAdCacheDefault(context,adCacheId,adScenes,getPlatformType(),getUnitId());
        InterstitialAdObject adObject=new InterstitialAdObject();
        adObject.initAd(item,getUnitId(), getPlatformType(),getWeight());
        adObject.setCacheType(getCacheType());
        adObject.setAdCacheId(adCacheId);
        adObject.setShowDelayTime(getShowDelay());
        adObject.setPlatformId(getPlatformId());
        if(loadListener!=null){
            loadListener.onAdLoaded(context,adObject, getPlatformType(),getWeight());
        }
    }

    @Override
    public void doLoad(@NonNull Context context, AdLoadListener2 loadListener, String adScenes) {
        loader.load(context,getUnitId(),adScenes,loadListener);
    }

    @Override
    public void setRequestListener(AdRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    private class AdLoader2 {
        private void load(@NonNull final Context context, final String unitId, String adScenes, @NonNull final AdLoadListener2 loadListener){
            // None of these early returns calls loadListener, so a caller waiting for success or
            // failure gets no callback for a skipped load.
            if(TextUtils.isEmpty(unitId)||context==null){
                return;
            }

            boolean isLoading= InterstitialCache.isLoading(unitId);
            // Skipping here keeps a second request for the same unit from replacing a holder whose
            // load is still in flight.
            if(isLoading){
                String loadMsg="admob is loading=="+getPlatformType()+" ;;"+unitId;
                return;
            }
            boolean isLoaded= InterstitialCache.isLoaded(unitId);
            if(isLoaded){
                String loadMsg="admob is loaded=="+getPlatformType()+" ;;"+unitId;
                return;
            }
            // Replaces any earlier holder for this unit, so a previously loaded but unused ad for
            // the same id is dropped from the cache.
            final InterstitialHolder holder= InterstitialCache.prepareAd(context,unitId);
            holder.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    String loadedMsg="admob loaded successful =="+getPlatformType()+" ;;"+unitId;
                    String adCacheId= UUID.randomUUID().toString();
                    // The listener runs before the cache id is stored on the holder. Until the
                    // next line runs the holder's id is null, so InterstitialCache.clearAd would
                    // remove it for any id passed.
                    reportLoaded(context, holder.getAd(),adScenes,adCacheId,loadListener);
                    holder.setAdCacheId(adCacheId);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // The logged message joins message and domain with "_", while the load
                    // listener receives code, message and domain as separate arguments.
                    AdEventLogger.reportAdRequestError(context,adScenes,getPlatformType(),getUnitId(),adError.getCode(),adError.getMessage()+"_"+adError.getDomain());
                    String loadedMsg="admob loaded failed =="+getPlatformType()+" ;;"+unitId+";;errorCode="+adError.getCode()+";;errorInfo=="+adError.getMessage() +";;domain=="+adError.getDomain()+";;"+adError.getResponseInfo();
                    if(loadListener!=null){
                        loadListener.onAdLoadFailed(context,getPlatformType(),getUnitId(),adError.getCode(),adError.getMessage(),adError.getDomain());
                    }
                }
            });
            // If building or sending the request throws, the stack trace is printed and the
            // request listener and request log below are skipped.
            try {
                AdRequest request=new AdRequest.Builder().build();
                holder.getAd().loadAd(request);
                // Reached only when loadAd returned without throwing, so the request is logged
                // after being issued, not after it completes.
                if(requestListener!=null){
                    requestListener.onAdRequest(context,getPlatformType(),getUnitId());
                }
                AdEventLogger.reportAdRequest(context,adScenes,getPlatformType(),getUnitId());
                String startLoadMsg="admob start load=="+getPlatformType()+" ;;"+unitId;
            }catch (Throwable th){
                th.printStackTrace();
            };
        }
    }
}
