// Stands in for an SDK internal: the video module bound to the ad's video view. Plain, as DefaultVideoModule.
package com.mbridge.msdk.video.bridge.impl;

import com.mbridge.msdk.video.module.MBridgeVideoView;

public class VideoViewJsModule extends DefaultVideoModule {
    public VideoViewJsModule(MBridgeVideoView videoView) {
    }
}
