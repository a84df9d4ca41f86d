/*
 * Handles the result of the template preload started by TemplateLoadTask. It follows the same
 * steps as the download listener, but uses the tpl-prefixed messages and codes 3505 and 3303.
 * Success requires isReady on the handler's resource list, with the campaign listener's isTemplate
 * flag and load type. Then handleDownloadSuccess records task.resources, pending message 5 is
 * removed, and onSuccess is sent once through successReported. A failed or not-ready preload
 * records a failure, removes message 5 and sends one onError, guarded by failureReported.
 */
package com.mbridge.msdk.reward.resource;

import android.text.TextUtils;

import com.mbridge.msdk.reward.util.TemplateResourceUtil;
import com.mbridge.msdk.videocommon.template.ResourceStatus;

final class LoadTaskListener implements TemplateManager.PreloadListener {
    final TemplateLoadTask task;

    LoadTaskListener(TemplateLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPreloadSuccess(String url, String filePath, String unitId, String requestId, String dir, ResourceStatus status) {
        // A preload that reports success still counts as a failure here when the handler does not
        // consider its resources ready.
        if (task.listener.handler.isReady(task.listener.handler.resourceList, task.listener.isTemplate, task.listener.loadType)) {
            task.listener.handler.handleDownloadSuccess(task.listener.handler.templateId, task.resources, task.listener.handler.downloadKey, task.listener.handler.useCache);
            
            if (task.listener.handler.uiHandler != null) {
                task.listener.handler.uiHandler.removeMessages(5);
            }
            if (task.listener.handler.listener != null && !task.listener.handler.successReported) {
                task.listener.handler.successReported = true;
                if (!TextUtils.isEmpty(task.listener.handler.templateId)) {
                    TemplateResourceUtil.cleanupResources(task.listener.handler.campaign, task.listener.handler.resourceList, task.listener.handler.templateId);
                }
                task.listener.handler.listener.onSuccess();
            }
        } else {
            task.listener.handler.handleDownloadFailure(unitId, task.listener.handler.unitId, task.listener.handler.useCache);
            
            if (task.listener.handler.uiHandler != null) {
                task.listener.handler.uiHandler.removeMessages(5);
            }
            if (task.listener.handler.listener != null && !task.listener.handler.failureReported) {
                task.listener.handler.failureReported = true;
                // The error report goes out only when a template id is present, but the listener
                // receives onError either way.
                if (!TextUtils.isEmpty(task.listener.handler.templateId)) {
                    TemplateResourceUtil.reportError(task.listener.handler.campaign, "tpl temp preload success but isReady false", task.listener.handler.templateId, task.listener.handler.useCache, requestId);
                }
                task.listener.handler.listener.onError("errorCode: 3505 errorMessage: tpl temp preload success but isReady false");
            }
        }
    }

    @Override
    public void onPreloadFailed(String url, String filePath, String unitId, String requestId, String dir, ResourceStatus status, String errMsg) {
        // A failed preload takes the failure path directly, with no readiness check.
        task.listener.handler.handleDownloadFailure(unitId, task.listener.handler.unitId, task.listener.handler.useCache);
        
        if (task.listener.handler.uiHandler != null) {
            task.listener.handler.uiHandler.removeMessages(5);
        }
        if (task.listener.handler.listener != null && !task.listener.handler.failureReported) {
            task.listener.handler.failureReported = true;
            // Unlike the not-ready path, this report is sent without checking whether templateId
            // is empty.
            TemplateResourceUtil.reportError(task.listener.handler.campaign, "tpl temp preload failed: " + errMsg, task.listener.handler.templateId, task.listener.handler.useCache, requestId);
            task.listener.handler.listener.onError("errorCode: 3303 errorMessage: tpl temp preload failed: " + errMsg);
        }
    }
}
