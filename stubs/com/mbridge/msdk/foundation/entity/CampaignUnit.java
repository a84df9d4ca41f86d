// Stands in for the SDK's campaign-unit answer bean: the "ads" campaigns, the frames and the message of one load answer.
package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.out.Frame;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CampaignUnit {
    private final List<CampaignEx> ads = new ArrayList<>();
    private final List<Frame> listFrames = new ArrayList<>();
    private String msg = "";

    public static CampaignUnit parseCampaignUnit(JSONObject data) {
        return parseCampaignUnit(data, null);
    }

    public static CampaignUnit parseCampaignUnit(JSONObject data, String unitId) {
        if (data == null) return null;
        CampaignUnit unit = new CampaignUnit();
        unit.msg = data.optString("msg");
        JSONArray ads = data.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            CampaignEx c = CampaignEx.parseCampaignWithBackData(ads.optJSONObject(i));
            if (c == null) continue;
            if (unitId != null) c.setCampaignUnitId(unitId);
            unit.ads.add(c);
        }
        JSONArray frames = data.optJSONArray("frames");
        for (int i = 0; frames != null && i < frames.length(); i++) unit.listFrames.add(new Frame());
        return unit;
    }

    public static CampaignUnit parseV5CampaignUnit(JSONObject data) {
        return parseCampaignUnit(data, null);
    }

    public static CampaignUnit parseV5CampaignUnit(JSONObject data, String unitId) {
        return parseCampaignUnit(data, unitId);
    }

    public List<CampaignEx> getAds() {
        return ads;
    }

    public List<Frame> getListFrames() {
        return listFrames;
    }

    public String getMsg() {
        return msg;
    }
}
