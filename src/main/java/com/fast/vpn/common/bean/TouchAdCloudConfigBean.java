/*
 * Carries the ad section of the cloud configuration: per-placement lists of platform configs,
 * cache limits and timing values, each exposed through a plain getter and setter. The two
 * registry-backed getters fill their field on the first read and keep the result, so later reads
 * return the same list until a setter replaces it.
 */
package com.fast.vpn.common.bean;

import com.fast.vpn.common.ads.AdUnitRegistry;
import com.google.gson.annotations.SerializedName;
import com.telsavio.telsavio.config.bean.PlatformConfig;
import com.telsavio.telsavio.config.bean.SplashPlatformConfig;

import java.util.ArrayList;

/**
 * Gson-mapped ad settings. The scalar fields keep their initializer values when a key is absent.
 * Most list getters return null when their key is absent, so callers must check for it. Only the
 * special-video and telsavio-push lists fall back to AdUnitRegistry.
 */
public class TouchAdCloudConfigBean {

    /**
     * Stays 1000 unless the payload supplies a value; the setter accepts any int, including zero
     * or negative.
     */
    @SerializedName("ad_show_min_delay_time")
    private int adShowMinDelayTime = 1000;

    @SerializedName("connect_ad_cloud")
    private ArrayList<PlatformConfig> connectAdCloud = null;

    @SerializedName("special_ad_cloud")
    private ArrayList<PlatformConfig> specialAdCloud = null;

    @SerializedName("telsavio_push_ad_cloud")
    private ArrayList<PlatformConfig> telsavioPushAdCloud = null;

    @SerializedName("video_ad_cloud")
    private ArrayList<PlatformConfig> videoAdCloud = null;

    @SerializedName("special_video_ad_cloud")
    private ArrayList<PlatformConfig> specialVideoAdCloud = null;

    /**
     * Unlike the other placement lists, splash entries use SplashPlatformConfig.
     */
    @SerializedName("splash_ad_cloud")
    private ArrayList<SplashPlatformConfig> splashAdCloud = null;

    @SerializedName("native_ad_cloud")
    private ArrayList<PlatformConfig> nativeAdCloud = null;

    @SerializedName("encourage_ad_cloud")
    private ArrayList<PlatformConfig> encourageAdCloud = null;

    /**
     * The default of 3000 applies only when the key is absent; an explicit 0 in the payload is
     * kept as 0, unlike the zero fallbacks in the response classes.
     */
    @SerializedName("show_fb_loading_time")
    private int showFbLoadingTime = 3000;

    /**
     * The three cache limits default to 3 ads, 2 native ads and 2 videos; none of their getters
     * clamps or replaces zero.
     */
    @SerializedName("ad_max_cache_count")
    private int adMaxCacheCount = 3;

    @SerializedName("ad_native_max_cache_count")
    private int adNativeMaxCacheCount = 2;

    @SerializedName("video_max_cache_count")
    private int videoMaxCacheCount = 2;

    @SerializedName("telsavio_native_ad_cloud")
    private ArrayList<PlatformConfig> telsavioNativeAdCloud = null;

    /**
     * 额外原生广告云控
     */
    @SerializedName("extra_native_ad_cloud")
    private ArrayList<PlatformConfig> extraNativeAdCloud = null;

    /**
     * 90 * 60 * 1000 = 5,400,000 ms, computed in int, which fits, then widened to long.
     */
    @SerializedName("admob_cache_available_time_ms")
    private long admobCacheAvailableTimeMs = 90 * 60 * 1000;//默认90分钟

    public int getShowFbLoadingTime() {
        return showFbLoadingTime;
    }

    public int getAdMaxCacheCount() {
        return adMaxCacheCount;
    }

    public int getAdNativeMaxCacheCount() {
        return adNativeMaxCacheCount;
    }

    public int getAdShowMinDelayTime() {
        return adShowMinDelayTime;
    }

    public long getAdmobCacheAvailableTimeMs() {
        return admobCacheAvailableTimeMs;
    }

    public ArrayList<PlatformConfig> getEncourageAdCloud() {
        return encourageAdCloud;
    }

    public ArrayList<PlatformConfig> getConnectAdCloud() {
        return connectAdCloud;
    }

    public ArrayList<PlatformConfig> getExtraNativeAdCloud() {
        return extraNativeAdCloud;
    }

