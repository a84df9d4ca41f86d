/*
 * A Runnable that asks the TemplateManager singleton to preload a template from templateDir, using
 * the listener handler's settings and template name, and passes the result to a LoadTaskListener
 * built on itself.
 */
package com.mbridge.msdk.reward.resource;

import com.mbridge.msdk.videocommon.download.ResourceCache;

import java.util.List;

final class TemplateLoadTask implements Runnable {
    final CampaignDownloadListener listener;
    final String templateDir;
    final String cacheKey;
    /**
     * LoadTaskListener passes this to handleDownloadSuccess once the preload is ready.
     */
    final List resources;

    TemplateLoadTask(CampaignDownloadListener listener, String templateDir, String cacheKey, List resources) {
        this.listener = listener;
        this.templateDir = templateDir;
        this.cacheKey = cacheKey;
        this.resources = resources;
    }

    @Override
    public void run() {
        // cacheKey fills two arguments. The resource status is looked up by the campaign's mof
        // template url, which is also passed just before maxRetry, and the final false is passed
        // through unchanged.
        TemplateManager.Holder.INSTANCE.preloadTemplate(
                listener.handler.autoLoad,
                listener.handler.uiHandler,
                listener.handler.preload,
                listener.handler.useCache,
                templateDir,
                listener.handler.templateName,
                cacheKey,
                listener.campaign.getMof_template_url(),
                listener.handler.maxRetry,
                listener.campaign,
                listener.handler.resourceList,
                ResourceCache.getInstance().getResourceStatus(listener.campaign.getMof_template_url()),
                cacheKey,
                listener.handler.extra,
                new LoadTaskListener(this),
                false
        );
    }
}
