/*
 * Turns an attribution JSON object into an InstallInfoBean, and tests whether such an object came
 * from a Google Ads channel. toInstallInfo reads flat fields, parses the nested site and creative
 * strings as JSON objects, and writes the results both into bean setters and into a query-style
 * referrer string ending with the URL-encoded raw attribution text. isAdwords is a standalone
 * check on the same cnl and network fields, and the two methods share no state.
 */
package com.fast.vpn.common.attribution.json;

import android.text.TextUtils;

import com.fast.vpn.common.installl.bean.InstallInfoBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdwordsJsonParser {

    /**
     * adjustAttributionObj supplies every field, while adjustAttribution is only URL-encoded into
     * the trailing attribution parameter. The object must be non-null, because a
     * NullPointerException is not among the caught exceptions. A JSON parse failure or an encoding
     * failure discards all partial results and returns an empty bean.
     */
    public static InstallInfoBean toInstallInfo(String adjustAttribution, JSONObject adjustAttributionObj) {
        try {
            String  network    = "", clickId = "", campaignId = "",
                    campaignName = "", adgroupId = "";
            // Starts as the four-character text "null", so when neither creative nor creative_id
            // is present, both the bean and the referrer carry that text rather than an empty
            // value.
            String creativeId = "null";
            String cnl = adjustAttributionObj.optString("cnl");
            // optString returns "" for an absent key, so install_network is used both when network
            // is missing and when it is empty.
            network = adjustAttributionObj.optString("network");
            if (TextUtils.isEmpty(network)) {
                network = adjustAttributionObj.optString("install_network");
            }
            // adgroup_name is appended only when adgroup_id exists. For example, "123" and "brand"
            // give "123_brand", and a name without an id gives "".
            if (!TextUtils.isEmpty(adjustAttributionObj.optString("adgroup_id"))) {
                adgroupId = adjustAttributionObj.optString("adgroup_id");
                if (!TextUtils.isEmpty(adjustAttributionObj.optString("adgroup_name"))) {
                    adgroupId = adgroupId + "_" + adjustAttributionObj.optString("adgroup_name");
                }
            }
            boolean is_first_install = adjustAttributionObj.optBoolean("is_first_install");
            String site = "";
            // site takes priority over site_id, and only the chosen text is parsed below.
            if (!TextUtils.isEmpty(adjustAttributionObj.optString("site"))) {
                site = adjustAttributionObj.optString("site");
            } else {
                site = adjustAttributionObj.optString("site_id");
            }
            // The site value is itself a JSON object holding the campaign details
            if (!TextUtils.isEmpty(site)) {
                // If the site text is not valid JSON, this throws JSONException and the whole
                // method returns the empty bean.
                JSONObject e       = new JSONObject(site);
                campaignName = e.optString("campaign_name");
                campaignId = e.optString("campaignid");
            }
            // The top-level campaignid is a fallback used only when the nested site object gave
            // none.
            if (TextUtils.isEmpty(campaignId)) {
                campaignId = adjustAttributionObj.optString("campaignid");
            }

            String creative;
            if (!TextUtils.isEmpty(adjustAttributionObj.optString("creative"))) {
                creative = adjustAttributionObj.optString("creative");
            } else {
                creative = adjustAttributionObj.optString("creative_id");
            }
            if (!TextUtils.isEmpty(creative)) {
                // Like site, creative text that is not valid JSON aborts the method through
                // JSONException.
                JSONObject creativeJson = new JSONObject(creative);
                creativeId = creativeJson.optString("creative_id");
            }
            String utm_country = adjustAttributionObj.optString("country");
            clickId = adjustAttributionObj.optString("click_id");


            // Only the final attribution parameter is URL-encoded, and the other values are
            // appended exactly as read.
            StringBuilder sb = new StringBuilder();
            sb.append("cnl=")
                    .append(cnl);
            sb.append("&utm_source=")
                    .append(network);
            sb.append("&utm_campaign=")
                    .append(campaignName);
            sb.append("&utm_campaignId=")
                    .append(campaignId);
            sb.append("&utm_medium=")
                    .append(adgroupId);
            sb.append("&utm_content=")
                    .append(clickId);
            sb.append("&info_source=").append("kochava");
            sb.append("&is_first_install=").append(is_first_install);
            sb.append("&utm_creative_id=")
                    .append(creativeId);
            sb.append("&utm_country=")
                    .append(utm_country);
            sb.append("&attribution=")
                    .append(URLEncoder.encode(adjustAttribution, "utf-8"));
            // campaignId reaches only the referrer string, since no bean setter receives it here.
            InstallInfoBean bean = new InstallInfoBean();

            bean.setCnl(cnl);
            bean.setUtmSource(network);
            bean.setUtmCampaign(campaignName);
            bean.setUtmMedium(adgroupId);
            bean.setUtmContent(clickId);
            bean.setInfoSource("kochava");
            bean.setFirstInstall(is_first_install);
            bean.setReferrerUrl(sb.toString());
            bean.setUtmCreativeId(creativeId);
            bean.setUtmCountry(utm_country);
            return bean;
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new InstallInfoBean();
    }

    /**
     * Returns true if cnl or network contains "Adwords" or "Ads UAC", and the match is
     * case-sensitive. Once isAdwords is true the later checks are skipped, so the result equals
     * the OR of the four tests. A null att throws.
     */
    public static boolean isAdwords(JSONObject att) {
        String cnl = att.optString("cnl");
        String network = att.optString("network");
        if (TextUtils.isEmpty(network)) {
            network = att.optString("install_network");
        }
        boolean isAdwords = false;
        if (!isAdwords && cnl.contains("Adwords")) {
            isAdwords = true;
        }
        if (!isAdwords && cnl.contains("Ads UAC")) {
            isAdwords = true;
        }
        if (!isAdwords && network.contains("Adwords")) {
            isAdwords =true;
        }
        if (!isAdwords && network.contains("Ads UAC")) {
            isAdwords =true;
        }
        return isAdwords;
    }
}
