// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.playercommon;

public interface PlayerListener {
    void onFineProgress(int a0, int a1);

    void onPlayProgress(int a0, int a1);

    void onDurationReady(int a0);

    void onPlayStarted();

    void onPlayCompleted();

    void onPlayError(String a0);

    void onSetDataSourceError(String a0);

    void onPlayTimeout(String a0);

    void onVideoReady();

    void onLoadFailed(String a0);

    void onPlayStarted(int a0);
}
