// Stands in for the SDK's reward video controller (it loads campaigns from the SDK servers and plays them).
// A load answers on the main looper after LOAD_DELAY_MS, as a network would: a numeric unit id is loaded, any other id
// gets no fill. A show of a loaded
// unit answers shown, grants the reward and closes; a show of anything else fails. The events go to the listener
// given to setListener, by its kind:
// - RewardVideoListener (out.RewardVideoHandler): onVideoPlayStart, then onVideoPlayEnd, which the app reads as
//   the reward and the close (see MintegralRewardVideoHandler);
// - videocommon EventListener (reward.handler's VideoCommonListenerAdapter): onLoadResult loaded, onEvent no fill,
//   onCampaignEvent shown, onClose the reward (onVideoComplete), onFinish closed, onPropertyChanged show failed;
// - reward.resource.DownloadListener (the loop timer): onLoaded then onReady, or onError.
// The template side (the fields and methods that reward/resource/* read) holds the state those listeners use; the
// template downloads themselves come from the SDK servers and are not made here.
package com.mbridge.msdk.reward.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.reward.resource.DownloadListener;
import com.mbridge.msdk.video.bt.module.listener.RewardVideoListener;
import com.mbridge.msdk.videocommon.listener.EventListener;

import java.util.List;
import java.util.UUID;

public class RewardVideoController {
    /** The template side's result listener. */
    public interface TemplateListener {
        void onSuccess();

        void onError(String message);
    }

    private static final long LOAD_DELAY_MS = 500;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private String loadedUnitId;
    private String requestId;
    private Object eventListener;

    public Context context;
    public String unitId;
    public String templateId;
    public String templateName;
    public String downloadKey;
    public String loadParams;
    public CampaignEx campaign;
    public List<CampaignEx> resourceList;
    public List<CampaignEx> errorCampaigns;
    public int lastDownloadMode;
    public boolean autoLoad;
    public boolean preload;
    public boolean useCache;
    public int maxRetry;
    public String extra;
    public Handler mainHandler = main;
    public Handler uiHandler = main;
    public DownloadListener downloadListener;
    public TemplateListener listener;
    public boolean successReported;
    public boolean failureReported;
    public boolean readyNotified;
    public boolean errorNotified;
    public boolean resourceDownloaded;
    public boolean resourceReady;
    public boolean canPreload;
    public boolean preloadPosted;
    public boolean pendingLoad;
    public boolean loadPosted;

    public RewardVideoController() {
    }

    public void setBidMode(boolean bidMode) {
    }

    public void setBid(boolean bid) {
    }

    public void setRewardVideo(boolean rewardVideo) {
    }

    public void setNormalItem(boolean normalItem) {
    }

    public void init(String unitId, String userId) {
        this.unitId = unitId;
        this.placementId = userId;
    }

    public void initUnit(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setMute(boolean mute) {
    }

    public void setSoundOn(boolean soundOn) {
    }

    public void setActive(boolean active) {
    }

    public void setOrientation(int orientation) {
    }

    public void setExtraInfo(String first, String second, String third, String fourth) {
    }

    /** Reports go to the SDK servers: dropped. */
    public void report(int code, int type, int value) {
    }

    public String getUnitId() {
        return unitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isReady(boolean checkBid) {
        return loadedUnitId != null;
    }

    /** One listener at a time, of any of the kinds above; null clears it. */
    public void setListener(Object listener) {
        if (!(listener instanceof DownloadListener)) eventListener = listener;
        if (listener == null || listener instanceof DownloadListener) downloadListener = (DownloadListener) listener;
    }

    public void loadVideo(String unitId, String userId) {
        answerLoad(unitId);
    }

    public void load(boolean bid, String token) {
        answerLoad(unitId);
    }

    public void load(int loadType, int timeoutMillis, boolean fromTimer) {
        answerLoad(unitId);
    }

    public void play(String unitId, String userId, String params, String extraInfo) {
        answerShow();
    }

    public void show(Context context, String extra) {
        answerShow();
    }

    private void answerLoad(String loadUnitId) {
        main.postDelayed(() -> {
            boolean filled = !TextUtils.isEmpty(loadUnitId) && TextUtils.isDigitsOnly(loadUnitId);
            if (filled) {
                loadedUnitId = loadUnitId;
                requestId = UUID.randomUUID().toString();
            }
            String noFill = "no ads available";
            Object listener = eventListener;
            if (listener instanceof RewardVideoListener) {
                if (filled) ((RewardVideoListener) listener).onVideoLoadSuccess(placementId, loadUnitId);
                else ((RewardVideoListener) listener).onVideoLoadFailed(placementId, noFill);
            } else if (listener instanceof EventListener) {
                if (filled) ((EventListener) listener).onLoadResult(true, placementId, loadUnitId);
                else ((EventListener) listener).onEvent(placementId, noFill);
            }
            if (downloadListener != null) {
                if (!filled) downloadListener.onError(noFill);
                else {
                    downloadListener.onLoaded(loadUnitId);
                    if (downloadListener != null) downloadListener.onReady();
                }
            }
        }, LOAD_DELAY_MS);
    }

    private void answerShow() {
        main.post(() -> {
            Object listener = eventListener;
            String shown = loadedUnitId;
            loadedUnitId = null;
            if (listener instanceof RewardVideoListener) {
                RewardVideoListener video = (RewardVideoListener) listener;
                if (shown == null) {
                    video.onVideoError("no ad loaded");
                    return;
                }
                video.onVideoPlayStart(placementId, shown);
                video.onVideoPlayEnd(placementId, shown);
            } else if (listener instanceof EventListener) {
                EventListener events = (EventListener) listener;
                if (shown == null) {
                    events.onPropertyChanged(placementId, "no ad loaded");
                    return;
                }
                events.onCampaignEvent(placementId, shown);
                events.onClose(shown);
                events.onFinish();
            }
        });
    }

    // The template side, as reward/resource/* calls it; the template pipeline itself talks to the SDK servers.

    public boolean isReady(List<CampaignEx> resources, boolean cacheOnly, int index) {
        return loadedUnitId != null;
    }

    public boolean isTemplateValid(int downloadMode, boolean template, int loadType) {
        return loadedUnitId != null;
    }

    public void handleDownloadSuccess(String templateId, List<CampaignEx> resources, String downloadKey, boolean useCache) {
    }

    public void handleDownloadSuccess(String templateId, String unitId, String downloadKey, boolean useCache) {
    }

    public void handleDownloadFailure(String failedUnitId, String unitId, boolean useCache) {
    }
}
