/*
 * Resolves the app-wide reward config and each unit's setting from strings stored through
 * SharedPrefUtils. A stored entry counts as stale once its saved time plus a configured interval
 * has passed. A stale or missing app config starts a RewardLoader request, and the caller gets
 * built-in defaults straight away. The app config's reload time also decides whether a stored unit
 * setting is still fresh. Unit settings are keyed "reward_<appkey>_<unitId>" and held in a static
 * map guarded by one lock. Saving a setting updates both the store and the map, then loads the
 * alert resource URL and reports the result.
 */
package com.mbridge.msdk.videocommon.reward2;

import android.text.TextUtils;

import com.mbridge.msdk.base.controller.SdkController;
import com.mbridge.msdk.foundation.same.report.EventReporter;
import com.mbridge.msdk.foundation.tools.SharedPrefUtils;
import com.mbridge.msdk.videocommon.request.RewardLoader;
import com.mbridge.msdk.videocommon.request.ResultCallback;
import com.mbridge.msdk.videocommon.download.ResourceCache;
import com.mbridge.msdk.videocommon.reward.AdSource;
import com.mbridge.msdk.videocommon.reward.RewardItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that resolves the app-wide RewardConfig and per-unit UnitSettings from SharedPrefUtils,
 * using an in-memory cache and falling back to built-in defaults.
 */
public final class RewardConfigManager {
    /**
     * Keyed by the same string as the stored preference; nothing in this class removes entries, so
     * once a setting is cached it is returned on later reads without another expiry check.
     */
    private static Map<String, UnitSetting> cache = new HashMap<>();
    public static RewardConfig config = null;
    private static RewardConfigManager instance = null;
    /**
     * Guards the cache in the get and save methods; since there is only the singleton instance,
     * all callers share this one lock.
     */
    private Object lock = new Object();

    public static synchronized RewardConfigManager getInstance() {
        if (instance == null) {
            instance = new RewardConfigManager();
        }
        return instance;
    }

    private RewardConfigManager() {
    }

    /**
     * The static config is checked but never assigned here, so every call re-reads SharedPrefUtils
     * until something else sets it.
     */
    public final RewardConfig getRewardConfig() {
        if (config == null) {
            // A missing value comes back as "", which takes the else branch below.
            String configStr = (String) SharedPrefUtils.getSharedValue(SdkController.getInstance().getContext(), "reward_" + SdkController.getInstance().getAppId(), "");
            if (!TextUtils.isEmpty(configStr)) {
                RewardConfig parsed = RewardConfig.parse(configStr);
                boolean isExpired = true;
                if (parsed != null) {
                    // The getter returns milliseconds, so a current_time of 1,000,000 with getpf
                    // 43200 stays fresh until 44,200,000 ms.
                    long expireTime = parsed.getPageFetchTime();
                    long currentTime = System.currentTimeMillis();
                    if (parsed.getCurrentTime() + expireTime > currentTime) {
                        isExpired = false;
                    }
                }
                if (!isExpired) {
                    return parsed;
                } else {
                    // A stale or unparsable stored config starts a request, and this call returns
                    // defaults whatever that request yields.
                    loadRemote(SdkController.getInstance().getAppId(), SdkController.getInstance().getAppKey());
                    return createDefaultConfig();
                }
            } else {
                loadRemote(SdkController.getInstance().getAppId(), SdkController.getInstance().getAppKey());
                return createDefaultConfig();
            }
        }
        return config;
    }

