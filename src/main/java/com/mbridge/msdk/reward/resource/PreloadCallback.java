/*
 * Listens for a template resource download and, once it succeeds, posts a single preload of the
 * campaign's mof template onto the handler's UI thread, then reports that preload's result to the
 * handler's listener. A failed download clears resourceReady, records the failure and sends error
 * 3203. A successful download sets resourceReady and continues only when canPreload is true, no
 * preload has been posted yet, and uiHandler exists. The preload result is checked with isReady
 * using this callback's cacheOnly flag and index, and each of onSuccess and onError is sent once
 * through the handler's successReported and failureReported flags.
 */
package com.mbridge.msdk.reward.resource;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.reward.util.TemplateResourceUtil;
import com.mbridge.msdk.videocommon.template.ResourceStatus;
import com.mbridge.msdk.videocommon.download.ResourceCache;

final class PreloadCallback implements TemplateManager.DownloadListener {
    final RewardTemplateHandler handler;
    final CampaignEx campaign;
    /**
     * Passed as the second isReady argument when the preload succeeds.
     */
    final boolean cacheOnly;
    /**
     * Passed as the third isReady argument, alongside cacheOnly.
     */
    final int index;

    PreloadCallback(RewardTemplateHandler handler, CampaignEx campaign, boolean cacheOnly, int index) {
        this.handler = handler;
        this.campaign = campaign;
        this.cacheOnly = cacheOnly;
        this.index = index;
    }


    @Override
    public void onDownloadFailed(String url, String filePath, String unitId, String requestId, String dir) {
        // Cleared first, so code reading resourceReady sees the failed state before the listener
        // is told.
        handler.resourceReady = false;
        
        handler.handleDownloadFailure(filePath, handler.unitId, handler.useCache);
        
        if (handler.uiHandler != null) {
            handler.uiHandler.removeMessages(5);
        }
        
        if (handler.listener != null && !handler.failureReported) {
            handler.failureReported = true;
            // The report text is dir turned into a string, so a null dir is reported as "null".
            TemplateResourceUtil.reportError(handler.campaign, "" + dir, handler.templateId, handler.useCache, unitId);
            handler.listener.onError("errorCode: 3203 errorMessage: tpl temp resource download failed");
        }
    }

    @Override
    public void onDownloadSuccess(String url, String filePath, String unitId, String requestId) {
        // Set even when the preload below is skipped, so the download result is kept whatever
        // canPreload is.
        handler.resourceReady = true;
        
        if (!handler.canPreload || handler.preloadPosted || handler.uiHandler == null) {
            return;
        }
        // Marked before posting, so a second download success on the same handler returns at the
        // check above instead of starting another preload.
        handler.preloadPosted = true;
        
        // post makes the preload run later on uiHandler's looper instead of inside this download
        // callback.
        handler.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The campaign's mof template url is both passed as an argument and used as the
                // key for the cached resource status, and filePath fills two arguments.
                TemplateManager.Holder.INSTANCE.preloadTemplate(
                        handler.autoLoad,
                        handler.uiHandler,
                        handler.preload,
                        handler.useCache,
                        unitId,
                        url,
                        filePath,
                        campaign.getMof_template_url(),
                        handler.maxRetry,
                        campaign,
                        handler.resourceList,
                        ResourceCache.getInstance().getResourceStatus(campaign.getMof_template_url()),
                        filePath,
                        handler.extra,
                        new TemplateManager.PreloadListener() {
                            @Override
                            public void onPreloadSuccess(String url, String filePath, String unitId, String requestId, String dir, ResourceStatus status) {
                                // Readiness depends on the cacheOnly and index captured when this
                                // callback was built, not on flags from a campaign listener.
                                if (handler.isReady(handler.resourceList, cacheOnly, index)) {
                                    handler.handleDownloadSuccess(handler.templateId, handler.unitId, handler.downloadKey, handler.useCache);
                                    if (handler.uiHandler != null) {
                                        handler.uiHandler.removeMessages(5);
                                    }
                                    if (handler.listener != null && !handler.successReported) {
                                        handler.successReported = true;
                                        if (!TextUtils.isEmpty(handler.templateId)) {
                                            TemplateResourceUtil.cleanupResources(handler.campaign, handler.resourceList, handler.templateId);
                                        }
                                        handler.listener.onSuccess();
                                    }
                                } else {
                                    handler.handleDownloadFailure(unitId, handler.unitId, handler.useCache);
                                    if (handler.uiHandler != null) {
                                        handler.uiHandler.removeMessages(5);
                                    }
                                    if (handler.listener != null && !handler.failureReported) {
                                        handler.failureReported = true;
                                        // Here the report is sent whether or not templateId is
                                        // empty.
                                        TemplateResourceUtil.reportError(handler.campaign, "tpl temp preload success but isReady false", handler.templateId, handler.useCache, requestId);
                                        handler.listener.onError("errorCode: 3505 errorMessage: tpl temp preload success but isReady false");
                                    }
                                }
                            }

                            @Override
                            public void onPreloadFailed(String url, String temFileName, String unitId, String requestId, String dir, ResourceStatus status, String errMsg) {
                                handler.handleDownloadFailure(unitId, handler.unitId, handler.useCache);
                                if (handler.uiHandler != null) {
                                    handler.uiHandler.removeMessages(5);
                                }
                                if (handler.listener != null && !handler.failureReported) {
                                    handler.failureReported = true;
                                    TemplateResourceUtil.reportError(handler.campaign, "tpl temp preload failed: " + errMsg, handler.templateId, handler.useCache, requestId);
                                    handler.listener.onError("errorCode: 3303 errorMessage: tpl temp preload failed: " + errMsg);
                                }
                            }
                        },
                        false);
            }
        });
    }
}
