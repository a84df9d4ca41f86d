/*
 * Turns a failed template-resource download into an error callback on the handler's
 * downloadListener. The error is posted to the main handler and delivered at most once through the
 * shared errorNotified flag. A non-template failure reports code 3202. A template failure reports
 * code 3203 only when errorType is 1. Any other template failure is ignored. Both paths call
 * access$5600 and cancel queued message 5 before notifying.
 */
package com.mbridge.msdk.reward.resource;

import com.mbridge.msdk.reward.report.TemplateResourceUtil;

final class TemplateResourceErrorListener implements TemplateManager.DownloadListener {

    final RewardTemplateHandler handler;
    final boolean isTemplate;
    final int errorType;

    TemplateResourceErrorListener(RewardTemplateHandler rewardTemplateHandler, boolean z, int i) {
        this.handler = rewardTemplateHandler;
        this.isTemplate = z;
        this.errorType = i;
    }

    @Override
    public final void onDownloadComplete(String templateId, String unitId, String requestId, String url) {
    }

    @Override
    public final void onResourceFailed(final String templateId, final String unitId, final String requestId, final String url, final String errorMessage) {
        // This branch is taken for any non-template failure, whatever the errorType.
        if (!this.isTemplate && this.handler.downloadListener != null && this.handler.mainHandler != null) {
            this.handler.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    RewardTemplateHandler.access$5600(TemplateResourceErrorListener.this.handler, unitId, TemplateResourceErrorListener.this.handler.errorCampaigns, TemplateResourceErrorListener.this.handler.unitId);
                    if (TemplateResourceErrorListener.this.handler.mainHandler != null) {
                        TemplateResourceErrorListener.this.handler.mainHandler.removeMessages(5);
                    }
                    // The check runs again on the main thread because another listener may already
                    // have reported an error.
                    if (!TemplateResourceErrorListener.this.handler.errorNotified && TemplateResourceErrorListener.this.handler.downloadListener != null) {
                        TemplateResourceErrorListener.this.handler.errorNotified = true;
                        TemplateResourceUtil.reportLoadFailed(TemplateResourceErrorListener.this.handler.context, "" + errorMessage, TemplateResourceErrorListener.this.handler.templateId, TemplateResourceErrorListener.this.handler.unitId, requestId);
                        TemplateResourceErrorListener.this.handler.downloadListener.onError("errorCode: 3202 errorMessage: temp resource download failed");
                    }
                }
            });
        } else if (this.errorType == 1 && this.handler.downloadListener != null && this.handler.mainHandler != null) {
            this.handler.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    RewardTemplateHandler.access$5600(TemplateResourceErrorListener.this.handler, unitId, TemplateResourceErrorListener.this.handler.errorCampaigns, TemplateResourceErrorListener.this.handler.unitId);
                    if (TemplateResourceErrorListener.this.handler.mainHandler != null) {
                        TemplateResourceErrorListener.this.handler.mainHandler.removeMessages(5);
                    }
                    if (!TemplateResourceErrorListener.this.handler.errorNotified && TemplateResourceErrorListener.this.handler.downloadListener != null) {
                        TemplateResourceErrorListener.this.handler.errorNotified = true;
                        // This report uses a fixed message instead of the errorMessage it was
                        // given.
                        TemplateResourceUtil.reportLoadFailed(TemplateResourceErrorListener.this.handler.context, "tpl temp resource download failed", TemplateResourceErrorListener.this.handler.templateId, TemplateResourceErrorListener.this.handler.unitId, requestId);
                        TemplateResourceErrorListener.this.handler.downloadListener.onError("errorCode: 3203 errorMessage: tpl temp resource download failed");
                    }
                }
            });
        }
    }
}
