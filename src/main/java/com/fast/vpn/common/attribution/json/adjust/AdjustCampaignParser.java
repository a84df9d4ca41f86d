/*
 * Builds an InstallInfoBean from an Adjust SDK attribution object, copying network, campaign,
 * adgroup and creative unchanged. It also produces a query-style referrer string whose attribution
 * parameter is a ";;"-joined dump of the raw attribution fields.
 */
package com.fast.vpn.common.attribution.json.adjust;

import com.adjust.sdk.AdjustAttribution;
import com.fast.vpn.common.installl.bean.InstallInfoBean;

public class AdjustCampaignParser {

    /**
     * Each field is null-coalesced to "" before use, but a null attribution throws inside the try
     * block and returns an empty bean.
     */
    public static InstallInfoBean toAdjustCampaignInfo(AdjustAttribution attribution) {
        try {
            String network = attribution.network == null ? "" : attribution.network;
            String campaignStr = attribution.campaign == null ? "" : attribution.campaign;
            String adgroup = attribution.adgroup == null ? "" : attribution.adgroup;
            String creative = attribution.creative == null ? "" : attribution.creative;
            String gaid = attribution.adid == null ? "" : attribution.adid;
            // Built from the raw fields, so a null field appears as the text "null". The result is
            // not URL-encoded before it is appended.
            String attributionStr = "network=" + attribution.network +
                    ";;adgroup=" + attribution.adgroup +
                    ";;adid=" + attribution.adid +
                    ";;campaign=" + attribution.campaign +
                    ";;clickLabel=" + attribution.clickLabel +
                    ";;creative=" + attribution.creative +
                    ";;trackerName=" + attribution.trackerName +
                    ";;trackerToken" + attribution.trackerToken;
            // The bean's utm_content comes from trackerName, which can be null, while the
            // referrer's utm_content uses creative.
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
            // cnl is set to the network name, the same value as utm_source.
            bean.setCnl(network);
            bean.setUtmCreativeId(creative);
            return bean;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new InstallInfoBean();
    }
}