    /**
     * Used only when no stored setting could be parsed; the skip time is 5 for system rewards and
     * -1 otherwise.
     */
    private static UnitSetting buildDefaultUnit(boolean issystemRv) {
        UnitSetting defaultSetting = new UnitSetting();
        try {
            List<AdSource> mListUnitSetting = new ArrayList<>();
            AdSource mk5 = new AdSource(1, 5 * 3, null);
            mListUnitSetting.add(mk5);
            defaultSetting.setAdSourceList(mListUnitSetting);
            defaultSetting.setAdCacheNumber(1);
            defaultSetting.setAdQueueNumber(1);
            defaultSetting.setVideoCacheNumber(1);
            defaultSetting.setCallbackType(1);
            defaultSetting.setOffset(1);
            defaultSetting.setDownloadNetwork(1);
            defaultSetting.setTvStart(3);
            defaultSetting.setTvEnd(80);
            defaultSetting.setReadyRate(100);
            defaultSetting.setCdRate(0);
            defaultSetting.setEndscreenType(1);
            defaultSetting.setVideoInteractiveType(-1);
            defaultSetting.setLoadGlobalTimeout(70);
            defaultSetting.setVideoSkipResult(1);
            if (issystemRv) {
                defaultSetting.setVideoSkipTime(5);
            } else {
                defaultSetting.setVideoSkipTime(-1);
            }
            defaultSetting.setDailyPlayCap(0);
            defaultSetting.setOrientation(0);
            defaultSetting.setCloseButtonDelay(1);
            defaultSetting.setTmOrientationLimit(1);
            defaultSetting.setAtlDelayTime(3);
            ArrayList<Integer> atlList = new ArrayList<>();
            atlList.add(4);
            atlList.add(6);
            defaultSetting.setAtlTypes(atlList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultSetting;
    }

    /**
     * A null config or setting counts as expired. Calling getRewardConfig here can itself start a
     * remote config request as a side effect.
     */
    private final boolean isExpired(UnitSetting unitSetting) {
        boolean expired = true;
        RewardConfig config = getRewardConfig();
        if (!(config == null || unitSetting == null)) {
            long expireTime = config.getReloadTime();
            // With the default reload time of 5400 s, a setting saved at time T is fresh until T +
            // 5,400,000 ms.
            if (unitSetting.getCurrentTime() + expireTime > System.currentTimeMillis()) {
                expired = false;
            }
        }
        return expired;
    }

    /**
     * Callers pass the app key as the second argument.
     */
    private void loadRemote(String appId, String userId) {
        final String mAppId = appId;
        final String mUserId = userId;
        new RewardLoader().requestRewardInfo(SdkController.getInstance().getContext(), mAppId, mUserId);
    }

    /**
     * Returns null when the stored setting is missing or stale. Null is not cached, so the next
     * call reads the store again.
     */
    public final UnitSetting getUnitSetting(String appkey, String unitId) {
        UnitSetting setting;
        synchronized (this.lock) {
            String id = "reward_" + appkey + "_" + unitId;
            if (cache.containsKey(id)) {
                return cache.get(id);
            }
            setting = UnitSetting.fromUnitSettings((String) SharedPrefUtils.getSharedValue(SdkController.getInstance().getContext(), id, ""));
            if (isExpired(setting)) {
                setting = null;
            } else {
                cache.put(id, setting);
            }
        }
        return setting;
    }

    /**
     * True only when the "unitSetting" array exists and its first element has a non-empty unitId;
     * any exception, including the one thrown for an empty array, returns false.
     */
    public static boolean hasValidUnitSetting(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONArray unitSettings = new JSONObject(data).optJSONArray("unitSetting");
                if (unitSettings != null) {
                    String unitId = unitSettings.optJSONObject(0).optString("unitId");
                    if (unitSettings.length() > 0 && !TextUtils.isEmpty(unitId)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike getUnitSetting, a stale stored setting is still returned, only without being cached.
     * The built-in default is used only when no setting could be parsed at all.
     */
    public final UnitSetting getUnitSettingOrDefault(String appkey, String unitId, boolean isSystemReward) {
        synchronized (this.lock) {
            String id = "reward_" + appkey + "_" + unitId;
            if (cache.containsKey(id)) {
                return cache.get(id);
            }
            UnitSetting setting = UnitSetting.fromUnitSettings((String) SharedPrefUtils.getSharedValue(SdkController.getInstance().getContext(), id, ""));
            if (isExpired(setting)) {
                if (setting == null) {
                    setting = buildDefaultUnit(isSystemReward);
                }
            } else {
                cache.put(id, setting);
            }
            return setting;
        }
    }

    /**
     * The raw string is stored unchanged; UnitSetting.atzuConfig is read only after the new string
     * has been parsed.
     */
    public final void saveUnitSetting(String appkey, String unitId, String config2) {
        synchronized (this.lock) {
            String id = "reward_" + appkey + "_" + unitId;
            SharedPrefUtils.putSharedValue(SdkController.getInstance().getContext(), id, config2);
            // The cache is overwritten at once, so later reads see the new setting without another
            // SharedPrefUtils read.
            cache.put(id, UnitSetting.fromUnitSettings(config2));
            reportAlertUrl(UnitSetting.atzuConfig, unitId);
        }
    }

    /**
     * Called for its side effect of warming the cache, and the returned setting is discarded. The
     * alert URL is then loaded only when ResourceCache has no cached path for it.
     */
    public final void refreshUnit(String unitId) {
        if (!TextUtils.isEmpty(unitId)) {
            getInstance().getUnitSettingOrDefault(SdkController.getInstance().getAppId(), unitId, false);
            String url = UnitSetting.atzuConfig;
            if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(ResourceCache.getInstance().getCachedPath(url))) {
                reportAlertUrl(url, unitId);
            }
        }
    }

    public final void loadUnitSettings(String appId, String unitId, String sign, ResultCallback callback) {
        new RewardLoader().loadUnitInfo(SdkController.getInstance().getContext(), appId, unitId, sign, callback);
    }

    /**
     * An empty URL is reported at once with status 2; otherwise the load result is reported as
     * status 1 on success, or status 2 with the failure message.
     */
    private void reportAlertUrl(final String url, final String unitId) {
        if (TextUtils.isEmpty(url)) {
            EventReporter.reportResourceLoad(SdkController.getInstance().getContext(), url, unitId, 2, "alert url is exception ,url:" + url);
            return;
        }
        ResourceCache.getInstance().loadResource(url, new ResourceCache.ResourceListener() {

            @Override
            public final void onSuccess(String str) {
                EventReporter.reportResourceLoad(SdkController.getInstance().getContext(), url, unitId, 1, "");
            }

            @Override
            public final void onFailed(String s, String message) {
                EventReporter.reportResourceLoad(SdkController.getInstance().getContext(), url, unitId, 2, message);
            }
        });
    }

    /**
     * Mirrors parse's defaults and adds one reward entry "1" of amount 1. currentTime is left at
     * 0, and the result is not stored in the static config.
     */
    public final RewardConfig createDefaultConfig() {
        RewardConfig config2 = new RewardConfig();
        Map<String, Integer> capMap = new HashMap<>(5);
        capMap.put("1", 1000);
        capMap.put("9", 1000);
        capMap.put("8", 1000);
        Map<String, RewardItem2> rewardMap = new HashMap<>(3);
        rewardMap.put("1", new RewardItem2("Virtual Item", 1));
        config2.setCapList(capMap);
        config2.setRewardMap(rewardMap);
        config2.setPageFetchTime(12 * 60 * 60);
        config2.setReloadTime(60 * 90);
        config2.setPlayCacheTime(60 * 60);
        config2.setDownloadCacheTime(60 * 60);
        config2.setVideoCacheCount(5);
        return config2;
    }
}
