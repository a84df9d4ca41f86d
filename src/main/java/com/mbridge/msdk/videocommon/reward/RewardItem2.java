/*
 * Reward model holding a name and an amount. It is built from JSON either one item at a time or as
 * a map keyed by id, and it is looked up by id in the reward map of RewardConfigManager's current
 * config. An empty or unknown id gives a new placeholder named Virtual Item with amount 1.
 */
package com.mbridge.msdk.videocommon.reward;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.mbridge.msdk.videocommon.reward2.RewardConfig;
import com.mbridge.msdk.videocommon.reward2.RewardConfigManager;

import android.text.TextUtils;

public final class RewardItem2 {
    private String  name;
    private int     amount;

    public RewardItem2(String name, int amount) {
        this.name   = name;
        this.amount = amount;
    }

    public static RewardItem2 fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            String name = json.optString("name");
            // optInt gives 0 when amount is missing or not numeric.
            int    amount = json.optInt("amount");
            String id     = json.optString("id");
            return new RewardItem2(name, amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null or empty array, or when an element throws. A later item with the
     * same id replaces an earlier one, and items without an id share the empty-string key.
     */
    public static Map<String, RewardItem2> mapFromJsonArray(JSONArray array) {
        if (array != null && array.length() > 0) {
            try {
                Map<String, RewardItem2> result = new HashMap<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj     = array.optJSONObject(i);
                    String name        = obj.optString("name");
                    int amount       = obj.optInt("amount");
                    String id          = obj.optString("id");
                    RewardItem2 item   = new RewardItem2(name, amount);
                    result.put(id, item);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Falls back to a default item when the id is empty or not configured
    public static RewardItem2 getRewardById(String id) {
        RewardItem2 ret = null;
        try {
            // The config is read on each call, so a config replaced by RewardLoader is used at
            // once.
            RewardConfig cfg = RewardConfigManager.getInstance().getRewardConfig();
            if (TextUtils.isEmpty(id)) {
                ret = createVirtualItem();
            } else {
                if (cfg != null && cfg.getRewardMap() != null) {
                    ret = (RewardItem2) cfg.getRewardMap().get(id);
                }
            }
            // Reached when the config, its map or the entry for the id is absent.
            if (ret == null) {
                ret = createVirtualItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A new instance is made on each call, so changing one with the setters never affects another
     * caller's copy.
     */
    private static RewardItem2 createVirtualItem() {
        return new RewardItem2("Virtual Item", 1);
    }

    public final String getName() {
        return name;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final int getAmount() {
        return amount;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        // For name Coins and amount 5 this gives Reward{name='Coins', amount=5}.
        return "Reward{name='" + name + "', amount=" + amount + "}";
    }
}
