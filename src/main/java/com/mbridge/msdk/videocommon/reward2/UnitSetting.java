/*
 * Holds the settings of one reward video unit and converts them between JSON and typed fields.
 * fromJson reads a flat settings object. fromUnitSettings reads a string whose "unitSetting" array
 * holds the unit in its first entry, and it also sets the static atzuConfig. Both parsers
 * substitute defaults for missing keys and clamp some values. toJson writes the fields back under
 * the same short keys, except cdRate and currentTime, so a JSON round trip resets those two to 0.
 * Apart from atzuConfig and the database handle, all state is per instance.
 */
package com.mbridge.msdk.videocommon.reward2;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.DatabaseAccess;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reward video unit configuration, parsed from and serialized to JSON.
 */
public final class UnitSetting {

    /**
     * Shared by all instances and fetched lazily on the first call to fromUnitSettings, from the
     * context held by the context manager.
     */
    private static DatabaseAccess database;

    /**
     * Static and shared, so each successful fromUnitSettings call that reaches the "atzu" key
     * overwrites it for every unit. optString gives "" when the key is missing. fromJson never
     * touches it.
     */
    public static String atzuConfig;
    private String unitId;
    private List<com.mbridge.msdk.videocommon.reward.AdSource> adSourceList;
    /**
     * These initializers only apply to instances that no parser has filled. The parsers use their
     * own defaults, which can differ: a missing "vcn", for example, gives 5 rather than 1.
     */
    private int callbackType = 1;
    private int adQueueNumber = 1;
    private int adCacheNumber = 1;
    private int videoCacheNumber = 1;
    private int offset = 5;
    private int downloadNetwork = 1;

    private int tvStart = 3;
    private int tvEnd = 80;
    private int readyRate = 100;

    /**
     * Only fromUnitSettings or setCdRate ever change this from 0. toJson does not write it.
     */
    private int cdRate = 0;

    private int endscreenType = 0;
    private double videoCompletionRate = 1.0;
    private int reloadPlayPercent = -1;
    private int atlDelayTime = 3;
    /**
     * Stays null until a parser assigns it. When "atl_type" is absent, the parsers fill it with
     * the two types 4 and 6.
     */
    private ArrayList<Integer> atlTypes;
    /**
     * The parsers keep this at 1 or 2.
     */
    private int tmOrientationLimit = 1;
    private String placementId;
    private int loadTimeAfterEmpty = 10;
    private int loadTimeOrWc = 60;
    private int orientation = 0;
    private int loadGlobalTimeout = 70;
    private int dailyPlayCap = 0;
    private int videoSkipTime = -1;
    private int videoSkipResult = -1;
    private int videoInteractiveType = -1;
    private int redirectTime = 20;
    private int amountMax = 0;
    private int callbackRule = 1;
    private String virtualCurrency = "";
    private int amount = 1;
    private String icon = "";
    private int currencyId = 1;
    private String virtualItemName = "Virtual Item";

    /**
     * Starts at 0 here, but both parsers default a missing "close_button_delay" to 1.
     */
    private int closeButtonDelay;
    private int playClosebtnTm = -1;
    private int playCtdown = 0;
    private int closeAlert = 0;

    /**
     * Comes only from the parsers' "current_time" and is 0 when that key is absent. toJson does
     * not write it.
     */
    private long currentTime;


