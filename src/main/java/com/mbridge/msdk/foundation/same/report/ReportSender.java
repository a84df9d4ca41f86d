/*
 * Turns RewardReportData into report message strings and routes each one out. Every public report
 * method builds a message with one of the RewardReportData builders. When TimeCreditManager is
 * enabled, the message is handed to it. Otherwise enqueueReport wraps it in a ReportTask and posts
 * that task to the main thread. Several methods first stamp a fixed event key, the unit id, the
 * network type or the device id onto the data.
 */
package com.mbridge.msdk.foundation.same.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.core.controller.SdkController;
import com.mbridge.msdk.report.task.ReportTask;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.RewardReportData;
import com.mbridge.msdk.foundation.tools.DeviceInfoTool;

public final class ReportSender {
    /**
     * Bound to the main looper, so every ReportTask posted here runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void reportOther(RewardReportData data, Context context, String unitId) {
        // The data is not null-checked here, unlike reportSimple and the other keyed methods.
        String message = RewardReportData.buildCaseReport(data);
        if (TimeCreditManager.getInstance().isEnabled()) {
            TimeCreditManager.getInstance().addReport(message);
        } else {
            enqueueReport(message, context, unitId);
        }
    }

    public static void reportMraidStatus(CampaignEx ca, String status, String unitId, String adtype) {
        // Only MRAID campaigns are reported. The second constructor argument is 1 when the
        // campaign has a non-empty MRAID value and 3 otherwise.
        if (ca != null && ca.isMraid()) {
            RewardReportData reportData = new RewardReportData("2000043", !TextUtils.isEmpty(ca.getMraid()) ? 1 : 3, "0", "", ca.getId(), unitId, status, String.valueOf(ca.getKeyIaRst()));
            reportData.setCampaignId(ca.getId());
            reportData.setRidN(ca.getRequestIdNotice());
            reportData.setAdType(adtype);
            reportData.setNetworkType(DeviceInfoTool.getNetworkTypeCode(SdkController.getInstance().getContext()));
            // The enclosing check already requires isMraid, so reportVersion is the value chosen
            // on this path.
            reportData.setMraidType(ca.isMraid() ? RewardReportData.reportVersion : RewardReportData.instanceCount);
            reportSimple(reportData, unitId);
        }
    }

    public static void reportSimple(RewardReportData data, String unitId) {
        if (data != null) {
            // The device id is filled in here, because callers such as reportMraidStatus do not
            // set it.
            data.setDeviceId(DeviceInfoTool.getDeviceId());
            String message = RewardReportData.buildPlayReport(data);
            if (TimeCreditManager.getInstance().isEnabled()) {
                TimeCreditManager.getInstance().addReport(message);
            } else {
                enqueueReport(message, SdkController.getInstance().getContext(), unitId);
            }
        }
    }

    public static void reportWithTime(RewardReportData data, String unitId) {
        if (data != null) {
            // The key and unit id overwrite whatever the caller put on the data, so this event is
            // always sent as 2000059 for the given unit.
            data.setKey("2000059");
            data.setUnitId(unitId);
            data.setNetworkType(DeviceInfoTool.getNetworkTypeCode(SdkController.getInstance().getContext()));
            data.setDeviceId(DeviceInfoTool.getDeviceId());
            String message = RewardReportData.buildVideoReport(data);
            if (TimeCreditManager.getInstance().isEnabled()) {
                TimeCreditManager.getInstance().addReport(message);
            } else {
                enqueueReport(message, SdkController.getInstance().getContext(), unitId);
            }
        }
    }

    public static void reportCampaignEvent(RewardReportData data, Context context, String unitId) {
        if (data != null) {
            // Unlike reportWithTime, no device id is set, and the network type is read from the
            // caller's context rather than the SDK context.
            data.setKey("2000063");
            data.setUnitId(unitId);
            data.setNetworkType(DeviceInfoTool.getNetworkTypeCode(context));
            String message = RewardReportData.buildEventReport(data);
            if (TimeCreditManager.getInstance().isEnabled()) {
                TimeCreditManager.getInstance().addReport(message);
            } else {
                enqueueReport(message, context, unitId);
            }
        }
    }

    public static void reportDownloadEvent(RewardReportData data, Context context, String unitId) {
        if (data != null) {
            data.setKey("2000060");
            data.setUnitId(unitId);
            data.setNetworkType(DeviceInfoTool.getNetworkTypeCode(context));
            String message = RewardReportData.buildMraidReport(data);
            if (TimeCreditManager.getInstance().isEnabled()) {
                TimeCreditManager.getInstance().addReport(message);
            } else {
                enqueueReport(message, context, unitId);
            }
        }
    }

    public static void reportLocal(RewardReportData data, Context context, String unitId) {
        // Like reportOther, a null data object goes straight to the builder without a check.
        String message = RewardReportData.buildRidReport(data);
        if (TimeCreditManager.getInstance().isEnabled()) {
            TimeCreditManager.getInstance().addReport(message);
        } else {
            enqueueReport(message, context, unitId);
        }
    }

    // Sends the report through a task posted on the main thread.
    public static void enqueueReport(final String report, final Context context, final String multiUniqueId) {
        // A report is silently dropped when the context is null or the message or unit id is
        // empty. The context is only checked here and is not passed to the task.
        if (context != null && !TextUtils.isEmpty(report) && !TextUtils.isEmpty(multiUniqueId)) {
            postToMain(new ReportTask(report, multiUniqueId));
        }
    }

    private static void postToMain(Runnable task) {
        // Posting is asynchronous, so the report is sent after the caller returns.
        if (mainHandler != null) {
            mainHandler.post(task);
        }
    }
}
