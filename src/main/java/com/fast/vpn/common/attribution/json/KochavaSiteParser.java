/*
 * Turns a site-based attribution JSON object into an InstallInfoBean along with a query-style
 * referrer string. Every value is read flat from the object. The referrer adds a cost field taken
 * from bid_won, and only the trailing raw attribution text is URL-encoded.
 */
package com.fast.vpn.common.attribution.json;

import android.text.TextUtils;

import com.fast.vpn.common.installl.bean.InstallInfoBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class KochavaSiteParser {

    /**
     * No JSON parsing happens here, so creative and campaign are passed on as raw text. The only
     * caught exception is UnsupportedEncodingException, which cannot occur for "utf-8" because
     * UTF-8 support is required of every Java platform. That leaves a null adjustAttributionObj to
     * propagate as a NullPointerException.
     */
    public static InstallInfoBean toSiteInstallInfo(String adjustAttribution, JSONObject adjustAttributionObj) {
        try {
            String network = "", clickId = "", medium = "", cost = "";
            String cnl = adjustAttributionObj.optString("cnl");
            network = adjustAttributionObj.optString("network");
            if (TextUtils.isEmpty(network)) network = adjustAttributionObj.optString("install_network");

            // Priority is site_id, then site, then install_site, which is the reverse of the
            // Adwords parser's site-before-site_id order. If all three are empty, medium stays "".
            if (!TextUtils.isEmpty(adjustAttributionObj.optString("site_id"))) {
                medium = adjustAttributionObj.optString("site_id");
            } else if (!TextUtils.isEmpty(adjustAttributionObj.optString("site"))) {
                medium = adjustAttributionObj.optString("site");
            } else if (!TextUtils.isEmpty(adjustAttributionObj.optString("install_site"))) {
                medium = adjustAttributionObj.optString("install_site");
            }
            boolean is_first_install = adjustAttributionObj.optBoolean("is_first_install");

            String campaignStr = "";
            // campaign wins over install_campaign, and if both are empty the campaign value stays
            // "".
            if (!TextUtils.isEmpty(adjustAttributionObj.optString("campaign"))) {
                campaignStr = adjustAttributionObj.optString("campaign");
            } else if (!TextUtils.isEmpty(adjustAttributionObj.optString("install_campaign"))) {
                campaignStr = adjustAttributionObj.optString("install_campaign");
            }
            String creative = "";
            if (!TextUtils.isEmpty(adjustAttributionObj.optString("creative"))) {
                creative = adjustAttributionObj.optString("creative");
            } else {
                creative = adjustAttributionObj.optString("creative_id");
            }
            // bid_won is stored as the CPI cost and emitted as the cost parameter.
            cost = adjustAttributionObj.optString("bid_won");
            clickId = adjustAttributionObj.optString("click_id");

            StringBuilder sb = new StringBuilder();
            sb.append("cnl=")
                    .append(cnl);
            sb.append("&utm_source=")
                    .append(network);
            sb.append("&utm_campaign=")
                    .append(campaignStr);
            sb.append("&utm_medium=")
                    .append(medium);
            sb.append("&utm_content=")
                    .append(clickId);
            sb.append("&cost=")
                    .append(cost);
            sb.append("&info_source=").append("kochava");
            sb.append("&is_first_install=").append(is_first_install);
            sb.append("&utm_creative_id=")
                    .append(creative);
            sb.append("&attribution=")
                    .append(URLEncoder.encode(adjustAttribution, "utf-8"));

            // Unlike the other parsers, this one sets no creative id or country on the bean;
            // creative appears only in the referrer.
            InstallInfoBean bean = new InstallInfoBean();
            bean.setCnl(cnl);
            bean.setUtmSource(network);
            bean.setUtmCampaign(campaignStr);
            bean.setUtmMedium(medium);
            bean.setUtmContent(clickId);
            bean.setCpiCost(cost);
            bean.setInfoSource("kochava");
            bean.setFirstInstall(is_first_install);
            bean.setReferrerUrl(sb.toString());
            return bean;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new InstallInfoBean();
    }
}
