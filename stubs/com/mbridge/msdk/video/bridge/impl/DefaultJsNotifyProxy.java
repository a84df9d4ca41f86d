// Stands in for an SDK internal: the H5 bridge's default notifier of video events to the page. Plain: it notifies
// nothing.
package com.mbridge.msdk.video.bridge.impl;

import com.mbridge.msdk.video.controller.JsNotifyProxy;
import com.mbridge.msdk.video.module.MBridgeVideoView;

public class DefaultJsNotifyProxy implements JsNotifyProxy {
    @Override
    public void onVideoLayoutChanged(int width, int height, int x, int y) {
    }

    @Override
    public void onVideoPlayStatus(int status) {
    }

    @Override
    public void onVideoEvent(int state, String extraData) {
    }

    @Override
    public void onPlayerBound(Object view) {
    }

    @Override
    public void setVideoViewListener(MBridgeVideoView.VideoViewListener listener) {
    }
}
