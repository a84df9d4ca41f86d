/*
 * Holds reward settings parsed from a JSON config string and writes them back to JSON under the
 * same keys. parse fills every field and uses a default for each missing key, and toJson writes
 * the stored field values, so a config survives a round trip through its JSON form. Time fields
 * are kept in seconds. The page-fetch, reload and play-cache getters convert them to milliseconds,
 * while the download-cache and video-count getters return the stored values unchanged. If the cap
 * map is unset when first read, a built-in default map is put in its place.
 */
package com.mbridge.msdk.videocommon.reward2;

import android.text.TextUtils;

import com.mbridge.msdk.videocommon.reward.RewardItem2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardConfig {
    /**
     * Maps a cap type key to its cap value; parse stores 1000 in place of zero or non-numeric
     * values.
     */
    private Map<String, Integer> capList;
    private Map<String, RewardItem2> rewardMap; // 用户奖励对应关系
    private long pageFetchTime; // 秒，默认12小时
    private long reloadTime; // 秒，默认90分钟
    private long playCacheTime; // 秒，默认60分钟
    private long downloadCacheTime; // 秒，默认60分钟
    private long videoCacheCount; // 默认5
	/**
	 * Set only by parse from "current_time", and 0 when that key is absent; the manager adds the
	 * millisecond page-fetch time to it and compares the sum with System.currentTimeMillis.
	 */
	private long currentTime; // config 时间

    public final void setPlayCacheTime(long playCacheTime) {
        this.playCacheTime = playCacheTime;
    }

    /**
     * Converts seconds to milliseconds; the default 43200 s gives 43,200,000 ms.
     */
    public final long getPageFetchTime() {
        return this.pageFetchTime * 1000;
    }

    public final void setPageFetchTime(long pageFetchTime) {
        this.pageFetchTime = pageFetchTime;
    }

    public final void setCapList(Map<String, Integer> capList) {
        this.capList = capList;
    }

    public final void setReloadTime(long reloadTime) {
        this.reloadTime = reloadTime;
    }

    /**
     * Default 5400 s gives 5,400,000 ms, which the manager uses as the freshness window for unit
     * settings.
     */
    public final long getReloadTime() {
        return this.reloadTime * 1000;
    }

    public final void setRewardMap(Map<String, RewardItem2> rewardMap) {
        this.rewardMap = rewardMap;
    }

    public final long getPlayCacheTime() {
        return this.playCacheTime * 1000;
    }

    /**
     * Returned as stored, without the ×1000 that the page-fetch, reload and play-cache getters
     * apply.
     */
    public final long getDownloadCacheTime() {
        return downloadCacheTime;
    }

    public final void setDownloadCacheTime(long downloadCacheTime) {
        this.downloadCacheTime = downloadCacheTime;
    }

    public final long getVideoCacheCount() {
        return videoCacheCount;
    }

	public final long getCurrentTime() {
		return currentTime;
	}

    public final void setVideoCacheCount(long videoCacheCount) {
        this.videoCacheCount = videoCacheCount;
    }

    /**
     * Installs three default entries of 1000 each and keeps the map in the field, so later calls
     * return that same map until setCapList replaces it.
     */
    public final Map<String, Integer> getCapList() {
        if (this.capList == null) {
            capList = new HashMap<>();
            capList.put("1", 1000);
            capList.put("9", 1000);
            capList.put("8", 1000);
        }
        return capList;
    }

    public final Map<String, RewardItem2> getRewardMap() {
        return rewardMap;
    }

    /**
     * Returns null only for a null or empty string; the object is built before the JSON is read,
     * so if a later step throws, a partly filled config is returned.
     */
    public static RewardConfig parse(String result) {
        RewardConfig config = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                config = new RewardConfig();
                JSONObject jsonObject = new JSONObject(result);
                // Without a non-empty caplist object, capList stays null and getCapList supplies
                // its defaults.
                JSONObject caplistObject = jsonObject.optJSONObject("caplist");
                if (caplistObject != null) {
                    if (caplistObject.length() > 0) {
                        Map<String, Integer> caplist = new HashMap<>();
                        Iterator<String> keys = caplistObject.keys();
                        String capType;
                        int capValue;
                        while (keys != null && keys.hasNext()) {
                            capType = keys.next();
                            // optInt yields 1000 when the value is missing or not numeric.
                            capValue = Integer.valueOf(caplistObject.optInt(capType, 1000));
                            if (!TextUtils.isEmpty(capType)) {
                                // A cap of zero is stored as 1000, so {"1":0,"9":500} becomes
                                // {1=1000, 9=500}; entries with an empty key are skipped.
                                if (!TextUtils.isEmpty(capType) && capValue == 0) {
                                    capValue = 1000;
                                    caplist.put(capType, capValue);
                                    continue;
                                }
                                caplist.put(capType, capValue);
                            }
                        }
                        config.setCapList(caplist);
                    }
                }
                config.setRewardMap(RewardItem2.mapFromJsonArray(jsonObject.optJSONArray("reward")));
                // Defaults are in seconds: 43200 (12 h), 5400 (90 min), 3600 and 3600, plus a
                // count of 5.
                config.setPageFetchTime(jsonObject.optLong("getpf", 12 * 60 * 60));
                config.setReloadTime(jsonObject.optLong("ruct", 60 * 90));
                config.setPlayCacheTime(jsonObject.optLong("plct", 60 * 60));
                config.setDownloadCacheTime(jsonObject.optLong("dlct", 60 * 60));
                config.setVideoCacheCount(jsonObject.optLong("vcct", 5));
				config.currentTime = jsonObject.optLong("current_time");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * Writes the raw second values from the fields, not the millisecond getters, so parse reads
     * back the same numbers.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Each map section has its own try block, so a failure there still lets the scalar
            // keys below be written; an empty or null map omits its key.
            if (capList != null && capList.size() > 0) {
                try {
                    JSONObject caplistObj = new JSONObject();
                    for (Map.Entry<String, Integer> entry : capList.entrySet()) {
                        caplistObj.put(entry.getKey(), entry.getValue().intValue());
                    }
                    json.put("caplist", caplistObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (rewardMap != null && rewardMap.size() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (Map.Entry<String, RewardItem2> entry : rewardMap.entrySet()) {
                        JSONObject object = new JSONObject();
                        String key = entry.getKey();
                        RewardItem2 value = entry.getValue();
                        // A null item still adds an empty object to the array.
                        if (value != null) {
                            object.put("name", value.getName());
                            object.put("amount", value.getAmount());
                            object.put("id", key);
                        }
                        jsonArray.put(object);
                    }
                    json.put("reward", jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            json.put("getpf", pageFetchTime);
            json.put("ruct", reloadTime);
            json.put("plct", playCacheTime);
            json.put("dlct", downloadCacheTime);
            json.put("vcct", videoCacheCount);
			json.put("current_time", currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
