// Stands in for an SDK internal: the receiver of the reward video's player and end-card events (an event code and
// its data).
package com.mbridge.msdk.video.module.playback;

public interface VideoListener {
    void handleEvent(int eventType, Object info);
}
