/*
 * Caches ad-unit settings and one SDK-wide settings object in memory, backed by shared
 * preferences, and decides whether a new request may go out. Unit settings live under keys of the
 * form appId_unitId, and a parse result, even null, stays cached until saveSetting replaces it.
 * The SDK settings are held in one static field that getConfig fills lazily and updateConfig
 * overwrites. canRequestAd combines three time checks: the page-fetch window, a per-unit session
 * frequency stamp and the unit's cache-update window.
 */
package com.mbridge.msdk.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.foundation.tools.SharedPrefUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UnitCache {
	public static final String TAG = "OooO0OO";
	private static UnitCache instance;
	/**
	 * Lazy singleton; synchronized so concurrent first calls create a single instance, though
	 * configMap and currentConfig are static and shared regardless.
	 */
	public static synchronized UnitCache getInstance() {
		if (instance == null) {
			instance = new UnitCache();
		}
		return instance;
	}

	/**
	 * key app_id+"_"+unit_id
	 */
	private static HashMap<String, UnitSettings> configMap = new HashMap<String, UnitSettings>();

	/**
	 * 从 SharedPreferences 加载该 app 下的 unit 配置
	 */
	public static void loadCache(Context context, String app_id) {
		// A non-string value under a matching key throws ClassCastException, which the catch
		// absorbs, ending the loop with only the entries read before it cached.
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences("mbridge", 0);
			Map<String, ?> all = sharedPreferences.getAll();
			Set<String> it = all.keySet();
			for (String key : it) {
				// Matching on app_id plus "_" keeps app "12" from picking up keys of app "123".
				if (key.startsWith(app_id + "_")) {
					UnitSettings config = UnitSettings.fromJson((String) all.get(key));
					configMap.put(key, config);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set once and then reused for every app_id passed to getConfig, until updateConfig replaces
	 * it.
	 */
	private static SdkSettings currentConfig = null;

	public final UnitSettings findSetting(String appId, String adUnitId) {
		return getOrLoadSetting(appId, adUnitId);
	}

	public final SdkSettings getConfig(String app_id) {
		if (currentConfig == null) {
			try {
				// A missing value reads as "", so parse receives an empty string and the field may
				// stay null, making the next call read preferences again.
				currentConfig = SdkSettings.parse((String) SharedPrefUtils.getSharedValue(com.mbridge.msdk.core.controller.SdkController.getInstance().getContext(), app_id, ""));
				if (currentConfig != null) {
					currentConfig.initConfirmTexts();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return currentConfig;
	}

	/**
	 * An empty appId falls back to the controller's app id, so ("", "u1") and (controllerAppId,
	 * "u1") share one cache key.
	 */
	private UnitSettings getOrLoadSetting(String appId, String adUnitId) {
		if (TextUtils.isEmpty(appId)) {
			appId = com.mbridge.msdk.core.controller.SdkController.getInstance().getAppId();
		}
		String key = appId + "_" + adUnitId;

		UnitSettings result = null;
		// containsKey rather than a null check, so a stored null (nothing saved or unparsable
		// data) is served from memory without another preferences read.
		if (configMap.containsKey(key)) {
			result = configMap.get(key);
		} else {
			try {
				result = UnitSettings.fromJson((String) SharedPrefUtils.getSharedValue(com.mbridge.msdk.core.controller.SdkController.getInstance().getContext(), key, ""));
				configMap.put(key, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public final void updateConfig(String app_id, String config) {
		// The raw string is saved before parsing, so it persists even when parse yields null; a
		// null result then clears currentConfig and getConfig retries from storage.
		SharedPrefUtils.putSharedValue(com.mbridge.msdk.core.controller.SdkController.getInstance().getContext(), app_id, config);
		SdkSettings theConfig = null;
		theConfig = SdkSettings.parse(config);
		currentConfig = theConfig;
        if (theConfig != null) {
            theConfig.initConfirmTexts();
        }
	}

	/**
	 * Writes through to preferences and replaces the cached entry, which is the only shown way to
	 * refresh a null cached under the same key.
	 */
	public final void saveSetting(String appId, String unitId, String setting) {
		String key = appId + "_" + unitId;
		SharedPrefUtils.putSharedValue(com.mbridge.msdk.core.controller.SdkController.getInstance().getContext(), key, setting);
		UnitSettings result = null;
		result = UnitSettings.fromJson(setting);
		configMap.put(key, result);
	}
	
	public final boolean isRefreshDue(String sdk_app_id) {
		boolean flag = true;
		long t = System.currentTimeMillis();
		SdkSettings config = getConfig(sdk_app_id);
		if (config != null) {
			// getPageFetchTime is scaled by 1000 to compare with epoch milliseconds, e.g. 600 and
			// server time 1,000,000 make refresh due from now = 1,600,000 on; no config means
			// always due.
			long period = config.getPageFetchTime() * 1000L;
			long serverTime = config.getCurrentTime();
			if ((serverTime + period) > t) {
				flag = false;
			}
		}
		return flag;
	}

	public final boolean  canRequestAd(String adUnitId,String sdk_app_id) {
		boolean canRequestAd = true;
		boolean sessionFisrtDue = isRefreshDue(sdk_app_id);
		SdkSettings config = getConfig(sdk_app_id);
		// The && short-circuits, so the frequency stamp is only checked and rewritten when a
		// refresh is due.
		boolean sessionStrategyOK = sessionFisrtDue && 
			checkAndRecordFrequency(sdk_app_id,1,adUnitId);
		if (sessionStrategyOK) {
			FrequencyRecorder recorder = new FrequencyRecorder();
			recorder.record(com.mbridge.msdk.core.controller.SdkController.getInstance().getContext(),
					sdk_app_id,
					com.mbridge.msdk.core.controller.SdkController.getInstance().getAppKey());
		}

		// Marks autoplay as a side effect; a true result from the first half does not stop this
		// second check from returning false.
		UnitSettings setting = getSettingAndMarkUsed(sdk_app_id,adUnitId);

		if (config != null && setting != null) {
			long period = config.getUpdateCacheTime() * 1000L;	//加载时间间隔
			long serverTime = setting.getCurrentTime();
			// Blocks the request while the unit's stored time plus updateCacheTime seconds lies in
			// the future.
			if ((serverTime + period) > System.currentTimeMillis()) {
				canRequestAd = false;
			}
		}

		return canRequestAd;
	}

	/**
	 * @param appId appId
	 * @param type type
	 * @param adUnitId adUnitId
	 * @return 间隔已过时记录当前时间并返回 true
	 */
	public final boolean checkAndRecordFrequency(String appId,int type,String adUnitId) {
		SdkSettings config = null;
		try {
			Context context = com.mbridge.msdk.core.controller.SdkController.getInstance().getContext();
			// The type sits in the key, so stamps for the same unit with different types are
			// tracked apart.
			String thekey = appId+"_"+type+"_"+adUnitId;
			long now = System.currentTimeMillis();
			long last = 0;
			long stored = (Long) (SharedPrefUtils.getSharedValue(context, thekey, 0L));
			config = getConfig(appId);
			// With no config, the stored stamp is ignored and last stays 0, so with the default
			// 1800 seconds the check passes for any real clock and the stamp is overwritten.
			if(config == null) {
				config = UnitCache.getInstance().createDefaultConfig();
			}else{
				last = stored;
			}
			// Example: stamp 10,000,000 and sessionFetchCacheTime 1800 allow a request once now
			// reaches 11,800,000.
			boolean canRequest = last + config.getSessionFetchCacheTime()*1000L <= now;
			if(canRequest) {
				SharedPrefUtils.putSharedValue(context, thekey, now);
			}
			return canRequest;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Fallback settings used when no SDK config is stored; setSessionFetchCacheTime gets 1800,
	 * which checkAndRecordFrequency multiplies by 1000 into 30 minutes.
	 */
	public final SdkSettings createDefaultConfig() {
		SdkSettings defaultSetting = new SdkSettings();
		defaultSetting.setCfcCount(1);
        defaultSetting.setCfbEnabled(true);
        defaultSetting.setPageLoadCacheTime(3600L);
        defaultSetting.setAwaitCacheTime(0L);
        defaultSetting.setReportUrlEnabled(false);
        defaultSetting.setUseJsDataSource(false);
        defaultSetting.setPageLoadCacheTimeB(7200L);
        defaultSetting.setMvWildcard("mbridge");
        defaultSetting.setIsStartupCrashsystem(1);
        defaultSetting.setSessionFetchCacheTime(30 * 60);
        defaultSetting.setAdCacheTime(3 * 24 * 60 * 60);
        defaultSetting.setTimeCheckTimeout(10);
        defaultSetting.setAdChoiceSize(1);
        defaultSetting.setAdChoiceIcon(1);
        defaultSetting.setUpdevid(1);
        defaultSetting.setSc(0);
        defaultSetting.setUpTips(1);
        defaultSetting.setIseu(-1);
        defaultSetting.setAtRequestLimit(0);
        defaultSetting.setOmsdkJsUrl("https://cdn.example/v2/portal/19/08/20/11/06/5d5b63cb457e2.js");
        defaultSetting.setMaxCacheSize(120);
        defaultSetting.setGdprArea(false);
        defaultSetting.setAdRequestBlockState(0);
        defaultSetting.setCacheTimeout(120);
        return defaultSetting;
    }

	/**
	 * Unlike getSettingOrDefault this leaves autoplay untouched; the empty fallback is a new
	 * object each call and is not cached.
	 */
	public final UnitSettings getCachedSettingOrDefault(String sdkAppId, String adUnitId) {
		UnitSettings settings = getOrLoadSetting(sdkAppId, adUnitId);
		return (settings == null)? UnitSettings.createEmpty() : settings;
	}

	/**
	 * 不存在创建空数据
	 */
	public final UnitSettings getSettingOrDefault(String sdkAppId, String adUnitId) {
		UnitSettings settings = getSettingAndMarkUsed(sdkAppId, adUnitId);
		return (settings == null)? UnitSettings.createEmpty() : settings;
	}

	/**
	 * The cached instance itself is modified, so every later lookup of this key sees autoplay 1
	 * instead of 0.
	 */
	public final UnitSettings getSettingAndMarkUsed(String sdkAppId, String adUnitId) {
		UnitSettings result = getOrLoadSetting(sdkAppId, adUnitId);
		if (result != null && result.getAutoplay() == 0) {
			result.setAutoplay(1);
		}
		return result;
	}

	/**
	 * Returns "" for a null key, a missing value or any read failure, so callers never receive
	 * null.
	 */
	public final String getStoredString(String key) {
		if (key == null) {
			return "";
		}
		try {
			String result = (String) SharedPrefUtils.getSharedValue(com.mbridge.msdk.core.controller.SdkController.getInstance().getContext(), key, "");
			return (result != null)? result : "";
		} catch(Exception e) {
			if(SdkConfig.DEBUG) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public final String getIvRewardSetting(String placementId) {
		// removeIvReward stores "" instead of deleting, so this returns "" both after removal and
		// when nothing was ever saved.
		return (String) SharedPrefUtils.getSharedValue(com.mbridge.msdk.core.controller.SdkController.getInstance().getContext(), "ivreward_"+placementId, "");
	}
	
	public final void removeIvReward(String placementId) {
		SharedPrefUtils.putSharedValue(com.mbridge.msdk.core.controller.SdkController.getInstance().getContext(), "ivreward_"+placementId, "");
	}

	/**
	 * Private so instances come only from getInstance.
	 */
	private UnitCache() {}
}
