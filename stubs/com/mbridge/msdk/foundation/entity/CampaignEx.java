// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.entity;

public class CampaignEx {
    public String getId() {
        return null;
    }

    public Object getRequestId() {
        return null;
    }

    public static org.json.JSONArray parseCamplistToJson(java.util.List a0) {
        return null;
    }

    public Object getRewardTemplateMode() {
        return null;
    }

    public String getMof_template_url() {
        return null;
    }

    public boolean getDeepLinkURL() {
        return false;
    }

    public Object getRetarget_offer() {
        return null;
    }

    public boolean isMraid() {
        return false;
    }

    public boolean getMraid() {
        return false;
    }

    public Object getKeyIaRst() {
        return null;
    }

    public String getRequestIdNotice() {
        return null;
    }

    public int getVideoLength() {
        return 0;
    }

    public String getNoticeUrl() {
        return null;
    }

    public String getClickURL() {
        return null;
    }

    public Object getVideoSize() {
        return null;
    }

    public boolean getReadyState() {
        return false;
    }

    public boolean getLoadTimeoutState() {
        return false;
    }

    public Object getPlct() {
        return null;
    }

    public Object getTimestamp() {
        return null;
    }

    public boolean isBidCampaign() {
        return false;
    }

    public String getCampaignUnitId() {
        return null;
    }

    public Object getPlctb() {
        return null;
    }

    public boolean getReady_rate() {
        return false;
    }

    public String getVideoUrlEncode() {
        return null;
    }

    public Object getBidToken() {
        return null;
    }

    public boolean getPlayable_ads_without_video() {
        return false;
    }

    public boolean getAdType() {
        return false;
    }

    public String getendcard_url() {
        return null;
    }

    public java.util.Map<Integer,String> getAdvImpList() {
        return null;
    }

    public static org.json.JSONObject campaignToJsonObject(com.mbridge.msdk.foundation.entity.CampaignEx a0) {
        return null;
    }

    public static com.mbridge.msdk.foundation.entity.CampaignEx parseCampaignWithBackData(org.json.JSONObject a0) {
        return null;
    }

    public void setClickURL(String a0) {
        
    }

    public void setNoticeUrl(String a0) {
        
    }

    public void setCampaignUnitId(String a0) {
        
    }

    public boolean isSpareOffer(long a0, long a1) {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public static org.json.JSONObject campaignToJsonObject(com.mbridge.msdk.foundation.entity.CampaignEx a0, boolean a1, boolean a2) {
        return null;
    }

    public boolean getcUA() {
        return false;
    }

    public boolean getImpUA() {
        return false;
    }
}
