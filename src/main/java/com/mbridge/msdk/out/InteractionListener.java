/*
 * Callbacks for an ad's lifecycle: load outcome, display, click, close, reward, and playback start
 * and end.
 */
package com.mbridge.msdk.out;

public interface InteractionListener {

    void onLoadFailed(String error);

    void onShowed();

    void onLoaded();

    void onClick();

    void onClose();

    void onReward();

    void onPlayStart();

    void onPlayEnd();

}
