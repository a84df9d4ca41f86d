// Stands in for an SDK internal: the SDK reporter: reports go to its servers, so every report here is dropped.
package com.mbridge.msdk.foundation.same.report;

import android.content.Context;

public class EventReporter {
    public EventReporter() {
    }

    public EventReporter(Context context) {
    }

    public static void reportShow(String a0, com.mbridge.msdk.foundation.entity.CampaignEx a1, String a2) {
        
    }

    public static com.mbridge.msdk.network.request.params.RequestParams buildParams(String a0, android.content.Context a1, String a2) {
        return null;
    }

    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /** Sends the stored reports; with no SDK server there is nothing to send. */
    public void flush() {
    }

    public static void reportState(String a0) {
        
    }

    public static void reportLoadFailed(Object a0, String a1, Object a2, Object a3, String a4) {
        
    }

    public static void cleanupResources(Object a0, Object a1, Object a2) {
        
    }

    public static void reportError(Object a0, String a1, Object a2, Object a3, String a4) {
        
    }

    public static void reportDownloadResult(Object a0, String a1, Object a2, Object a3, String a4) {
        
    }

    public static void reportLoadSuccess(Object a0, Object a1, Object a2) {
        
    }

    /** Report kinds: an event count, and a price in hundredths. */
    public static final int TYPE_EVENT = 1;

    public static final int TYPE_PRICE = 2;

    public static void report(int a0, String a1, String a2) {
        
    }

    public static void reportCampaignInfo(String a0) {
        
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

    public static void reportResourceLoad(android.content.Context a0, String a1, String a2, int a3, String a4) {
        
    }

    public static void reportClick(android.content.Context a0, com.mbridge.msdk.foundation.entity.CampaignEx a1) {
        
    }

    public Object reportSslError(String a0, String a1, String a2) {
        return null;
    }
}
