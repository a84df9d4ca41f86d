/*
 * Builds an InstallInfoBean from an Adjust SDK attribution, keeping only the parenthesised part of
 * the campaign, adgroup and creative values. The class also offers a broad, case-insensitive test
 * of whether the network name points to a Facebook family channel. The two methods share no state.
 */
package com.fast.vpn.common.attribution.json.adjust;

import com.adjust.sdk.AdjustAttribution;
import com.fast.vpn.common.installl.bean.InstallInfoBean;

public class AdjustFacebookParser {

    /**
     * All three of campaign, adgroup and creative must contain "(" before a later ")". Otherwise
     * substring gets an end index of -1, or an end before the start, and throws
     * StringIndexOutOfBoundsException. Because that exception is caught as a Throwable, a missing
     * or unbracketed value, or a null attribution, yields an empty bean.
     */
    public static InstallInfoBean toAdjustAdgroupInfo(AdjustAttribution attribution) {
        try {
            String network = attribution.network == null ? "" : attribution.network;
            String campaignName;
            String campaignId = attribution.campaign == null ? "" : attribution.campaign;

            // Each value keeps only the text inside its last pair of parentheses
            campaignName = campaignId
                    .substring(campaignId.lastIndexOf("(") + 1, campaignId.lastIndexOf(")"));
            // For example, "Retarget (778899)" gives "778899", and a value with no ")" aborts the
            // whole method.
            String adgroupId = attribution.adgroup == null ? "" : attribution.adgroup;
            String adgroupName = adgroupId
                    .substring(adgroupId.lastIndexOf("(") + 1, adgroupId.lastIndexOf(")"));

            String creative = attribution.creative == null ? "" : attribution.creative;
            // The bracketed creative text fills utm_creative_id and utm_content.
            String creativeName = creative
                    .substring(creative.lastIndexOf("(") + 1, creative.lastIndexOf(")"));

            String gaid = attribution.adid == null ? "" : attribution.adid;

            String attributionStr = "network=" + attribution.network +
                    ";;adgroup=" + attribution.adgroup +
                    ";;adid=" + attribution.adid +
                    ";;campaign=" + attribution.campaign +
                    ";;clickLabel=" + attribution.clickLabel +
                    ";;creative=" + attribution.creative +
                    ";;trackerName=" + attribution.trackerName +
                    ";;trackerToken" + attribution.trackerToken;
            StringBuilder sb = new StringBuilder();
            sb.append("cnl=")
                    .append(network)
                    .append("&utm_source=")
                    .append(network)
                    .append("&utm_campaign=")
                    .append(campaignName)
                    .append("&utm_medium=")
                    .append(adgroupName)
                    .append("&utm_creative_id=")
                    .append(creativeName)
                    .append("&gaid=")
                    .append(gaid)
                    .append("&info_source=adjust")
                    .append("&utm_content=")
                    .append(creativeName)
                    .append("&attribution=")
                    .append(attributionStr);

            InstallInfoBean bean = new InstallInfoBean();
            bean.setCnl(network);
            bean.setUtmSource(network);
            bean.setUtmCampaign(campaignName);
            bean.setUtmMedium(adgroupName);
            bean.setUtmContent(creativeName);
            bean.setInfoSource("adjust");
            bean.setReferrerUrl(sb.toString());
            bean.setUtmCreativeId(creativeName);
            return bean;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new InstallInfoBean();
    }


    /**
     * Lower-cases the network and matches any of six substrings, so "Instagram Installs" returns
     * true. Short keys such as "fb" and "face" also match any name that merely contains those
     * letters. A null attribution or network gives false.
     */
    public static boolean isFacebook(AdjustAttribution attribution) {
        if (null == attribution) return false;
        String targetStr = attribution.network;
        targetStr = targetStr == null ? "" : targetStr;
        targetStr = targetStr.toLowerCase();
        return targetStr.contains("facebook") || targetStr.contains("fb")
                || targetStr.contains("face") || targetStr.contains("instagram")
                || targetStr.contains("audience") || targetStr.contains("messenger");
    }
}
