/*
 * Static entry point that apps call to configure the ad module. It keeps a few values itself (the
 * availability flag, GAID, cache time, display choices and the config LiveData) and forwards the
 * rest to other holders. Ad cloud config goes to AdCloudConfigManager, install data to
 * ReportClient and push config to AdConfigHolder. The two other availability flags are written
 * straight into InstallTracker and AdEventLogger.
 */
package com.telsavio.telsavio.config2;

import androidx.lifecycle.MutableLiveData;

import com.telsavio.telsavio.ad.cache.AdConfigHolder;
import com.telsavio.telsavio.ads.analytics.AdEventLogger;
import com.telsavio.telsavio.ads.analytics.InstallTracker;
import com.telsavio.telsavio.config.bean.AdCloudConfigBean;
import com.telsavio.telsavio.config.bean.PushConfigBean;
import com.telsavio.telsavio.config.AppConstants;
import com.telsavio.telsavio.report.AdInstallInfo;
import com.telsavio.telsavio.report.ReportClient;

public class AdManager {
    private static boolean adAvailable = true;
    private static MutableLiveData<AdCloudConfigBean> cloudConfigLiveData;
    private static String gaid;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour; used whenever the configured cache time is below 1.
     */
    private static final long DEFAULT_CACHE_TIME = 60 * 60 * 1000;
    private static long cacheAvailableTime = DEFAULT_CACHE_TIME;
    public static int displayChoices;

    public static void setAdAvailable(boolean adAvailable) {
        AdManager.adAvailable = adAvailable;
    }

    public static String getGaid() {
        return gaid;
    }

    /**
     * Created on the first call and then shared, so every caller observes the same LiveData.
     */
    public static MutableLiveData<AdCloudConfigBean> getCloudConfigLiveData() {
        if (cloudConfigLiveData == null) {
            cloudConfigLiveData = new MutableLiveData<>();
        }
        return cloudConfigLiveData;
    }

    /**
     * Repairs the field in place: after setCacheAvailableTime(0) or any negative value, this
     * returns 3,600,000 and keeps it.
     */
    public static long getCacheAvailableTime() {
        if (cacheAvailableTime < 1) {
            cacheAvailableTime = DEFAULT_CACHE_TIME;
        }
        return cacheAvailableTime;
    }

    /**
     * Set ad availability.
     * 激励插屏广告是否可以显示
     */
    public static void setInterstitialAdAvailable(boolean adAvailable) {
        // Writes InstallTracker's flag, not adAvailable, so isAdAvailable is unaffected.
        InstallTracker.analyticsEnabled = adAvailable;
    }

    /**
     * 设置displayChoices的值
     */
    public static void setDisplayChoices(int displayChoices) {
        AdManager.displayChoices = displayChoices;
    }

    /**
     * Set other ads availability.
     * 其他广告是否可以显示
     */
    public static void setOtherAdAvailable(boolean adAvailable) {
        // Likewise writes AdEventLogger's flag and leaves adAvailable unchanged.
        AdEventLogger.enabled = adAvailable;
    }


    /**
     * 设置appinfo
     *
     * @param cnl         渠道
     * @param appPkgName  应用包名
     * @param versionName 版本名
     * @param versionCode 版本号
     */
    public static void setAppInfo(String cnl, String appPkgName, String versionName, int versionCode) {
        // Copies the four arguments, in order, into the cachedToken, cachedChannel, cachedRegion
        // and cachedVersion statics of AppConstants.
        AppConstants.cachedToken = cnl;
        AppConstants.cachedChannel = appPkgName;
        AppConstants.cachedRegion = versionName;
        AppConstants.cachedVersion = versionCode;
    }

    /**
     * Return true if ads are available.
     * 判断广告是否可以显示
     */
    public static boolean isAdAvailable() {
        return adAvailable;
    }

    /**
     * 保存广告云配置
     */
    public static void setAdConfig(AdCloudConfigBean adConfigBean) {
        // Has no effect once AdCloudConfigManager already holds a config with data.
        AdCloudConfigManager.getInstance().setConfig(adConfigBean);
    }

    /**
     * 保存安装数据
     */
    public static void saveInstallBean(AdInstallInfo installBean) {
        ReportClient.getInstance().saveInstallBean(installBean);
    }

    /**
     * 设置gaid
     */
    public static void setGaid(String mGaid) {
        AdManager.gaid = mGaid;
    }

    /**
     * 设置数据的缓存时间，单位毫秒，小于1时使用默认值
     *
     * @param sAdmobCacheAvailableTime  网络获取到的数据在本地缓存的时间，单位：ms
     */
    public static void setCacheAvailableTime(long sAdmobCacheAvailableTime) {
        // Stored without checks; getCacheAvailableTime applies the default when the value is below
        // 1.
        cacheAvailableTime = sAdmobCacheAvailableTime;
    }

    public static void setPushConfig(PushConfigBean telsavioPushConfigBean) {
        // A null bean is replaced by an empty PushConfigBean, so AdConfigHolder always receives an
        // object.
        PushConfigBean pushConfigBean = telsavioPushConfigBean != null ? telsavioPushConfigBean : new PushConfigBean();
        AdConfigHolder.getInstance().updateConfigs(pushConfigBean);
    }
}
