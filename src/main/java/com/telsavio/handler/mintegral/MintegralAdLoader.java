/*
 * Loads a Mintegral interstitial for the configured unit and hands the result to the caller as a
 * MintegralInterstitialHandler. doLoad delegates to the inner LoadHelper, which builds an
 * InterstitialWrapper from the static appId and the unit id, registers a listener and starts the
 * load. On success the listener calls dispatchLoaded, which wraps the SDK object, copies this
 * platform's unit id, type, weight, cache type, show delay and platform id onto it, and reports it
 * to the load listener. On a load error the failure is reported instead.
 */
package com.telsavio.handler.mintegral;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.InterstitialWrapper;
import com.telsavio.handler.network.mintegral.impl.MintegralInterstitialHandler;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener2;

import java.util.HashMap;

/**
 * Mintegral插屏广告的加载入口
 */
public class MintegralAdLoader extends AdPlatform {
    private static final String TAG = "Telsavio_ad";

    /**
     * Static, so every loader instance shares it; whatever value it holds when loadAd runs is the
     * one sent with the request.
     */
    public static String appId = "";

    /**
     * Created once in the constructor and reused for every doLoad.
     */
    private LoadHelper loadHelper;

    public MintegralAdLoader() {
        loadHelper = new LoadHelper();
    }

    @Override
    public void doLoad(@NonNull Context context, AdLoadListener2 loadListener, String adScenes) {
        // adScenes is not used; every load uses this platform's unitId.
        loadHelper.loadAd(context, unitId, loadListener);
    }

    /**
     * 广告加载成功的回调到当前类
     */
    private void dispatchLoaded(@NonNull Context context, final InterstitialWrapper item, AdLoadListener2 loadListener) {
        // A null wrapper ends here without any callback to loadListener.
        if (item == null) {
            return;
        }

        MintegralInterstitialHandler objectImpl = new MintegralInterstitialHandler();
        // Every setting on the handler comes from this loader's own getters, so all handlers from
        // one loader share the same unit, type, weight, cache type, delay and platform id.
        objectImpl.initAd(item, getUnitId(), getPlatformType(), getWeight());
        objectImpl.setCacheType(getCacheType());
        objectImpl.setShowDelayTime(getShowDelay());
        objectImpl.setPlatformId(getPlatformId());

        if (loadListener != null) {
            loadListener.onAdLoaded(context, objectImpl, getPlatformType(), getWeight());
        }
    }

    @Override
    public String getPlatformType() {
        return platformType;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    /**
     * 由广告平台提供不同广告类型的加载方法，如下提供的是Mintegral的插值广告 加载方式
     */
    private class LoadHelper {

        private void loadAd(final Context context, final String adUnitId, @NonNull final AdLoadListener2 listener) {
            // A null or empty unit id returns before any SDK object is built, and no listener
            // callback fires.
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            HashMap<String, Object> properties = new HashMap<>();
            // appId goes under the SDK's placement-id key, and the unit id goes under the literal
            // key unit_id.
            properties.put(com.mbridge.msdk.MBridgeConstans.PLACEMENT_ID, appId);
            properties.put("unit_id", adUnitId);
            final InterstitialWrapper wrapper = new InterstitialWrapper(context, properties);
            // The listener is set before load() so the load result can reach it. Only
            // onLoadSuccess and onLoadError act; the show events stay empty because
            // MintegralInterstitialHandler sets its own listener on the same wrapper before
            // showing.
            wrapper.setListener(new InterstitialListener() {
                @Override
                public void onLoadSuccess() {
                    String log = "onLoadSuccess" + ";" + platformId;
                    dispatchLoaded(context, wrapper, listener);
                }

                @Override
                public void onShowError(String s) {

                }

                @Override
                public void onLoadError(String errorMsg) {
                    String log = "onLoadFail" + ";" + platformId;
                    if (listener != null) {
                        // A failure reports the outer loader's platformType and unitId rather than
                        // the adUnitId argument, with 0 and an empty string for the remaining
                        // arguments.
                        listener.onAdLoadFailed(context, platformType, unitId, 0, errorMsg, "");
                    }
                }

                @Override
                public void onShown() {

                }

                @Override
                public void onReady() {

                }

                @Override
                public void onDismiss() {

                }
            });
            // start loading
            wrapper.load();
            String log = "Min start load" + "==" + getPlatformType() + " ;;" + adUnitId;
        }
    }
}
