// Stands in for an SDK internal: the download task of one campaign's video file (from the ad network's servers).
// Plain: it keeps the campaign and settings it is given, and startDownload fetches nothing, so the task stays new
// (status 0: no file, no progress) and calls no listener.
package com.mbridge.msdk.videocommon.download;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.videocommon.listener.ResponseListener;

public class CampaignTask {
    private CampaignEx campaign;
    private int status;
    private long startTime;

    public CampaignTask(Context context, CampaignEx campaign, String unitId, int rate) {
        this.campaign = campaign;
    }

    public CampaignEx getCampaign() {
        return campaign;
    }

    public void setCampaign(CampaignEx campaign) {
        this.campaign = campaign;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getProgressBytes() {
        return 0;
    }

    public long getTotalBytes() {
        return 0;
    }

    public String getFilePath() {
        return null;
    }

    public String getLocalUrl() {
        return null;
    }

    public boolean isDisplayed() {
        return false;
    }

    public void startDownload() {
        startTime = System.currentTimeMillis();
    }

    public void release() {
    }

    public void recycle() {
    }

    public void updateProgress(int progress, int totalBytes) {
    }

    public void setRate(int rate) {
    }

    public void setReady(boolean ready) {
    }

    public void setAdType(int adType) {
    }

    public void setFailReason(String reason) {
    }

    public void setReadyRate(int readyRate) {
    }

    public void setCdRate(int cdRate) {
    }

    public void setResponseListener(ResponseListener listener) {
    }

    public void setStatusListener(StatusListener listener) {
    }
}
