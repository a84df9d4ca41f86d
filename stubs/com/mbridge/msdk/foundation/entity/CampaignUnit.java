// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.entity;

public class CampaignUnit {
    public static Object parseV5CampaignUnit(org.json.JSONObject a0) {
        return null;
    }

    public static Object parseCampaignUnit(org.json.JSONObject a0) {
        return null;
    }

    public boolean getAds() {
        return false;
    }

    public String getMsg() {
        return null;
    }

    public boolean getListFrames() {
        return false;
    }

    public static Object parseV5CampaignUnit(org.json.JSONObject a0, String a1) {
        return null;
    }

    public static Object parseCampaignUnit(org.json.JSONObject a0, String a1) {
        return null;
    }
}
