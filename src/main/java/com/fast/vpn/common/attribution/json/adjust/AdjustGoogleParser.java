/*
 * Builds an InstallInfoBean from an Adjust SDK attribution, keeping only the parenthesised part of
 * the campaign value and copying every other field unchanged. The class also offers a
 * case-insensitive test of whether the network name points to a Google channel.
 */
package com.fast.vpn.common.attribution.json.adjust;

import com.adjust.sdk.AdjustAttribution;
import com.fast.vpn.common.installl.bean.InstallInfoBean;

public class AdjustGoogleParser {

    /**
     * The campaign must contain "(" before a later ")". Otherwise the substring throws, the
     * Throwable handler catches it, and an empty bean is returned; an empty or null campaign fails
     * the same way. For example, "Brand (987)" becomes "987".
     */
    public static InstallInfoBean toAdjustInfo(AdjustAttribution attribution) {
        try {
            String network = attribution.network == null ? "" : attribution.network;
            String campaignStr = attribution.campaign == null ? "" : attribution.campaign;
            // Keep only the text inside the last pair of parentheses
            campaignStr = campaignStr
                    .substring(campaignStr.lastIndexOf("(") + 1, campaignStr.lastIndexOf(")"));
            String adgroup = attribution.adgroup == null ? "" : attribution.adgroup;
            String creative = attribution.creative == null ? "" : attribution.creative;
            String gaid = attribution.adid == null ? "" : attribution.adid;
            String attributionStr = "network=" + attribution.network +
                    ";;adgroup=" + attribution.adgroup +
                    ";;adid=" + attribution.adid +
                    ";;campaign=" + attribution.campaign +
                    ";;clickLabel=" + attribution.clickLabel +
                    ";;creative=" + attribution.creative +
                    ";;trackerName=" + attribution.trackerName +
                    ";;trackerToken" + attribution.trackerToken;

            // The bean's utm_content is trackerName, which can be null, while the referrer's
            // utm_content uses creative.
            String content = attribution.trackerName;
            StringBuilder sb = new StringBuilder();
            sb.append("cnl=")
                    .append(network)
                    .append("&utm_source=")
                    .append(network)
                    .append("&utm_campaign=")
                    .append(campaignStr)
                    .append("&utm_medium=")
                    .append(adgroup)
                    .append("&utm_creative_id=")
                    .append(creative)
                    .append("&gaid=")
                    .append(gaid)
                    .append("&info_source=adjust")
                    .append("&utm_content=")
                    .append(creative)
                    .append("&attribution=")
                    .append(attributionStr);

            InstallInfoBean bean = new InstallInfoBean();
            bean.setUtmSource(network);
            bean.setUtmCampaign(campaignStr);
            bean.setUtmMedium(adgroup);
            bean.setReferrerUrl(sb.toString());
            bean.setUtmContent(content);
            bean.setInfoSource("adjust");
            bean.setCnl(network);
            bean.setUtmCreativeId(creative);
            return bean;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new InstallInfoBean();
    }

    /**
     * Lower-cases the network and looks for "google", "adwords" or "uac", so "Google Ads ACI"
     * returns true. A null attribution or network gives false.
     */
    public static boolean isGoogle(AdjustAttribution attribution) {
        if (null == attribution) return false;

        String targetStr = attribution.network;
        targetStr = targetStr == null ? "" : targetStr;
        targetStr = targetStr.toLowerCase();
        return targetStr.toLowerCase().contains("google") || targetStr.contains("adwords") || targetStr.contains("uac");
    }

}
