/*
 * Turns a JSON array of ad source entries into AdSource objects, each holding an id, a timeout and
 * optional AppPlacement params; parseList builds them, and the getters read the id and timeout
 * back.
 */
package com.mbridge.msdk.videocommon.reward;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdSource {
    private int id;
    private int timeout;
    private AppPlacement params;

    public AdSource(int id, int timeout, AppPlacement params) {
        this.id = id;
        this.timeout = timeout;
        this.params = params;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. It also returns null if any
     * entry throws, so one bad entry discards the whole list.
     */
    public static List<AdSource> parseList(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        }
        List<AdSource> result = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                // A non-object entry makes optJSONObject return null, and the NullPointerException
                // on the next line is what the catch turns into a null list.
                JSONObject item = array.optJSONObject(i);
                int id = item.optInt("id");
                int timeout = item.optInt("timeout");
                JSONObject paramObj = item.optJSONObject("params");
                // Stays null when the entry has no "params" object. A missing "id" or "timeout"
                // reads as 0.
                AppPlacement params = null;
                if (paramObj != null) {
                    params = AppPlacement.fromJson(paramObj);
                }
                AdSource unitSetting = new AdSource(id, timeout, params);
                result.add(unitSetting);
            }
            // When every entry is an object, the list has one AdSource per entry, in array order.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final int getId() {
        return id;
    }

    public final int getTimeout() {
        return timeout;
    }
}
