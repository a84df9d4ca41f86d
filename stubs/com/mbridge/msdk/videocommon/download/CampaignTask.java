// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.videocommon.download;

public class CampaignTask {
    public long getProgressBytes() {
        return 0;
    }

    public long getTotalBytes() {
        return 0;
    }

    public boolean getFilePath() {
        return false;
    }

    public boolean getCampaign() {
        return false;
    }

    public boolean getStatus() {
        return false;
    }

    public void release() {
        
    }

    public void setCampaign(com.mbridge.msdk.foundation.entity.CampaignEx a0) {
        
    }

    public void setRate(int a0) {
        
    }

    public void setReady(boolean a0) {
        
    }

    public CampaignTask(android.content.Context a0, com.mbridge.msdk.foundation.entity.CampaignEx a1, String a2, int a3) {
    }

    public void setAdType(int a0) {
        
    }

    public long getStartTime() {
        return 0;
    }

    public void setFailReason(String a0) {
        
    }

    public boolean isDisplayed() {
        return false;
    }

    public void recycle() {
        
    }

    public boolean getLocalUrl() {
        return false;
    }

    public void updateProgress(int a0, int a1) {
        
    }

    public Object setResponseListener(com.mbridge.msdk.videocommon.listener.ResponseListener a0) {
        return null;
    }

    public void setReadyRate(int a0) {
        
    }

    public void setCdRate(int a0) {
        
    }

    public void setStatusListener(com.mbridge.msdk.videocommon.download.StatusListener a0) {
        
    }

    public void startDownload() {
        
    }
}
