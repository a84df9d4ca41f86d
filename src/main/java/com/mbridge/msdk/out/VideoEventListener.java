/*
 * Exposes nine video callbacks in the public package, each overriding a method of the inherited
 * VideoEventCallback, with nothing added.
 */
package com.mbridge.msdk.out;

public interface VideoEventListener extends com.mbridge.msdk.video.bt.module.VideoModuleCallbacks.VideoEventCallback {
    @Override
    public void onVideoLoadSuccess(String placementId, String unitId);

    @Override
    public void onVideoLoadFailed(String placementId, String unitId);

    @Override
    public void onVideoPlayStart(String placementId, String unitId);

    @Override
    public void onVideoPlayEnd(String placementId, String unitId);

    /**
     * Carries only a message, without the placement or unit id that load and play callbacks
     * receive.
     */
    @Override
    public void onVideoError(String errorMsg);

    @Override
    public void onVideoProgress(String unitId);

    @Override
    public void onVideoPause();

    @Override
    public void onVideoResume(String placementId, String unitId);

    @Override
    public void onVideoVolumeChanged(boolean muted, String unitId, float volume);
}
