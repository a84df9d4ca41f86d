/*
 * Keeps process-wide, in-memory lists of campaign records (campaign id and request id) per key,
 * with one static map per ad type name. addRecord and addRecordCapped append to the list for a key
 * in the map chosen by the type name. getHistoryJson serializes a key's list as a JSON array. The
 * maps and lists are plain HashMaps and ArrayLists, and none of these methods take a lock.
 */
package com.mbridge.msdk.core.common.cache;

import android.text.TextUtils;

import com.mbridge.msdk.core.common.entity.CampaignRecord;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.StringUtils3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CampaignHistory {
    private static final String TAG = "OooO0o";
    public static Map<String, List<CampaignRecord>> bannerHistory = new HashMap();
    public static Map<String, List<CampaignRecord>> bidHistory = new HashMap();
    public static Map<String, List<CampaignRecord>> h5NativeHistory = new HashMap();
    public static Map<String, List<CampaignRecord>> interactiveHistory = new HashMap();
    public static Map<String, List<CampaignRecord>> interstitialHistory = new HashMap();
    public static Map<String, Long> lastRecordTime = new HashMap();
    public static Map<String, List<CampaignRecord>> nativeHistory = new HashMap();
    public static Map<String, List<CampaignRecord>> rewardHistory = new HashMap();
    public static Map<String, List<CampaignRecord>> splashHistory = new HashMap();

    /**
     * With an empty type name it uses the first map holding the key, searched in the order native,
     * reward, interactive, interstitial, banner, splash, h5_native; bidHistory is not searched.
     * For example, one record gives [{"2":"c1","1":"r1"}].
     */
    public static String getHistoryJson(String str, String str2) {
        Map<String, List<CampaignRecord>> map;
        JSONArray jSONArray = new JSONArray();
        if (TextUtils.isEmpty(str2)) {
            map = null;
            if (nativeHistory.containsKey(str)) {
                map = nativeHistory;
            } else if (rewardHistory.containsKey(str)) {
                map = rewardHistory;
            } else if (interactiveHistory.containsKey(str)) {
                map = interactiveHistory;
            } else if (interstitialHistory.containsKey(str)) {
                map = interstitialHistory;
            } else if (bannerHistory.containsKey(str)) {
                map = bannerHistory;
            } else if (splashHistory.containsKey(str)) {
                map = splashHistory;
            } else if (h5NativeHistory.containsKey(str)) {
                map = h5NativeHistory;
            }
        } else {
            // An unknown type name gives null here, which leads to "[]".
            map = getHistoryMap(str2);
        }
        try {
            // A null map, empty key, missing key, or null or empty list all yield "[]".
            if (!(map == null || !StringUtils3.isNotEmpty(str) || !map.containsKey(str) || map.get(str) == null || map.get(str).size() <= 0)) {
                for (int i = 0; i < map.get(str).size(); i++) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("2", map.get(str).get(i).getCampaignId());
                    jSONObject.put("1", map.get(str).get(i).getRequestId());
                    jSONArray.put(jSONObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONArray.toString();
    }

    /**
     * A null type name makes the string switch throw NullPointerException; "bid" is not a case, so
     * bidHistory is never returned.
     */
    private static Map<String, List<CampaignRecord>> getHistoryMap(String str) {
        switch (str) {
            case "banner":
                return bannerHistory;
            case "native":
                return nativeHistory;
            case "reward":
                return rewardHistory;
            case "splash":
                return splashHistory;
            case "h5_native":
                return h5NativeHistory;
            case "interstitial":
                return interstitialHistory;
            case "interactive":
                return interactiveHistory;
            default:
                return null;
        }
    }

    /**
     * The map lookup runs before the try, so a null type name throws to the caller. Records with
     * an empty campaign id are skipped, duplicates are kept, there is no size limit, and the first
     * record for a key creates its list.
     */
    public static void addRecord(String str, CampaignEx campaignEx, String str2) {
        Map<String, List<CampaignRecord>> historyMap = getHistoryMap(str2);
        if (campaignEx != null && historyMap != null) {
            try {
                if (!TextUtils.isEmpty(campaignEx.getId())) {
                    CampaignRecord record = new CampaignRecord(campaignEx.getId(), campaignEx.getRequestId());
                    if (historyMap.containsKey(str)) {
                        List<CampaignRecord> list = historyMap.get(str);
                        // A key mapped to a null list silently drops the record.
                        if (list != null) {
                            list.add(record);
                        }
                    } else {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(record);
                        historyMap.put(str, arrayList);
                    }
                }
            } catch (Throwable th) {
                DebugLogger.logError(TAG, th.getMessage(), th);
            }
        }
    }

    /**
     * Differs from addRecord only in the cap: with 20 entries, index 0 is removed and the new
     * record appended, so the size stays 20.
     */
    public static void addRecordCapped(String str, CampaignEx campaignEx, String str2) {
        Map<String, List<CampaignRecord>> historyMap = getHistoryMap(str2);
        if (campaignEx != null && historyMap != null) {
            try {
                if (!TextUtils.isEmpty(campaignEx.getId())) {
                    CampaignRecord record = new CampaignRecord(campaignEx.getId(), campaignEx.getRequestId());
                    if (historyMap.containsKey(str)) {
                        List<CampaignRecord> list = historyMap.get(str);
                        // Keep at most 20 entries, dropping the oldest
                        if (list != null && list.size() == 20) {
                            list.remove(0);
                        }
                        if (list != null) {
                            list.add(record);
                        }
                    } else {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(record);
                        historyMap.put(str, arrayList);
                    }
                }
            } catch (Throwable th) {
                DebugLogger.logError(TAG, th.getMessage(), th);
            }
        }
    }
}
