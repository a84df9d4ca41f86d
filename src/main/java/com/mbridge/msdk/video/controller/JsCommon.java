/*
 * Declares a controller that holds playback and display state, such as notch size, dialog role,
 * skip time and progress, answers info requests with strings, and can be finished, released or
 * reset. It also receives the exception and click events of H5EventListener.
 */
package com.mbridge.msdk.video.controller;

import android.app.Activity;

import com.mbridge.msdk.out.NativeAdTypes;
import com.mbridge.msdk.videocommon.reward2.UnitSetting;

public interface JsCommon extends H5EventListener {
  void setSettings(UnitSetting settings);

  void setNotchArea(String area);

  boolean isRewardInterrupted();

  void setShowingTransparent(boolean isShowing);

  void finish();

  void setNotchHeight(int height);

  void setPlayerOrientation(int orientation);

  String getSdkInfo(int type);

  void setAlertDialogRole(int role);

  void setActivity(Activity activity);

  void setTrackingListener(JsCommon.TrackingListener listener);

  void setVideoStatus(int status);

  void setSkipTime(int time);

  void setRewardInterrupted(boolean isInter);

  int getNotchHeight();

  void setPlayProgress(int progress);

  void setSettingsFlag(int flag);

  int getAlertDialogRole();

  int getSettingsFlag();

  void setUnitId(String id);

  void reportStatistics(int type, String script);

  String getInitInfo();

  void release();

  void reset();

  String getNotchArea();

  /**
   * Listener type accepted by setTrackingListener; it extends the campaign events with H5 errors,
   * init success, install start and video-location readiness.
   */
  public interface TrackingListener extends NativeAdTypes.CampaignEventListener {

    void onH5Error(int errID, String content);

    void onInitSuccess();

    void onStartInstall(boolean isSuccess);

    void onVideoLocationReady();

  }
}
