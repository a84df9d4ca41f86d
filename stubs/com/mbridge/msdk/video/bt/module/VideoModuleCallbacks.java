// Stands in for the SDK's holder of video module callback types; out.VideoEventListener extends its
// VideoEventCallback, which is the rewarded-video listener.
package com.mbridge.msdk.video.bt.module;

public class VideoModuleCallbacks {
    public interface VideoEventCallback extends com.mbridge.msdk.video.bt.module.listener.RewardVideoListener {
    }
}
