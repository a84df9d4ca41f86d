// Stands in for the SDK's rewarded-video listener that out.RewardVideoHandler.setVideoListener takes; its
// methods are the ones out.VideoEventListener (the app-facing form) redeclares.
package com.mbridge.msdk.video.bt.module.listener;

public interface RewardVideoListener {
    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFailed(String placementId, String unitId);

    void onVideoPlayStart(String placementId, String unitId);

    void onVideoPlayEnd(String placementId, String unitId);

    void onVideoError(String errorMsg);

    void onVideoProgress(String unitId);

    void onVideoPause();

    void onVideoResume(String placementId, String unitId);

    void onVideoVolumeChanged(boolean muted, String unitId, float volume);
}
