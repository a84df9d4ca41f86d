/*
 * Holds ad configuration mapped by Gson: one list of platform entries per kind of ad slot, plus
 * cache sizes and timing values. When a JSON key is missing the field keeps its default, so each
 * list stays null and the ints stay at 1000, 3000 and 2. Callers read through two layers of
 * getters. One layer is the plain field getters. The other is role-named aliases such as
 * getPlatformsForScene100000 or getInterstitialConfigs, several of which return the same list.
 * getConfigData reports whether any list was filled.
 */
package com.telsavio.telsavio.config.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdCloudConfigBean {

    /**
     * Either the value name or the alternate name fills this one field, so both key spellings load
     * into commonCloud.
     */
    @SerializedName(value = "common_ad_cloud", alternate = {"connect_ad_cloud"})
    private ArrayList<PlatformConfig> commonCloud = null;
    @SerializedName(value = "extra_ad_cloud", alternate = {"special_ad_cloud"})
    private ArrayList<PlatformConfig> extraCloud = null;
    @SerializedName("video_ad_cloud")
    private ArrayList<PlatformConfig> videoCloud = null;
    @SerializedName("special_video_ad_cloud")
    private ArrayList<PlatformConfig> specialVideoCloud = null;
    /**
     * The only list typed with PlatformConfigBean. getPlatformsForScene500000 copies it into a
     * PlatformConfig list, which requires PlatformConfigBean to be a PlatformConfig subtype.
     */
    @SerializedName("splash_ad_cloud")
    private ArrayList<PlatformConfigBean> splashCloud = null;
    @SerializedName("native_ad_cloud")
    private ArrayList<PlatformConfig> nativeCloud = null;
    @SerializedName("full_native_ad_cloud")
    private ArrayList<PlatformConfig> fullNativeCloud = null;
    @SerializedName("encourage_ad_cloud")
    private ArrayList<PlatformConfig> encourageCloud = null;
    @SerializedName(value = "telsavio_push_ad_cloud", alternate = {"yoadx_push_ad_cloud"})
    private ArrayList<PlatformConfig> telsavioPushCloud = null;
    /**
     * Three JSON names map to this field: the value and two alternates.
     */
    @SerializedName(value = "native_telsavio_ad_cloud", alternate = {"telsavio_native_ad_cloud", "yoadx_native_ad_cloud"})
    private ArrayList<PlatformConfig> nativeTelsavioCloud = null;
    @SerializedName("extra_native_ad_cloud")
    private ArrayList<PlatformConfig> extraNativeCloud = null;
    /**
     * The default of 1000 applies only when the key is absent. Its getter has no zero guard, so an
     * explicit 0 comes through as 0.
     */
    @SerializedName("ad_show_min_delay_time")
    private int adShowMinDelayTime = 1000;
    @SerializedName("show_fb_loading_time")
    private int showFbLoadingTime = 3000;
    /**
     * Defaults to 2 when the key is absent, but getAdMaxCacheCount turns a stored 0 into 3.
     */
    @SerializedName("ad_max_cache_count")
    private int adMaxCacheCount = 2;
    @SerializedName("ad_native_max_cache_count")
    private int adNativeMaxCacheCount = 2;
    /**
     * Its getter has no zero guard, unlike the two counts above, so 0 stays 0.
     */
    @SerializedName("video_max_cache_count")
    private int videoMaxCacheCount = 2;
    @SerializedName("reward_interstitial_ad_cloud")
    private ArrayList<PlatformConfig> rewardInterstitialCloud = null;

    public ArrayList<PlatformConfig> getNativeCloud() {
        return nativeCloud;
    }

    /**
     * Rewrites the field on read. After JSON "ad_max_cache_count": 0, the first call stores 3 and
     * every later call returns 3. Negative values pass through unchanged.
     */
    public int getAdMaxCacheCount() {
        if (adMaxCacheCount == 0) {
            adMaxCacheCount = 3;
        }
        return adMaxCacheCount;
    }

    /**
     * Same rule as getAdMaxCacheCount, applied to the native count: 0 becomes 3 and is written
     * back to the field.
     */
    public int getAdNativeMaxCacheCount() {
        if (adNativeMaxCacheCount == 0) {
            adNativeMaxCacheCount = 3;
        }
        return adNativeMaxCacheCount;
    }

    public int getAdShowMinDelayTime() {
        return adShowMinDelayTime;
    }

    public ArrayList<PlatformConfig> getCommonCloud() {
        return commonCloud;
    }

    public ArrayList<PlatformConfig> getExtraCloud() {
        return extraCloud;
    }

    public ArrayList<PlatformConfig> getEncourageCloud() {
        return encourageCloud;
    }

    public ArrayList<PlatformConfig> getExtraNativeCloud() {
        return extraNativeCloud;
    }

    public ArrayList<PlatformConfig> getFullNativeCloud() {
        return fullNativeCloud;
    }

    public ArrayList<PlatformConfig> getNativeTelsavioCloud() {
        return nativeTelsavioCloud;
    }

    public ArrayList<PlatformConfig> getRewardInterstitialCloud() {
        return rewardInterstitialCloud;
    }

    public int getShowFbLoadingTime() {
        return showFbLoadingTime;
    }

    public ArrayList<PlatformConfigBean> getSplashCloud() {
        return splashCloud;
    }

    public ArrayList<PlatformConfig> getSpecialVideoCloud() {
        return specialVideoCloud;
    }

    public int getVideoMaxCacheCount() {
        return videoMaxCacheCount;
    }

    public ArrayList<PlatformConfig> getVideoCloud() {
        return videoCloud;
    }

    /**
     * A 0 set here is still returned as 3 by the getter.
     */
    public void setAdMaxCacheCount(int adMaxCacheCount) {
        this.adMaxCacheCount = adMaxCacheCount;
    }

    public ArrayList<PlatformConfig> getTelsavioPushCloud() {
        return telsavioPushCloud;
    }

    public void setAdNativeMaxCacheCount(int adNativeMaxCacheCount) {
        this.adNativeMaxCacheCount = adNativeMaxCacheCount;
    }

    public void setExtraNativeCloud(ArrayList<PlatformConfig> extraNativeAdCloud) {
        this.extraNativeCloud = extraNativeAdCloud;
    }

    public void setCommonCloud(ArrayList<PlatformConfig> commonCloud) {
        this.commonCloud = commonCloud;
    }

    public void setAdShowMinDelayTime(int adShowMinDelayTime) {
        this.adShowMinDelayTime = adShowMinDelayTime;
    }

    public void setEncourageCloud(ArrayList<PlatformConfig> encourageCloud) {
        this.encourageCloud = encourageCloud;
    }

    public void setExtraCloud(ArrayList<PlatformConfig> extraCloud) {
        this.extraCloud = extraCloud;
    }

    public void setNativeCloud(ArrayList<PlatformConfig> nativeCloud) {
        this.nativeCloud = nativeCloud;
    }

    public void setFullNativeCloud(ArrayList<PlatformConfig> fullNativeADCloud) {
        this.fullNativeCloud = fullNativeADCloud;
    }

    public void setNativeTelsavioCloud(ArrayList<PlatformConfig> nativeTelsavioAdCloud) {
        this.nativeTelsavioCloud = nativeTelsavioAdCloud;
    }

    public void setShowFbLoadingTime(int showFbLoadingTime) {
        this.showFbLoadingTime = showFbLoadingTime;
    }

    public void setRewardInterstitialCloud(ArrayList<PlatformConfig> rewardInterstitialAdCloud) {
        this.rewardInterstitialCloud = rewardInterstitialAdCloud;
    }

    public void setSpecialVideoCloud(ArrayList<PlatformConfig> specialVideoRewardCloud) {
        this.specialVideoCloud = specialVideoRewardCloud;
    }

    public void setSplashCloud(ArrayList<PlatformConfigBean> splashAdCloud) {
        this.splashCloud = splashAdCloud;
    }

    public void setVideoMaxCacheCount(int videoMaxCacheCount) {
        this.videoMaxCacheCount = videoMaxCacheCount;
    }

    public void setVideoCloud(ArrayList<PlatformConfig> videoRewardCloud) {
        this.videoCloud = videoRewardCloud;
    }

    public void setTelsavioPushCloud(ArrayList<PlatformConfig> telsavioPushCloud) {
        this.telsavioPushCloud = telsavioPushCloud;
    }

    // Platform lists by scene type (BaseAdCache and the strategies).
    public ArrayList<PlatformConfig> getPlatformsForScene100000() {
        // Scene 100000 and getInterstitialConfigs both return the commonCloud field itself, so
        // edits made through either reach the same list.
        return commonCloud;
    }

    public ArrayList<PlatformConfig> getPlatformsForScene150000() {
        return rewardInterstitialCloud;
    }

    public ArrayList<PlatformConfig> getPlatformsForScene200000() {
        return extraCloud;
    }

    public ArrayList<PlatformConfig> getPlatformsForScene300000() {
        return videoCloud;
    }

    public ArrayList<PlatformConfig> getPlatformsForScene400000() {
        // nativeCloud backs scene 400000, getNativeConfigs and getBannerConfigs alike.
        return nativeCloud;
    }

    public ArrayList<PlatformConfig> getPlatformsForScene500000() {
        // Unlike the other scene getters, this returns a new list on each call. Adding or removing
        // entries therefore leaves splashCloud unchanged, though the entries themselves are
        // shared. Null in gives null out.
        return splashCloud == null ? null : new ArrayList<PlatformConfig>(splashCloud);
    }

    public ArrayList<PlatformConfig> getPlatformsForScene700000() {
        return fullNativeCloud;
    }

    /**
     * getPrimaryConfigs, getPlatformConfigs, getBottomPlatformConfigs and getProxyConfigs are role
     * names for specialVideoCloud, extraNativeCloud, nativeTelsavioCloud and telsavioPushCloud, in
     * that order.
     */
    public ArrayList<PlatformConfig> getPrimaryConfigs() {
        return specialVideoCloud;
    }

    public ArrayList<PlatformConfig> getPlatformConfigs() {
        return extraNativeCloud;
    }

    public ArrayList<PlatformConfig> getBottomPlatformConfigs() {
        return nativeTelsavioCloud;
    }

    public ArrayList<PlatformConfig> getProxyConfigs() {
        return telsavioPushCloud;
    }

    public ArrayList<PlatformConfig> getInterstitialConfigs() {
        return commonCloud;
    }

    public ArrayList<PlatformConfig> getRewardConfigs() {
        return encourageCloud;
    }

    public ArrayList<PlatformConfig> getSplashConfigs() {
        // Goes through the scene-500000 copy, so this too returns a new list each time.
        return getPlatformsForScene500000();
    }

    public ArrayList<PlatformConfig> getNativeConfigs() {
        return nativeCloud;
    }

    public ArrayList<PlatformConfig> getBannerConfigs() {
        return nativeCloud;
    }

    public ArrayList<PlatformConfig> getExtraConfigs() {
        return extraCloud;
    }

    /**
     * The three limits delegate to the count getters. The first two inherit the 0-to-3 rule;
     * getFullScreenCacheLimit does not.
     */
    public int getCacheLimit() {
        return getAdMaxCacheCount();
    }

    public int getBannerCacheLimit() {
        return getAdNativeMaxCacheCount();
    }

    public int getFullScreenCacheLimit() {
        return getVideoMaxCacheCount();
    }

    /**
     * Non-null once any platform list was set or parsed.
     */
    public Object getConfigData() {
        // Checks all twelve list fields and ignores the int fields.
        ArrayList<?>[] lists = {commonCloud, extraCloud, videoCloud, specialVideoCloud, splashCloud, nativeCloud,
                fullNativeCloud, encourageCloud, telsavioPushCloud, nativeTelsavioCloud, extraNativeCloud,
                rewardInterstitialCloud};
        for (ArrayList<?> list : lists) {
            // An empty list still counts, so JSON with "native_ad_cloud": [] makes this return the
            // bean.
            if (list != null) {
                return this;
            }
        }
        // Returns null when every list is absent, for example when the JSON carries only cache
        // counts and delays.
        return null;
    }
}
