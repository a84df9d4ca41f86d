/*
 * Runnable that stores its arguments until run, then forwards them to TemplateManager.access$5000.
 * The call adds the campaign's template URL, the ResourceCache entry cached for that URL, and the
 * manager's context.
 */
package com.mbridge.msdk.reward.resource;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.videocommon.download.ResourceCache;
import com.mbridge.msdk.videocommon.reward2.UnitSetting;

import java.util.List;

final class TemplateRunnable implements Runnable {

    final TemplateManager manager;
    final boolean isTemplate;
    final WindVaneWebView webView;
    final CampaignEx campaign;
    final List campaigns;
    final String unitId;
    final UnitSetting unitSetting;
    final String rewardKey;

    TemplateRunnable(TemplateManager templateManager, boolean isTemplate, WindVaneWebView webView, CampaignEx campaign, List list, String unitId, UnitSetting unitSetting, String rewardKey) {
        this.manager = templateManager;
        this.isTemplate = isTemplate;
        this.webView = webView;
        this.campaign = campaign;
        this.campaigns = list;
        this.unitId = unitId;
        this.unitSetting = unitSetting;
        this.rewardKey = rewardKey;
    }

    @Override
    public final void run() {
        // The campaign and its reward template mode must be non-null when this runs, or the call
        // throws NullPointerException. The template URL is read twice, once as an argument and
        // once as the cache key. The literal 0 is always passed as the fifth argument.
        TemplateManager.access$5000(this.manager, this.isTemplate, this.webView, this.campaign.getRewardTemplateMode().getTemplateUrl(), 0, this.campaign, this.campaigns, ResourceCache.getInstance().getCached(this.campaign.getRewardTemplateMode().getTemplateUrl()), this.unitId, this.unitSetting, this.rewardKey, this.manager.context);
    }
}
