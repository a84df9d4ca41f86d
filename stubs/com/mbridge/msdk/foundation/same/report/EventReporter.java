// Stands in for an SDK internal: the SDK reporter: reports go to its servers, so every report here is dropped.
package com.mbridge.msdk.foundation.same.report;

import android.content.Context;

public class EventReporter {
    public EventReporter() {
    }

    public EventReporter(Context context) {
    }

    public static void reportShow(String unitId, com.mbridge.msdk.foundation.entity.CampaignEx campaign, String adType) {
        
    }

    public static com.mbridge.msdk.network.request.params.RequestParams buildParams(String unitId, android.content.Context context, String payload) {
        return null;
    }

    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /** Sends the stored reports; with no SDK server there is nothing to send. */
    public void flush() {
    }

    public static void reportState(String state) {
        
    }

    public static void reportLoadFailed(android.content.Context context, String message, String templateId, String unitId,
                                        String requestId) {
        
    }

    public static void cleanupResources(com.mbridge.msdk.foundation.entity.CampaignEx campaign,
                                        java.util.List<com.mbridge.msdk.foundation.entity.CampaignEx> resources, String templateId) {
        
    }

    public static void reportError(com.mbridge.msdk.foundation.entity.CampaignEx campaign, String message, String templateId,
                                   boolean useCache, String requestId) {
        
    }

    public static void reportDownloadResult(android.content.Context context, String message, String templateId, String unitId,
                                            String requestId) {
        
    }

    public static void reportLoadSuccess(android.content.Context context, int downloadMode, String templateId) {
        
    }

    /** Report kinds: an event count, and a price in hundredths. */
    public static final int TYPE_EVENT = 1;

    public static final int TYPE_PRICE = 2;

    public static void report(int code, String url, String message) {
        
    }

    public static void reportCampaignInfo(String campaignJson) {
        
    }

    // The reward video's playback reports.

    public static void reportStart(String unitId, com.mbridge.msdk.foundation.entity.CampaignEx campaign) {
    }

    public static void reportResume(String unitId, com.mbridge.msdk.foundation.entity.CampaignEx campaign) {
    }

    public static void reportEnd(String unitId, com.mbridge.msdk.foundation.entity.CampaignEx campaign) {
    }

    public static void reportProgress(String unitId, com.mbridge.msdk.foundation.entity.CampaignEx campaign, int progress,
                                      int duration, int scene) {
    }

    public static void reportAdvImpressions(com.mbridge.msdk.foundation.entity.CampaignEx campaign,
                                            java.util.Map<Integer, String> impressions, String unitInfo, int progress) {
    }

    public static void reportFirstProgress(com.mbridge.msdk.foundation.entity.CampaignEx campaign, String unitInfo) {
    }

    public static void reportResourceLoad(android.content.Context context, String url, String unitId, int result, String message) {
        
    }

    public static void reportClick(android.content.Context context, com.mbridge.msdk.foundation.entity.CampaignEx campaign) {
        
    }

    public Object reportSslError(String nexusPath, String canvasNexusPath, String url) {
        return null;
    }
    /** The sender of a report: the SDK's server request under the name ReportTask uses. */
    public static class Sender extends com.mbridge.msdk.core.common.net.request.CommonRequest {
        public Sender(Context context) {
            super(context);
        }
    }

    /** The listener of a sent report, under the names ReportTask uses: the answer as text, or the failure. */
    public abstract static class Callback extends com.mbridge.msdk.core.net.http.client.HttpResponseListener {
        public abstract void onSuccess(String message);

        public abstract void onFailed(String message);

        @Override
        public void onSuccess(org.json.JSONObject response) {
            onSuccess(String.valueOf(response));
        }

        @Override
        public void onFail(String reason) {
            onFailed(reason);
        }
    }

    /** Whether reports are batched (addReport) rather than sent one by one; batching is switched on by SDK settings, which never arrive here. */
    public boolean isEnabled() {
        return false;
    }

    /** Adds a report to the batch; with batching off nothing is kept. */
    public void addReport(String report) {
    }
}
