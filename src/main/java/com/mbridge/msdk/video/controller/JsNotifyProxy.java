/*
 * Declares callbacks for video layout, play status and events, binding a player object, and
 * attaching a MBridgeVideoView.VideoViewListener.
 */
package com.mbridge.msdk.video.controller;

import com.mbridge.msdk.video.module.MBridgeVideoView;

public interface JsNotifyProxy {
  void onVideoLayoutChanged(int width, int height, int x, int y);

  void onVideoPlayStatus(int status);

  void onVideoEvent(int state, String extraData);

  void onPlayerBound(Object view);

  void setVideoViewListener(MBridgeVideoView.VideoViewListener controller);
}