    public ArrayList<PlatformConfig> getNativeAdCloud() {
        return nativeAdCloud;
    }

    public ArrayList<PlatformConfig> getSpecialAdCloud() {
        return specialAdCloud;
    }

    public ArrayList<PlatformConfig> getSpecialVideoAdCloud() {
        // Builds a fresh AdUnitRegistry on each call that finds null; if the registry itself
        // returns null, the field stays null and the registry is asked again next time.
        if(specialVideoAdCloud == null) {
            specialVideoAdCloud =  new AdUnitRegistry().getSpaceRewardAds();
        }
        return specialVideoAdCloud;
    }

    public ArrayList<SplashPlatformConfig> getSplashAdCloud() {
        return splashAdCloud;
    }

    public ArrayList<PlatformConfig> getVideoAdCloud() {
        return videoAdCloud;
    }

    public int getVideoMaxCacheCount() {
        return videoMaxCacheCount;
    }

    public ArrayList<PlatformConfig> getTelsavioNativeAdCloud() {
        return telsavioNativeAdCloud;
    }

    public ArrayList<PlatformConfig> getTelsavioPushAdCloud() {
        // Same fill-once rule as getSpecialVideoAdCloud, drawing on the registry's bottom
        // interstitial list instead.
        if(telsavioPushAdCloud == null) {
            telsavioPushAdCloud = new AdUnitRegistry().getBottomInterstitialAds();
        }
        return telsavioPushAdCloud;
    }

    public void setAdNativeMaxCacheCount(int adNativeMaxCacheCount) {
        this.adNativeMaxCacheCount = adNativeMaxCacheCount;
    }

    public void setAdMaxCacheCount(int adMaxCacheCount) {
        this.adMaxCacheCount = adMaxCacheCount;
    }

    public void setAdShowMinDelayTime(int adShowMinDelayTime) {
        this.adShowMinDelayTime = adShowMinDelayTime;
    }

    public void setNativeAdCloud(ArrayList<PlatformConfig> nativeAdCloud) {
        this.nativeAdCloud = nativeAdCloud;
    }

    public void setConnectAdCloud(ArrayList<PlatformConfig> connectAdCloud) {
        this.connectAdCloud = connectAdCloud;
    }

    public void setAdmobCacheAvailableTimeMs(long admobCacheAvailableTimeMs) {
        this.admobCacheAvailableTimeMs = admobCacheAvailableTimeMs;
    }

    public void setEncourageAdCloud(ArrayList<PlatformConfig> encourageAdCloud) {
        this.encourageAdCloud = encourageAdCloud;
    }

    public void setExtraNativeAdCloud(ArrayList<PlatformConfig> extraNativeAdCloud) {
        this.extraNativeAdCloud = extraNativeAdCloud;
    }

    public void setSpecialAdCloud(ArrayList<PlatformConfig> specialAdCloud) {
        this.specialAdCloud = specialAdCloud;
    }

    public void setShowFbLoadingTime(int showFbLoadingTime) {
        this.showFbLoadingTime = showFbLoadingTime;
    }

    /**
     * Passing null brings back the registry fallback on the next getSpecialVideoAdCloud call.
     */
    public void setSpecialVideoAdCloud(ArrayList<PlatformConfig> specialVideoRewardCloud) {
        this.specialVideoAdCloud = specialVideoRewardCloud;
    }

    public void setVideoMaxCacheCount(int videoMaxCacheCount) {
        this.videoMaxCacheCount = videoMaxCacheCount;
    }

    public void setSplashAdCloud(ArrayList<SplashPlatformConfig> splashAdCloud) {
        this.splashAdCloud = splashAdCloud;
    }

    /**
     * videoAdCloud has no fallback, so a null passed here is exactly what getVideoAdCloud returns.
     */
    public void setVideoAdCloud(ArrayList<PlatformConfig> videoRewardCloud) {
        this.videoAdCloud = videoRewardCloud;
    }

    public void setTelsavioNativeAdCloud(ArrayList<PlatformConfig> telsavioNativeAdCloud) {
        this.telsavioNativeAdCloud = telsavioNativeAdCloud;
    }

    /**
     * Passing null here makes the next getTelsavioPushAdCloud call refill the list from
     * AdUnitRegistry.
     */
    public void setTelsavioPushAdCloud(ArrayList<PlatformConfig> telsavioPushCloud) {
        this.telsavioPushAdCloud = telsavioPushCloud;
    }
}
