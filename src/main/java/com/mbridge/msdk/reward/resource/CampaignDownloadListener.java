/*
 * Receives the result of a resource download and updates the shared flags on
 * RewardTemplateHandler, telling its downloadListener of readiness or failure at most once. After
 * a non-template download, each campaign with a template URL gets a TemplateDownloadTask posted to
 * the main handler. Any other campaign triggers a ready-or-error decision based on
 * isTemplateValid. After a template download, a TemplateLoadTask is posted once if a load is
 * pending. The readyNotified and errorNotified flags on the handler are shared with the other
 * listeners, so whichever reports first blocks later duplicate callbacks.
 */
package com.mbridge.msdk.reward.resource;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.reward.report.TemplateResourceUtil;

import java.util.List;

final class CampaignDownloadListener implements TemplateManager.ResourceDownloadCallback {

    final RewardTemplateHandler handler;
    final int loadType;
    final boolean isTemplate;
    final CampaignEx campaign;

    CampaignDownloadListener(RewardTemplateHandler rewardTemplateHandler, boolean z, CampaignEx campaignEx, int loadType) {
        this.handler = rewardTemplateHandler;
        this.isTemplate = z;
        this.campaign = campaignEx;
        this.loadType = loadType;
    }

    @Override
    public final void onDownloadSuccess(final String templateId, final String unitId, final String requestId, final List<CampaignEx> campaigns) {
        this.handler.resourceDownloaded = true;
        TemplateResourceUtil.reportDownloadResult(this.handler.context, "resource download success is tpl :" + this.isTemplate, this.handler.templateId, this.handler.unitId, requestId);
        if (!this.isTemplate) {
            for (CampaignEx campaignEx : campaigns) {
                // Posting a task needs all of these: a non-null campaign, a template mode with a
                // non-empty URL, and a main handler. If any is missing, including a null campaign,
                // control falls through to the validity check below.
                if (!(campaignEx == null || campaignEx.getRewardTemplateMode() == null || TextUtils.isEmpty(campaignEx.getRewardTemplateMode().getTemplateUrl()) || this.handler.mainHandler == null)) {
                    this.handler.mainHandler.post(new TemplateDownloadTask(this, campaignEx, templateId, unitId, requestId, campaigns));
                    // Skips the ready/error decision for this campaign, because the posted
                    // TemplateDownloadTask takes over.
                    continue;
                }
                // This decision can run once for every campaign without a template URL, so the
                // notification flags below are what keep the listener calls to one.
                if (this.handler.isTemplateValid(this.handler.lastDownloadMode, this.isTemplate, this.loadType)) {
                    RewardTemplateHandler.access$5700(this.handler, this.handler.templateId, campaigns, this.handler.loadParams, this.handler.unitId);
                    if (this.handler.mainHandler != null) {
                        // Drops any queued message with code 5 on the main handler before the
                        // outcome is reported.
                        this.handler.mainHandler.removeMessages(5);
                    }
                    // The flag is set before onReady, so a later loop pass or another listener
                    // will not fire it again.
                    if (!(this.handler.downloadListener == null || this.handler.readyNotified)) {
                        this.handler.readyNotified = true;
                        if (!TextUtils.isEmpty(this.handler.templateId)) {
                            TemplateResourceUtil.reportLoadSuccess(this.handler.context, this.handler.lastDownloadMode, this.handler.templateId);
                        }
                        this.handler.downloadListener.onReady();
                    }
                } else {
                    // The error path passes the callback's unitId alongside the handler's
                    // errorCampaigns list and its own unitId.
                    RewardTemplateHandler.access$5600(this.handler, unitId, this.handler.errorCampaigns, this.handler.unitId);
                    if (this.handler.mainHandler != null) {
                        this.handler.mainHandler.removeMessages(5);
                    }
                    if (this.handler.downloadListener != null && !this.handler.errorNotified) {
                        this.handler.errorNotified = true;
                        if (!TextUtils.isEmpty(this.handler.templateId)) {
                            TemplateResourceUtil.reportLoadFailed(this.handler.context, "have no temp but isReady false", this.handler.templateId, this.handler.unitId, requestId);
                        }
                        this.handler.downloadListener.onError("errorCode: 3503 errorMessage: have no temp but isReady false");
                    }
                }
            }
        } else if (this.handler.pendingLoad && !this.handler.loadPosted && this.handler.mainHandler != null) {
            this.handler.loadPosted = true;
            this.handler.mainHandler.post(new TemplateLoadTask(this, requestId, unitId, campaigns));
        }
    }

    @Override
    public final void onDownloadFailed(final String templateId, final String unitId, final String requestId, final List<CampaignEx> list, final String errorMessage) {
        this.handler.resourceDownloaded = false;
        TemplateResourceUtil.reportDownloadResult(this.handler.context, errorMessage + " is tpl: " + this.isTemplate, this.handler.templateId, this.handler.unitId, requestId);
        // With no listener or no main handler, a failure is only reported and cleared, and no
        // error callback is scheduled.
        if (this.handler.downloadListener != null && this.handler.mainHandler != null) {
            this.handler.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    RewardTemplateHandler.access$5600(CampaignDownloadListener.this.handler, unitId, CampaignDownloadListener.this.handler.errorCampaigns, CampaignDownloadListener.this.handler.unitId);
                    if (CampaignDownloadListener.this.handler.mainHandler != null) {
                        CampaignDownloadListener.this.handler.mainHandler.removeMessages(5);
                    }
                    // The flag is checked again when the runnable runs, because another callback
                    // may have notified in the meantime.
                    if (!CampaignDownloadListener.this.handler.errorNotified && CampaignDownloadListener.this.handler.downloadListener != null) {
                        CampaignDownloadListener.this.handler.errorNotified = true;
                        if (!TextUtils.isEmpty(CampaignDownloadListener.this.handler.templateId)) {
                            TemplateResourceUtil.reportLoadFailed(CampaignDownloadListener.this.handler.context, "" + errorMessage, CampaignDownloadListener.this.handler.templateId, CampaignDownloadListener.this.handler.unitId, requestId);
                        }
                        CampaignDownloadListener.this.handler.downloadListener.onError("errorCode: 3201 errorMessage: campaign resource download failed");
                    }
                }
            });
        }
    }
}
