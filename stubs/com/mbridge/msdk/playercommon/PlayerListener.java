// Stands in for an SDK internal: the listener of the SDK's video players (VideoFeedsPlayer, VideoNativePlayer).
package com.mbridge.msdk.playercommon;

public interface PlayerListener {
    void onFineProgress(int position, int duration);

    void onPlayProgress(int position, int duration);

    void onDurationReady(int duration);

    void onPlayStarted();

    void onPlayStarted(int duration);

    void onPlayCompleted();

    void onPlayError(String message);

    void onSetDataSourceError(String message);

    void onPlayTimeout(String message);

    void onVideoReady();

    void onLoadFailed(String message);
}
