// Stands in for the SDK's campaign (one ad offer) bean: the fields its callers here read, parsed from and written to
// the campaign JSON under the same keys. Serializable, as InterstitialController passes it in an Intent.
package com.mbridge.msdk.foundation.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignEx implements Serializable {
    private String id = "", requestId = "", campaignUnitId = "", clickURL = "", noticeUrl = "", deepLinkURL = "",
            mraid = "", videoUrlEncode = "", endcardUrl = "", mofTemplateUrl = "", requestIdNotice = "", bidToken = "";
    private int adType, readyState, readyRate, loadTimeoutState, videoLength, retargetOffer, playableAdsWithoutVideo,
            impUA, cUA, keyIaRst;
    private long videoSize, timestamp, plct, plctb;
    private RewardTemplateMode rewardTemplateMode;
    private int videoEndType;

    public static class RewardTemplateMode implements Serializable {
        private String templateUrl, templateType;

        public String getTemplateUrl() {
            return templateUrl;
        }

        public String getTemplateType() {
            return templateType;
        }

        public String d() {
            return templateType;
        }
    }

    public static CampaignEx parseCampaignWithBackData(JSONObject json) {
        if (json == null) return null;
        CampaignEx c = new CampaignEx();
        c.id = json.optString("id");
        c.requestId = json.optString("request_id");
        c.campaignUnitId = json.optString("unit_id");
        c.clickURL = json.optString("click_url");
        c.noticeUrl = json.optString("notice_url");
        c.deepLinkURL = json.optString("deep_link");
        c.mraid = json.optString("mraid");
        c.videoUrlEncode = json.optString("video_url");
        c.endcardUrl = json.optString("endcard_url");
        c.mofTemplateUrl = json.optString("mof_template_url");
        c.requestIdNotice = json.optString("request_id_notice");
        c.bidToken = json.optString("bid_token");
        c.adType = json.optInt("ad_type");
        c.readyState = json.optInt("ready_state");
        c.readyRate = json.optInt("ready_rate");
        c.loadTimeoutState = json.optInt("load_timeout_state");
        c.videoLength = json.optInt("video_length");
        c.retargetOffer = json.optInt("retarget_offer");
        c.playableAdsWithoutVideo = json.optInt("playable_ads_without_video");
        c.impUA = json.optInt("imp_ua");
        c.cUA = json.optInt("c_ua");
        c.keyIaRst = json.optInt("ia_rst");
        c.videoSize = json.optLong("video_size");
        c.timestamp = json.optLong("timestamp", System.currentTimeMillis());
        c.plct = json.optLong("plct");
        c.plctb = json.optLong("plctb");
        c.videoEndType = json.optInt("video_end_type");
        JSONObject mode = json.optJSONObject("rv_template");
        if (mode != null) {
            c.rewardTemplateMode = new RewardTemplateMode();
            c.rewardTemplateMode.templateUrl = mode.optString("url");
            c.rewardTemplateMode.templateType = mode.optString("type");
        }
        return c;
    }

    public static JSONObject campaignToJsonObject(CampaignEx c) {
        return campaignToJsonObject(c, false, false);
    }

    public static JSONObject campaignToJsonObject(CampaignEx c, boolean withUnit, boolean withNotice) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", c.id).put("request_id", c.requestId).put("click_url", c.clickURL).put("deep_link", c.deepLinkURL)
                    .put("mraid", c.mraid).put("video_url", c.videoUrlEncode).put("endcard_url", c.endcardUrl)
                    .put("mof_template_url", c.mofTemplateUrl).put("bid_token", c.bidToken).put("ad_type", c.adType)
                    .put("ready_state", c.readyState).put("ready_rate", c.readyRate).put("video_length", c.videoLength)
                    .put("video_size", c.videoSize).put("timestamp", c.timestamp).put("plct", c.plct).put("plctb", c.plctb);
            if (withUnit) json.put("unit_id", c.campaignUnitId);
            if (withNotice) json.put("notice_url", c.noticeUrl).put("request_id_notice", c.requestIdNotice);
            json.put("video_end_type", c.videoEndType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONArray parseCamplistToJson(List<CampaignEx> list) {
        JSONArray array = new JSONArray();
        if (list != null) for (CampaignEx c : list) array.put(campaignToJsonObject(c));
        return array;
    }

    public String getId() { return id; }
    public String getRequestId() { return requestId; }
    public String getRequestIdNotice() { return requestIdNotice; }
    public String getCampaignUnitId() { return campaignUnitId; }
    public void setCampaignUnitId(String unitId) { this.campaignUnitId = unitId; }
    public String getClickURL() { return clickURL; }
    public void setClickURL(String url) { this.clickURL = url; }
    public String getNoticeUrl() { return noticeUrl; }
    public void setNoticeUrl(String url) { this.noticeUrl = url; }
    public String getDeepLinkURL() { return deepLinkURL; }
    public String getMraid() { return mraid; }
    public boolean isMraid() { return mraid != null && mraid.length() > 0; }
    public String getVideoUrlEncode() { return videoUrlEncode; }
    public String getendcard_url() { return endcardUrl; }
    public String getMof_template_url() { return mofTemplateUrl; }
    public String getBidToken() { return bidToken; }
    public boolean isBidCampaign() { return bidToken != null && bidToken.length() > 0; }
    public int getAdType() { return adType; }
    public int getReadyState() { return readyState; }
    public int getReady_rate() { return readyRate; }
    public int getLoadTimeoutState() { return loadTimeoutState; }
    public int getVideoLength() { return videoLength; }
    public int getRetarget_offer() { return retargetOffer; }
    public int getPlayable_ads_without_video() { return playableAdsWithoutVideo; }
    public int getImpUA() { return impUA; }
    public int getcUA() { return cUA; }
    public int getKeyIaRst() { return keyIaRst; }
    public long getVideoSize() { return videoSize; }
    public long getTimestamp() { return timestamp; }
    public long getPlct() { return plct; }
    public long getPlctb() { return plctb; }
    public RewardTemplateMode getRewardTemplateMode() { return rewardTemplateMode; }
    public int getVideo_end_type() { return videoEndType; }
    public Map<Integer, String> getAdvImpList() { return new HashMap<>(); }

    /** Ready once its resources are in (ready_state not 0). */
    public boolean isReady() {
        return readyState != 0;
    }

    /** Past its cache time (plct seconds, else the given one) but within the spare time after it. */
    public boolean isSpareOffer(long defaultTtl, long spareTtl) {
        long ttl = plct > 0 ? plct * 1000 : defaultTtl;
        long age = System.currentTimeMillis() - timestamp;
        return age > ttl && age <= ttl + spareTtl;
    }
}
