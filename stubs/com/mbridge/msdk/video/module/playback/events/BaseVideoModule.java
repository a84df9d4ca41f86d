// Stands in for an SDK internal: the base of the reward video's event listeners. It keeps the campaign and passes
// each event on to the delegate; the player, progress, timer and download work it does for the SDK's video view is
// plain here (no view plays). It handles events only with a campaign.
package com.mbridge.msdk.video.module.playback.events;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.video.module.playback.VideoListener;
import com.mbridge.msdk.videocommon.download.CampaignTask;
import com.mbridge.msdk.videocommon.reward.RewardItem2;

public class BaseVideoModule implements VideoListener {
    protected CampaignEx campaign;
    protected VideoListener delegate;
    protected boolean enabled;
    protected int scene;
    protected String unitInfo;

    public BaseVideoModule(CampaignEx campaign, CampaignTask task, RewardItem2 rewardItem, String appId, String unitId,
                           VideoListener delegate, int notifyAll, boolean allowSkip) {
        this.campaign = campaign;
        this.delegate = delegate;
        this.unitInfo = unitId;
        this.enabled = campaign != null;
    }

    @Override
    public void handleEvent(int eventType, Object info) {
        if (delegate != null) delegate.handleEvent(eventType, info);
    }

    protected void handleError(String message) {
    }

    protected void hideProgress() {
    }

    protected void pauseDownloads() {
    }

    protected void releaseResources() {
    }

    protected void resetAlertState() {
    }

    protected void resetPlayState() {
    }

    protected void resetTimers() {
    }

    protected void stopPlayback() {
    }
}
