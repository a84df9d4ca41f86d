/*
 * Turns an attribution JSON object for a Facebook channel into an InstallInfoBean, and tests
 * whether an object belongs to that channel. toCampaignGroupInfo reads flat fields only, with no
 * nested JSON, and fills both the bean and a query-style referrer string ending with the
 * URL-encoded raw attribution text. The two methods share no state.
 */
package com.fast.vpn.common.attribution.json;

import android.text.TextUtils;

import com.fast.vpn.common.installl.bean.InstallInfoBean;

import java.net.URLEncoder;

import org.json.JSONObject;

public class FacebookJsonParser {

    /**
     * Catches Throwable, so any failure, including a null adjustAttributionObj, gives an empty
     * InstallInfoBean instead of an exception.
     */
    public static InstallInfoBean toCampaignGroupInfo(String adjustAttribution, JSONObject adjustAttributionObj) {
        try {
            String network = "", clickId = "", platform = "", campaignId = "",
                    campaignName = "", adgroupId = "", campaignGroupId = "",
                    campaignGroupName = "", utm_country = "";

            String cnl = adjustAttributionObj.optString("cnl");
            network = adjustAttributionObj.optString("network");
            if (TextUtils.isEmpty(network)) {
                network = adjustAttributionObj.optString("install_network");
            }
            // Campaign group and campaign names are kept for the referrer string only, and the
            // bean gets just the ids.
            campaignGroupId = adjustAttributionObj.optString("campaign_group_id");
            campaignGroupName = adjustAttributionObj.optString("campaign_group_name");
            if (!TextUtils.isEmpty(adjustAttributionObj.optString("campaign_id"))) {
                campaignId = adjustAttributionObj.optString("campaign_id");
            }
            if (!TextUtils.isEmpty(adjustAttributionObj.optString("campaign_name"))) {
                campaignName = adjustAttributionObj.optString("campaign_name");
            }
            boolean is_first_install = adjustAttributionObj.optBoolean("is_first_install");
            adgroupId = adjustAttributionObj.optString("adgroup_id");
            utm_country = adjustAttributionObj.optString("country");
            // The click id slot is filled from publisher_platform, which becomes utm_content in
            // both the referrer and the bean.
            clickId = adjustAttributionObj.optString("publisher_platform");


            // Compared with the Adwords mapping, every field moves up one level. utm_campaign
            // holds the campaign group id, utm_medium holds the campaign id, and utm_creative_id
            // holds the adgroup id. Only the attribution value is URL-encoded.
            StringBuilder sb = new StringBuilder();
            sb.append("cnl=")
                    .append(cnl);
            sb.append("&utm_source=")
                    .append(network);
            sb.append("&utm_campaign=")
                    .append(campaignGroupId);
            sb.append("&utm_campaignName=")
                    .append(campaignGroupName);
            sb.append("&utm_medium=")
                    .append(campaignId);
            sb.append("&utm_mediumName=")
                    .append(campaignName);
            sb.append("&utm_content=")
                    .append(clickId);
            sb.append("&info_source=").append("kochava");
            sb.append("&is_first_install=").append(is_first_install);
            sb.append("&utm_creative_id=")
                    .append(adgroupId);
            sb.append("&utm_country=")
                    .append(utm_country);
            sb.append("&attribution=")
                    .append(URLEncoder.encode(adjustAttribution, "utf-8"));
            InstallInfoBean bean = new InstallInfoBean();

            bean.setCnl(cnl);
            bean.setUtmSource(network);
            bean.setUtmCampaign(campaignGroupId);
            bean.setUtmMedium(campaignId);
            bean.setUtmContent(clickId);
            bean.setInfoSource("kochava");
            bean.setFirstInstall(is_first_install);
            bean.setReferrerUrl(sb.toString());
            bean.setUtmCreativeId(adgroupId);
            bean.setUtmCountry(utm_country);
            return bean;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new InstallInfoBean();
    }

    /**
     * Case-sensitive substring match of "Facebook" or "Fb" in cnl or network. For example, "Fb
     * Installs" matches, but "fb installs" does not. A null att throws.
     */
    public static boolean isFacebook(JSONObject att) {
        String cnl = att.optString("cnl");
        String network = att.optString("network");
        if (TextUtils.isEmpty(network)) {
            network = att.optString("install_network");
        }
        boolean isFacebook = false;
        if (!isFacebook && cnl.contains("Facebook")) {
            isFacebook = true;
        }
        if (!isFacebook && cnl.contains("Fb")) {
            isFacebook = true;
        }
        if (!isFacebook && network.contains("Facebook")) {
            isFacebook = true;
        }
        if (!isFacebook && network.contains("Fb")) {
            isFacebook = true;
        }
        return isFacebook;
    }
}
