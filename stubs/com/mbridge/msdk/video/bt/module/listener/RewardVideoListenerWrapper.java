// Stands in for the SDK's wrapper that out.RewardVideoHandler puts around the app's listener before handing it
// to the reward controller: it passes each event on, and drops them when no listener was given.
package com.mbridge.msdk.video.bt.module.listener;

public class RewardVideoListenerWrapper implements RewardVideoListener {
    private final RewardVideoListener listener;

    public RewardVideoListenerWrapper(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoLoadSuccess(String placementId, String unitId) {
        if (listener != null) listener.onVideoLoadSuccess(placementId, unitId);
    }

    @Override
    public void onVideoLoadFailed(String placementId, String unitId) {
        if (listener != null) listener.onVideoLoadFailed(placementId, unitId);
    }

    @Override
    public void onVideoPlayStart(String placementId, String unitId) {
        if (listener != null) listener.onVideoPlayStart(placementId, unitId);
    }

    @Override
    public void onVideoPlayEnd(String placementId, String unitId) {
        if (listener != null) listener.onVideoPlayEnd(placementId, unitId);
    }

    @Override
    public void onVideoError(String errorMsg) {
        if (listener != null) listener.onVideoError(errorMsg);
    }

    @Override
    public void onVideoProgress(String unitId) {
        if (listener != null) listener.onVideoProgress(unitId);
    }

    @Override
    public void onVideoPause() {
        if (listener != null) listener.onVideoPause();
    }

    @Override
    public void onVideoResume(String placementId, String unitId) {
        if (listener != null) listener.onVideoResume(placementId, unitId);
    }

    @Override
    public void onVideoVolumeChanged(boolean muted, String unitId, float volume) {
        if (listener != null) listener.onVideoVolumeChanged(muted, unitId, volume);
    }
}