    /**
     * Returns null only for a null argument. Otherwise it always returns an instance, even if a
     * step throws part way. Fields parsed before the failure keep their values and later ones keep
     * their initializers. unitId, cdRate and atzuConfig are not read here.
     */
    public static UnitSetting fromJson(JSONObject json) {
        if (json != null) {
            UnitSetting unit = new UnitSetting();
            try {
                unit.adSourceList = com.mbridge.msdk.videocommon.reward.AdSource.parseList(json.optJSONArray("adSourceList"));
                // With no default given, a missing "callbackType" becomes 0, not the field's
                // initial 1.
                unit.callbackType = json.optInt("callbackType");
                int aqn = json.optInt("aqn", 1);
                // A queue size below 1 is replaced by 1: "aqn" of -3 or 0 gives 1, and 4 stays 4.
                unit.adQueueNumber = aqn > 0 ? aqn : 1;

                int acn = json.optInt("acn", 1);
                // Unlike aqn, 0 is kept here and only negative values become 1: -2 gives 1, and 0
                // stays 0.
                unit.adCacheNumber = acn >= 0 ? acn : 1;

                unit.videoCacheNumber = json.optInt("vcn", 5);
                unit.offset = json.optInt("offset", 5);
                // A missing "dlnet" defaults to 2 here, whereas fromUnitSettings defaults it to 1.
                unit.downloadNetwork = json.optInt("dlnet", 2);
                unit.endscreenType = json.optInt("endscreen_type", 1);
                unit.tvStart = json.optInt("tv_start", 3);
                unit.tvEnd = json.optInt("tv_end", 80);
                unit.readyRate = json.optInt("ready_rate", 100);
                unit.currentTime = json.optLong("current_time");
                unit.orientation = json.optInt("orientation", 0);
                unit.dailyPlayCap = json.optInt("daily_play_cap", 0);
                unit.videoSkipTime = json.optInt("video_skip_time", -1);
                unit.videoSkipResult = json.optInt("video_skip_result", 1);
                unit.videoInteractiveType = json.optInt("video_interactive_type", -1);
                unit.closeButtonDelay = json.optInt("close_button_delay", 1);
                unit.playClosebtnTm = json.optInt("playclosebtn_tm", -1);
                unit.playCtdown = json.optInt("play_ctdown", 0);
                unit.closeAlert = json.optInt("close_alert", 0);
                unit.redirectTime = json.optInt("rdrct", 20);
                unit.reloadPlayPercent = json.optInt("rfpv", -1);
                unit.videoCompletionRate = json.optDouble("vdcmp", 1.0);
                unit.loadGlobalTimeout = json.optInt("load_global_timeout", 70);

                // An element that cannot be read as an int makes getInt throw. The inner catch
                // then leaves atlTypes unset, and parsing goes on with "atl_dyt".
                JSONArray array = json.optJSONArray("atl_type");
                ArrayList<Integer> list = new ArrayList<Integer>();
                try {
                    // Without a configured list, fall back to types 4 and 6
                    if (array != null) {
                        // An empty array gives an empty list, for which containsAtlType always
                        // answers false.
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getInt(i));
                        }
                    } else {
                        list.add(4);
                        list.add(6);
                    }
                    unit.atlTypes = list;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The value is taken as given, so 0 or negative delays survive here.
                // fromUnitSettings replaces those with 3.
                unit.atlDelayTime = json.optInt("atl_dyt", 3);

                int tmorl = json.optInt("tmorl", 1);

                // Values outside 1..2 fall back to 1: 3 gives 1, 0 gives 1, and 2 stays 2.
                unit.tmOrientationLimit = tmorl > 2 || tmorl <= 0 ? 1 : tmorl;
                // optString yields "" rather than null when "placementid" is missing.
                unit.placementId = json.optString("placementid");
                unit.loadTimeAfterEmpty = json.optInt("ltafemty", 10);
                unit.loadTimeOrWc = json.optInt("ltorwc", 60);

                unit.amountMax = json.optInt("amount_max", 0);

                unit.callbackRule = json.optInt("callback_rule", 1);
                unit.virtualCurrency = json.optString("virtual_currency", "");
                // Goes through setAmount, so 0 or negative amounts become 1.
                unit.setAmount(json.optInt("amount", 1));
                unit.icon = json.optString("icon", "");
                unit.currencyId = json.optInt("currency_id", 1);
                // Must stay after virtual_currency is parsed, because an empty name falls back to
                // virtualCurrency.
                unit.setVirtualItemName(json.optString("name", "Virtual Item"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return unit;
        }
        return null;
    }

    /**
     * Fetches the database handle before looking at the input, even when s is empty. Returns null
     * for empty or malformed text, a missing "unitSetting" array, a non-object first entry, or an
     * empty unitId. Entries after the first are ignored. If a step throws after the instance
     * exists, the partly filled instance is returned.
     */
    public static UnitSetting fromUnitSettings(String s) {
        if (database == null) {
            database = DatabaseAccess.getInstance(com.mbridge.msdk.core.context.ContextManager.getInstance().getContext());
        }

        UnitSetting us = null;
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject json = new JSONObject(s);
                JSONArray units = json.optJSONArray("unitSetting");

                if (units != null) {
                    // Only index 0 is read. optJSONObject gives null for an empty array or a
                    // non-object entry, which ends parsing with null.
                    JSONObject jsonObject = units.optJSONObject(0);
                    if (jsonObject != null) {
                        String unitId = jsonObject.optString("unitId");
                        // No instance is created without a unitId, so a non-null result always
                        // carries a non-empty unitId.
                        if (!TextUtils.isEmpty(unitId)) {
                            us = new UnitSetting();
                            List<com.mbridge.msdk.videocommon.reward.AdSource> adSourceList = com.mbridge.msdk.videocommon.reward.AdSource.parseList(jsonObject.optJSONArray("adSourceList"));
                            us.setUnitId(unitId);
                            us.setAdSourceList(adSourceList);
                            us.setCallbackType(jsonObject.optInt("callbackType"));
                            int aqn = jsonObject.optInt("aqn", 1);
                            us.setAdQueueNumber(aqn > 0 ? aqn : 1);

                            int acn = jsonObject.optInt("acn", 1);
                            us.setAdCacheNumber(acn >= 0 ? acn : 1);
                            us.setVideoCacheNumber(jsonObject.optInt("vcn", 5));
                            us.setOffset(jsonObject.optInt("offset", 5));
                            // The default here is 1, while fromJson uses 2 for the same key.
                            us.setDownloadNetwork(jsonObject.optInt("dlnet", 1));
                            us.setEndscreenType(jsonObject.optInt("endscreen_type", 1));
                            us.setTvStart(jsonObject.optInt("tv_start", 3));
                            us.setTvEnd(jsonObject.optInt("tv_end", 80));
                            us.setReadyRate(jsonObject.optInt("ready_rate", 100));
                            us.setCdRate(jsonObject.optInt("cd_rate", 0));
                            // current_time is read from the root object, not the unit entry
                            us.currentTime = json.optLong("current_time");
                            us.setOrientation(jsonObject.optInt("orientation", 0));
                            us.setDailyPlayCap(jsonObject.optInt("daily_play_cap", 0));
                            us.setVideoSkipTime(jsonObject.optInt("video_skip_time", -1));
                            us.setVideoSkipResult(jsonObject.optInt("video_skip_result", 1));
                            us.setVideoInteractiveType(jsonObject.optInt("video_interactive_type", -1));
                            us.setCloseButtonDelay(jsonObject.optInt("close_button_delay", 1));
                            us.playClosebtnTm = jsonObject.optInt("playclosebtn_tm", -1);
                            us.playCtdown = jsonObject.optInt("play_ctdown", 0);
                            us.closeAlert = jsonObject.optInt("close_alert", 0);
                            us.redirectTime = jsonObject.optInt("rdrct", 20);
                            us.loadGlobalTimeout = jsonObject.optInt("load_global_timeout", 70);
                            us.reloadPlayPercent = jsonObject.optInt("rfpv", -1);
                            us.videoCompletionRate = jsonObject.optDouble("vdcmp", 1.0);
                            // This is the only place in the class that writes the static
                            // atzuConfig. Because it is static, the last unit parsed wins.
                            atzuConfig = jsonObject.optString("atzu");

                            JSONArray typeInts = jsonObject.optJSONArray("atl_type");
                            ArrayList<Integer> list = new ArrayList<Integer>();
                            // As in fromJson, a non-integer element aborts filling the list.
                            // atlTypes then stays null and the remaining keys are still read.
                            try {
                                if (typeInts != null) {
                                    for (int i = 0; i < typeInts.length(); i++) {
                                        list.add(typeInts.getInt(i));
                                    }
                                } else {
                                    list.add(4);
                                    list.add(6);
                                }

                                us.setAtlTypes(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int atlDelay = jsonObject.optInt("atl_dyt", 0);
                            // Missing, zero or negative delays become 3, and positive ones are
                            // kept: -1 gives 3, and 5 stays 5.
                            us.setAtlDelayTime(atlDelay > 0 ? atlDelay : 3);
                            int tmorl = jsonObject.optInt("tmorl", 1);
                            // The same 1..2 clamp as fromJson: 3 becomes 1.
                            us.setTmOrientationLimit(tmorl > 2 || tmorl <= 0 ? 1 : tmorl);
                            us.setPlacementId(jsonObject.optString("placementid"));
                            us.loadTimeAfterEmpty = jsonObject.optInt("ltafemty", 10);
                            us.loadTimeOrWc = jsonObject.optInt("ltorwc", 60);

                            us.amountMax = jsonObject.optInt("amount_max", 0);

                            us.callbackRule = jsonObject.optInt("callback_rule", 1);
                            us.virtualCurrency = jsonObject.optString("virtual_currency", "");
                            // Amount and name are set through the helpers, so the same clamping
                            // and fallback apply as in fromJson.
                            us.setAmount(jsonObject.optInt("amount", 1));
                            us.icon = jsonObject.optString("icon", "");
                            us.currencyId = jsonObject.optInt("currency_id", 1);
                            us.setVirtualItemName(jsonObject.optString("name", "Virtual Item"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return us;
    }

    /**
     * An empty or null name falls back to the current virtualCurrency. If that is also empty, the
     * name becomes "".
     */
    private void setVirtualItemName(String name) {
        if (TextUtils.isEmpty(name)) {
            this.virtualItemName = virtualCurrency;
        } else {
            this.virtualItemName = name;
        }
    }

    /**
     * Keeps the amount at least 1: 0 gives 1, -5 gives 1, and 3 stays 3.
     */
    private void setAmount(int amount) {
        if (amount <= 0) {
            this.amount = 1;
        } else {
            this.amount = amount;
        }
    }

    public final void setAdSourceList(List<com.mbridge.msdk.videocommon.reward.AdSource> list) {
        // Stores the caller's list itself, so later changes to that list show through
        // getAdSourceList, getAdSourceTimeouts and toJson.
        this.adSourceList = list;
    }

    /**
     * Collects the timeout of every ad source, in list order.
     *
     * @return the timeouts, or null when there are no ad sources
     */
    public final Queue<Integer> getAdSourceTimeouts() {
        // Returns null rather than an empty queue when the list is null or empty. If reading a
        // source throws mid-loop, the timeouts collected so far are returned.
        Queue<Integer> timeouts = null;
        try {
            if (adSourceList != null && adSourceList.size() > 0) {
                timeouts = new LinkedList<Integer>();
                for (int i = 0; i < adSourceList.size(); i++) {
                    timeouts.add(adSourceList.get(i).getTimeout());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeouts;
    }

    /**
     * Serializes this setting into a JSON object.
     *
     * @return the JSON form of this setting
     */
    public final JSONObject toJson() {
        // Any exception stops the writing, and the object is returned with only the keys put so
        // far. org.json's put with a null value removes the key, so a null unitId or placementId
        // simply leaves that key out.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("unitId", unitId);
            jsonObject.put("callbackType", callbackType);
            // Ad sources are written only when present, and each carries just its id and timeout.
            if (adSourceList != null && adSourceList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (com.mbridge.msdk.videocommon.reward.AdSource adSource : adSourceList) {
                    JSONObject ins = new JSONObject();
                    ins.put("id", adSource.getId());
                    ins.put("timeout", adSource.getTimeout());
                    jsonArray.put(ins);
                }
                jsonObject.put("adSourceList", jsonArray);
            }
            jsonObject.put("aqn", adQueueNumber);
            jsonObject.put("acn", adCacheNumber);
            jsonObject.put("vcn", videoCacheNumber);
            jsonObject.put("offset", offset);
            jsonObject.put("dlnet", downloadNetwork);
            jsonObject.put("tv_start", tvStart);
            jsonObject.put("tv_end", tvEnd);
            jsonObject.put("ready_rate", readyRate);
            jsonObject.put("endscreen_type", endscreenType);
            jsonObject.put("daily_play_cap", dailyPlayCap);
            jsonObject.put("video_skip_time", videoSkipTime);
            jsonObject.put("video_skip_result", videoSkipResult);
            jsonObject.put("video_interactive_type", videoInteractiveType);
            jsonObject.put("orientation", orientation);

            jsonObject.put("close_button_delay", closeButtonDelay);
            jsonObject.put("playclosebtn_tm", playClosebtnTm);
            jsonObject.put("play_ctdown", playCtdown);
            jsonObject.put("close_alert", closeAlert);

            jsonObject.put("rdrct", redirectTime);
            jsonObject.put("load_global_timeout", loadGlobalTimeout);
            jsonObject.put("rfpv", reloadPlayPercent);
            jsonObject.put("vdcmp", videoCompletionRate);

            JSONArray jsonArray = new JSONArray();
            // A null atlTypes omits "atl_type" entirely. An empty list writes an empty array,
            // which a parser reads back as an empty list rather than the 4 and 6 fallback.
            if (atlTypes != null) {
                if (atlTypes.size() > 0) {
                    for (Integer i : atlTypes) {
                        jsonArray.put(i);
                    }
                }
                jsonObject.put("atl_type", jsonArray);
            }

            jsonObject.put("atl_dyt", atlDelayTime);
            jsonObject.put("tmorl", tmOrientationLimit);
            jsonObject.put("placementid", placementId);
            jsonObject.put("ltafemty", loadTimeAfterEmpty);
            jsonObject.put("ltorwc", loadTimeOrWc);

            // virtual reward parameters
            jsonObject.put("amount_max", amountMax);

            jsonObject.put("callback_rule", callbackRule);
            jsonObject.put("virtual_currency", virtualCurrency);
            jsonObject.put("amount", amount);
            jsonObject.put("icon", icon);
            jsonObject.put("currency_id", currencyId);
            jsonObject.put("name", virtualItemName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public final int getLoadGlobalTimeout() {
        return loadGlobalTimeout;
    }

    public final int getLoadTimeAfterEmpty() {
        return loadTimeAfterEmpty;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Stores the given list reference without copying.
     */
    public final void setAtlTypes(ArrayList<Integer> list) {
        this.atlTypes = list;
    }

    public final int getLoadTimeOrWc() {
        return loadTimeOrWc;
    }

    public final void setDailyPlayCap(int dailyPlayCap) {
        this.dailyPlayCap = dailyPlayCap;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final int getOrientation() {
        return orientation;
    }

    public final void setVideoSkipTime(int videoSkipTime) {
        this.videoSkipTime = videoSkipTime;
    }

    public final int getDailyPlayCap() {
        return dailyPlayCap;
    }

    public final void setVideoSkipResult(int videoSkipResult) {
        this.videoSkipResult = videoSkipResult;
    }

    public final int getVideoSkipTime() {
        return videoSkipTime;
    }

    public final void setEndscreenType(int endscreenType) {
        this.endscreenType = endscreenType;
    }

    public final int getVideoSkipResult() {
        return videoSkipResult;
    }

    public final void setVideoInteractiveType(int videoInteractiveType) {
        this.videoInteractiveType = videoInteractiveType;
    }

    public final void setCloseButtonDelay(int closeButtonDelay) {
        this.closeButtonDelay = closeButtonDelay;
    }

    public final int getVideoInteractiveType() {
        return videoInteractiveType;
    }

    public final void setTvStart(int tvStart) {
        this.tvStart = tvStart;
    }

    public final int getPlayClosebtnTm() {
        return playClosebtnTm;
    }

    public final int getCloseAlert() {
        return closeAlert;
    }

    public final int getAmount() {
        return amount;
    }

    public final void setTvEnd(int tvEnd) {
        this.tvEnd = tvEnd;
    }

    public final void setReadyRate(int readyRate) {
        this.readyRate = readyRate;
    }

    public final String getVirtualItemName() {
        return virtualItemName;
    }

    public final void setDownloadNetwork(int downloadNetwork) {
        this.downloadNetwork = downloadNetwork;
    }

    public final int getCloseButtonDelay() {
        return closeButtonDelay;
    }

    public final void setCdRate(int cdRate) {
        this.cdRate = cdRate;
    }

    public final int getRedirectTime() {
        return redirectTime;
    }

    public final void setAdQueueNumber(int adQueueNumber) {
        this.adQueueNumber = adQueueNumber;
    }

    public final void setAdCacheNumber(int adCacheNumber) {
        this.adCacheNumber = adCacheNumber;
    }

    public final int getEndscreenType() {
        return endscreenType;
    }

    public final int getReadyRate() {
        return readyRate;
    }

    public final void setVideoCacheNumber(int videoCacheNumber) {
        this.videoCacheNumber = videoCacheNumber;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Stays 0 unless fromUnitSettings or setCdRate assigned it.
     */
    public final int getCdRate() {
        return cdRate;
    }

    public final void setTmOrientationLimit(int tmOrientationLimit) {
        this.tmOrientationLimit = tmOrientationLimit;
    }

    public final void setCallbackType(int callbackType) {
        this.callbackType = callbackType;
    }

    public final int getAdQueueNumber() {
        return adQueueNumber;
    }

    public final int getAdCacheNumber() {
        return adCacheNumber;
    }

    public final int getOffset() {
        return offset;
    }

    public final int getDownloadNetwork() {
        return downloadNetwork;
    }

    public final void setAtlDelayTime(int atlDelayTime) {
        this.atlDelayTime = atlDelayTime;
    }

    /**
     * 0 when the parsed JSON had no "current_time", and always 0 for an instance rebuilt from
     * toJson output.
     */
    public final long getCurrentTime() {
        return currentTime;
    }

    public final void setLoadGlobalTimeout(int loadGlobalTimeout) {
        this.loadGlobalTimeout = loadGlobalTimeout;
    }

    public final List<com.mbridge.msdk.videocommon.reward.AdSource> getAdSourceList() {
        // Returns the stored list itself, which may be null, so callers can change this setting's
        // ad sources through it.
        return adSourceList;
    }

    public final double getVideoCompletionRate() {
        return videoCompletionRate;
    }

    public final int getTmOrientationLimit() {
        return tmOrientationLimit;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final int getAtlDelayTime() {
        return atlDelayTime;
    }

    /**
     * Answers false for a null or empty list. The int is boxed to an Integer, so contains matches
     * by value: with the fallback list of 4 and 6, containsAtlType(6) is true and
     * containsAtlType(5) is false.
     */
    public final boolean containsAtlType(int type) {
        if (atlTypes != null && atlTypes.size() > 0) {
            return atlTypes.contains(type);
        }
        return false;
    }
}
