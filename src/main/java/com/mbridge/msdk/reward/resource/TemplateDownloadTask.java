/*
 * A Runnable that starts a template download through the TemplateManager singleton, using settings
 * from the campaign listener's handler, and passes the result to a DownloadTaskListener built on
 * itself.
 */
package com.mbridge.msdk.reward.resource;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.videocommon.download.ResourceCache;

import java.util.List;

final class TemplateDownloadTask implements Runnable {
    final CampaignDownloadListener listener;
    final CampaignEx campaign;
    final String cacheKey;
    final String templateUrl;
    final String savePath;
    /**
     * Not read by run. DownloadTaskListener passes it to handleDownloadSuccess once the template
     * is ready.
     */
    final List resources;

    TemplateDownloadTask(CampaignDownloadListener listener, CampaignEx campaign, String cacheKey, String templateUrl, String savePath, List resources) {
        this.listener = listener;
        this.campaign = campaign;
        this.cacheKey = cacheKey;
        this.templateUrl = templateUrl;
        this.savePath = savePath;
        this.resources = resources;
    }

    @Override
    public void run() {
        // The campaign's reward template type is used both as a download argument and as the key
        // for the cached resource status. The fifth argument is null.
        TemplateManager.Holder.INSTANCE.downloadTemplate(
                listener.handler.autoLoad,
                listener.handler.uiHandler,
                listener.handler.preload,
                listener.handler.useCache,
                null,
                campaign.getRewardTemplateMode().getTemplateType(),
                listener.handler.maxRetry,
                listener.campaign,
                listener.handler.resourceList,
                ResourceCache.getInstance().getResourceStatus(campaign.getRewardTemplateMode().getTemplateType()),
                cacheKey,
                templateUrl,
                savePath,
                listener.handler.extra,
                new DownloadTaskListener(this)
        );
    }
}
