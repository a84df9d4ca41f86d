// Stands in for an SDK internal: the reward video controller (loads campaigns from the SDK servers, plays them): it loads nothing here, and is never ready.
package com.mbridge.msdk.reward.controller;

public class RewardVideoController {
    public RewardVideoController() {
    }

    public void setBidMode(boolean a0) {
        
    }

    public void init(String a0, String a1) {
        
    }

    public void setMute(boolean a0) {
        
    }

    public Object getUnitId() {
        return null;
    }

    public boolean isReady(boolean a0) {
        return false;
    }

    public void setActive(boolean a0) {
        
    }

    public void setOrientation(int a0) {
        
    }

    public void play(String a0, String a1, String a2, String a3) {
        
    }

    public void loadVideo(String a0, Object a1) {
        
    }

    public void loadVideo(String a0, String a1) {
        
    }

    public Object downloadListener;

    public Object mainHandler;

    public Object errorCampaigns;

    public Object unitId;

    public Object errorNotified;

    public Object context;

    public String templateId;

    public Object resourceList;

    public Object downloadKey;

    public Object useCache;

    public Object uiHandler;

    public Object listener;

    public Object successReported;

    public Object campaign;

    public Object failureReported;

    public Object autoLoad;

    public Object preload;

    public Object templateName;

    public Object maxRetry;

    public Object extra;

    public Object resourceDownloaded;

    public Object lastDownloadMode;

    public Object loadParams;

    public Object readyNotified;

    public Object pendingLoad;

    public Object loadPosted;

    public Object resourceReady;

    public Object canPreload;

    public Object preloadPosted;

    public void setRewardVideo(boolean a0) {
        
    }

    public void setBid(boolean a0) {
        
    }

    public void initUnit(String a0, String a1) {
        
    }

    public Object getRequestId() {
        return null;
    }

    public void setSoundOn(boolean a0) {
        
    }

    public void load(boolean a0, String a1) {
        
    }

    public void setExtraInfo(String a0, String a1, String a2, String a3) {
        
    }

    public void setListener(com.mbridge.msdk.reward.adapter.VideoCommonListenerAdapter a0) {
        
    }

    public void show(android.content.Context a0, String a1) {
        
    }

    public void setNormalItem(boolean a0) {
        
    }

    public void setListener(Object a0) {
        
    }

    public Object setListener(com.mbridge.msdk.reward.resource.DownloadListener a0) {
        return null;
    }

    public void load(int a0, int a1, boolean a2) {
        
    }

    public void report(int a0, Object a1, int a2) {
        
    }
}
