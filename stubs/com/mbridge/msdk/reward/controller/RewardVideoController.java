// Stands in for the SDK's reward video controller (it loads campaigns from the SDK servers and plays them).
// A load answers on the main looper: a numeric unit id is loaded, any other id gets no fill. A show of a loaded
// unit answers shown, grants the reward and closes; a show of anything else fails. The events go to the
// RewardVideoListener given to setListener; the app reads onVideoPause() as shown, onVideoPlayEnd as the reward
// and onVideoVolumeChanged as closed (see MintegralRewardVideoHandler).
package com.mbridge.msdk.reward.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.video.bt.module.listener.RewardVideoListener;

public class RewardVideoController {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private String initUnitId;
    private String loadedUnitId;
    private RewardVideoListener videoListener;

    public RewardVideoController() {
    }

    public void setBidMode(boolean bidMode) {
    }

    public void init(String unitId, String userId) {
        this.initUnitId = unitId;
        this.placementId = userId;
    }

    public void setMute(boolean mute) {
    }

    public String getUnitId() {
        return initUnitId;
    }

    public boolean isReady(boolean checkBid) {
        return loadedUnitId != null;
    }

    public void setActive(boolean active) {
    }

    public void setOrientation(int orientation) {
    }

    public void play(String unitId, String userId, String params, String extraInfo) {
        main.post(() -> {
            RewardVideoListener listener = videoListener;
            if (listener == null) return;
            String shown = loadedUnitId;
            if (shown == null) {
                listener.onVideoError("no ad loaded");
                return;
            }
            loadedUnitId = null;
            listener.onVideoPause();
            listener.onVideoPlayEnd(placementId, shown);
            listener.onVideoVolumeChanged(true, shown, 1f);
        });
    }

    public void loadVideo(String unitId, String userId) {
        main.post(() -> {
            RewardVideoListener listener = videoListener;
            if (TextUtils.isEmpty(unitId) || !TextUtils.isDigitsOnly(unitId)) {
                if (listener != null) listener.onVideoLoadFailed(placementId, "no ads available");
                return;
            }
            loadedUnitId = unitId;
            if (listener != null) listener.onVideoLoadSuccess(placementId, unitId);
        });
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

    public void setListener(Object listener) {
        if (listener instanceof RewardVideoListener) videoListener = (RewardVideoListener) listener;
    }

    public Object setListener(com.mbridge.msdk.reward.resource.DownloadListener a0) {
        return null;
    }

    public void load(int a0, int a1, boolean a2) {
        
    }

    public void report(int a0, Object a1, int a2) {
        
    }
}
