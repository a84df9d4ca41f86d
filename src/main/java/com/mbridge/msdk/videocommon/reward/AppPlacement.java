/*
 * Immutable pair of app id and placement id read from a JSON object. fromJson returns null for
 * null input, and optString turns missing keys into empty strings.
 */
package com.mbridge.msdk.videocommon.reward;

import org.json.JSONObject;

public final class AppPlacement {
    private String appId;
    private String placementId;

    private AppPlacement(String appId, String placementId) {
        this.appId = appId;
        this.placementId = placementId;
    }

    public static AppPlacement fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            String appId = json.optString("appId");
            String placementId = json.optString("placementId");
            return new AppPlacement(appId, placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
