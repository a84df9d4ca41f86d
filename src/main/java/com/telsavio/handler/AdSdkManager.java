/*
 * Holds app-wide ad display settings in static fields and starts the Mintegral SDK. configure
 * copies two layout resource IDs, an app name and a string array into public statics. initSdk
 * initializes the SDK with the app ID and key, hands it a preload map for the interstitial unit,
 * then stores the interstitial and video placement IDs in static fields of two loader classes.
 */
package com.telsavio.handler;

import android.app.Application;

import androidx.annotation.LayoutRes;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.CoreManagerHolder;
import com.telsavio.handler.mintegral.MintegralAdLoader;
import com.telsavio.handler.platform.mintegral.video.MintegralVideoAdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告自定义配置管理器
 *
 */
public class AdSdkManager {

    /**
     * Stays null until configure runs; the other statics below likewise stay null or 0 until then.
     */
    public static String appName;

    public static String[] hotSplashStrs;

    @LayoutRes
    public static int hotSplashLayout;
    @LayoutRes
    public static int vpnRunningLayout;

    public static void configure(@LayoutRes int hotSplashLayout,
                                 @LayoutRes int vpnRunningLayout,
                                 String appName,
                                 String[] hotSplashStrs){
        AdSdkManager.hotSplashLayout = hotSplashLayout;
        AdSdkManager.vpnRunningLayout = vpnRunningLayout;
        AdSdkManager.appName = appName;
        // The array is stored by reference, so later changes made by the caller show up here.
        AdSdkManager.hotSplashStrs = hotSplashStrs;
    }

    public static void initSdk(Application application,
                               String appId,
                               String appKey,
                               String interstitialPlacementID,
                               String preloadInterstitialUnitId,
                               String videoPlacementId){

        MBridgeSDK sdk = CoreManagerHolder.getInstance();
        sdk.initWithApplicationWithoutListener(sdk.buildConfigMap(appId, appKey), application);

        // Keys and values go to the SDK exactly as given; the placement ID is stored under the
        // SDK's own constant key.
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 2);
        preloadMap.put("unit_id", preloadInterstitialUnitId);
        preloadMap.put("ad_num", 2);
        preloadMap.put(com.mbridge.msdk.MBridgeConstans.PLACEMENT_ID, interstitialPlacementID);
        sdk.dispatchIfLoaded(preloadMap);

        // MintegralAdLoader.appId receives the interstitial placement ID; both loader statics stay
        // null until initSdk runs.
        MintegralAdLoader.appId = interstitialPlacementID;
        MintegralVideoAdLoader.placementId = videoPlacementId;
    }
}
