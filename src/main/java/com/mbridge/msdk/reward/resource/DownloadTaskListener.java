/*
 * Turns the result of a template download started by TemplateDownloadTask into one report on the
 * shared RewardTemplateHandler, which it reaches through task.listener.handler. When the preload
 * succeeds, it checks readiness, records the success, drops pending message 5 on the UI handler
 * and calls the handler's listener. When the preload fails, or the check fails, it records a
 * failure and sends an error code instead. The successReported and failureReported flags on the
 * handler stop each callback from repeating when several tasks share one handler.
 */
package com.mbridge.msdk.reward.resource;

import android.text.TextUtils;

import com.mbridge.msdk.reward.util.TemplateResourceUtil;
import com.mbridge.msdk.videocommon.template.ResourceStatus;

final class DownloadTaskListener implements TemplateManager.PreloadListener {
    /**
     * Gives access to the campaign listener, its handler, and the resource list that
     * handleDownloadSuccess receives.
     */
    final TemplateDownloadTask task;

    DownloadTaskListener(TemplateDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onPreloadSuccess(String url, String filePath, String unitId, String requestId, String dir, ResourceStatus status) {
        // Readiness uses the listener's isTemplate flag and load type. A preload success that fails this
        // check becomes error 3502.
        if (task.listener.handler.isReady(task.listener.handler.resourceList, task.listener.isTemplate, task.listener.loadType)) {
            // Runs on every ready success before the once-only guard below, so the success
            // bookkeeping happens even if the listener was already told.
            task.listener.handler.handleDownloadSuccess(task.listener.handler.templateId, task.resources, task.listener.handler.downloadKey, task.listener.handler.useCache);
            
            if (task.listener.handler.uiHandler != null) {
                // Removing queued what-5 messages before reporting stops a pending message from
                // being handled after the outcome is known.
                task.listener.handler.uiHandler.removeMessages(5);
            }
            if (task.listener.handler.listener != null && !task.listener.handler.successReported) {
                // Set before the callback, so a later success on the same handler skips the
                // cleanup and the second onSuccess.
                task.listener.handler.successReported = true;
                if (!TextUtils.isEmpty(task.listener.handler.templateId)) {
                    TemplateResourceUtil.cleanupResources(task.listener.handler.campaign, task.listener.handler.resourceList, task.listener.handler.templateId);
                }
                task.listener.handler.listener.onSuccess();
            }
        } else {
            // The unitId from the callback goes in the first slot and the handler's own unitId in
            // the second.
            task.listener.handler.handleDownloadFailure(unitId, task.listener.handler.unitId, task.listener.handler.useCache);
            
            if (task.listener.handler.uiHandler != null) {
                task.listener.handler.uiHandler.removeMessages(5);
            }
            if (task.listener.handler.listener != null && !task.listener.handler.failureReported) {
                task.listener.handler.failureReported = true;
                if (!TextUtils.isEmpty(task.listener.handler.templateId)) {
                    TemplateResourceUtil.reportError(task.listener.handler.campaign, "temp preload success but isReady false", task.listener.handler.templateId, task.listener.handler.useCache, requestId);
                }
                task.listener.handler.listener.onError("errorCode: 3502 errorMessage: temp preload success but isReady false");
            }
        }
    }

    @Override
    public void onPreloadFailed(String url, String filePath, String unitId, String requestId, String dir, ResourceStatus status, String errMsg) {
        // This path skips the readiness check. errMsg is appended to both the report and the 3301
        // message, so errMsg "timeout" produces "temp preload failed: timeout".
        task.listener.handler.handleDownloadFailure(unitId, task.listener.handler.unitId, task.listener.handler.useCache);
        
        if (task.listener.handler.uiHandler != null) {
            task.listener.handler.uiHandler.removeMessages(5);
        }
        if (task.listener.handler.listener != null && !task.listener.handler.failureReported) {
            task.listener.handler.failureReported = true;
            if (!TextUtils.isEmpty(task.listener.handler.templateId)) {
                TemplateResourceUtil.reportError(task.listener.handler.campaign, "temp preload failed: " + errMsg, task.listener.handler.templateId, task.listener.handler.useCache, requestId);
            }
            task.listener.handler.listener.onError("errorCode: 3301 errorMessage: temp preload failed: " + errMsg);
        }
    }
}
