// Stands in for an SDK internal: another name of RewardVideoController in this tree (the template side that
// reward/resource/* reads, and the loop timer's loader).
package com.mbridge.msdk.reward.resource;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public class RewardTemplateHandler extends com.mbridge.msdk.reward.controller.RewardVideoController {
    public RewardTemplateHandler(Context context, String unitId, String requestId) {
        this.context = context;
        this.unitId = unitId;
    }

    public static void access$5600(RewardTemplateHandler handler, String failedUnitId, List<CampaignEx> errorCampaigns, String unitId) {
    }

    public static void access$5700(RewardTemplateHandler handler, String templateId, List<CampaignEx> campaigns, String loadParams, String unitId) {
    }

    public static void access$5800(RewardTemplateHandler handler, List<CampaignEx> ads) {
    }
}
