/*
 * Provides a base JsCommon that mostly stores what it is given and logs calls: setters fill
 * protected fields, getters hand them back, and the info methods return an empty JSON object or
 * null. Three getters (skip time, play progress, video status) substitute 1 for an unset 0 while
 * the transparent flag is on, and write that 1 back into the field. release shuts down the click
 * handler only if a subclass has set one, since this class never assigns it.
 * TrackingListenerDelegate forwards events to a wrapped listener and finishes the controller on
 * click or close; DefaultTrackingListener only logs and reports not playing.
 */
package com.mbridge.msdk.video.controller.impl;

import android.app.Activity;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.video.controller.JsCommon;
import com.mbridge.msdk.videocommon.reward2.UnitSetting;

public class DefaultJsCommon implements JsCommon {
  protected boolean rewardInterrupted = false;

  protected int settingsFlag = 0;

  /**
   * Zero means unset here: getSkipTime reports 1 instead while showingTransparent is true.
   */
  protected int skipTime = 0;

  protected int videoStatus = 0;

  /**
   * Starts at 1 and keeps that value until setAlertDialogRole overwrites it.
   */
  protected int alertDialogRole = 1;

  /**
   * Read by the three substituting getters; setting it back to false does not undo a 1 they have
   * already stored.
   */
  protected boolean showingTransparent = false;

  protected int playProgress = 0;

  protected String unitId;

  protected UnitSetting settings;

  /**
   * Holds -1 until setNotchHeight is called; any int is accepted and returned unchanged by
   * getNotchHeight.
   */
  protected int notchHeight = -1;

  protected ClickHandler clickHandler;

  /**
   * Starts as a logging listener so events can be sent before setTrackingListener runs; the field
   * is public, so other code may replace it directly.
   */
  public JsCommon.TrackingListener trackingListener = new DefaultTrackingListener();

  protected int playerOrientation = 2;

  @Override
  public final void setSettings(UnitSetting settings) {
    DebugLogger.logDebug("DefaultJSCommon", "setSetting:" + settings);
    this.settings = settings;
  }

  /**
   * Not final, so subclasses may override it; here the area is only logged and getNotchArea still
   * returns null.
   */
  @Override
  public void setNotchArea(String scriptContent) {
    DebugLogger.logDebug("DefaultJSCommon", "setNotchArea");
  }

  @Override
  public final boolean isRewardInterrupted() {
    return rewardInterrupted;
  }

  @Override
  public final void setShowingTransparent(boolean isShowing) {
    DebugLogger.logDebug("DefaultJSCommon", "setIsShowingTransparent:" + isShowing);
    this.showingTransparent = isShowing;
  }

  /**
   * Only logs here; TrackingListenerDelegate calls this after click and close events, so a
   * subclass override decides what finishing does.
   */
  @Override
  public void finish() {
    DebugLogger.logDebug("DefaultJSCommon", "finish");
  }

  @Override
  public final void setNotchHeight(int height) {
    this.notchHeight = height;
  }

  @Override
  public final void setPlayerOrientation(int playerOrientation) {
    this.playerOrientation = playerOrientation;
  }

  /**
   * Returns an empty JSON object for every type; not final, so subclasses can supply real content.
   */
  @Override
  public String getSdkInfo(int type) {
    DebugLogger.logDebug("DefaultJSCommon", "getSDKInfo");
    return "{}";
  }

  @Override
  public final void setAlertDialogRole(int role) {
    DebugLogger.logDebug("DefaultJSCommon", "setAlertDialogRole " + role);
    this.alertDialogRole = role;
  }

  /**
   * The activity is neither stored nor used in this base; only the call is logged.
   */
  @Override
  public void setActivity(Activity activity) {
    DebugLogger.logDebug("DefaultJSCommon", "setActivity ");
  }

  /**
   * Stores the argument as given, so passing null replaces the default logging listener with null.
   */
  @Override
  public final void setTrackingListener(JsCommon.TrackingListener listener) {
    DebugLogger.logDebug("DefaultJSCommon", "setTrackingListener:" + listener);
    this.trackingListener = listener;
  }

  @Override
  public final void setVideoStatus(int videoStatus) {
    this.videoStatus = videoStatus;
  }

  @Override
  public final void setSkipTime(int skipTime) {
    this.skipTime = skipTime;
  }

  @Override
  public final void setRewardInterrupted(boolean rewardInterrupted) {
    this.rewardInterrupted = rewardInterrupted;
  }

  @Override
  public final int getNotchHeight() {
    return notchHeight;
  }

  @Override
  public final void setPlayProgress(int playProgress) {
    this.playProgress = playProgress;
  }

  @Override
  public final void setSettingsFlag(int flag) {
    this.settingsFlag = flag;
  }

  @Override
  public final int getAlertDialogRole() {
    DebugLogger.logDebug("DefaultJSCommon", "getAlertDialogRole " + alertDialogRole);
    return alertDialogRole;
  }

  // While showing transparently, an unset value (0) is reported as 1.
  public final int getSkipTime() {
    // The substitution is written back into the field, so with skipTime 0 and the flag true the
    // call returns 1, and it keeps returning 1 after the flag is cleared until setSkipTime changes
    // it.
    if (skipTime == 0 && showingTransparent) {
      skipTime = 1;
    }
    return skipTime;
  }

  /**
   * Same rule as getSkipTime: a stored 0 while transparent becomes 1 and is kept, whereas a
   * nonzero value such as 40 is returned as is whatever the flag says.
   */
  public final int getPlayProgress() {
    if (playProgress == 0 && showingTransparent) {
      playProgress = 1;
    }
    return playProgress;
  }

  /**
   * Same substitution again: status 0 while transparent is reported and stored as 1; other values
   * pass through.
   */
  public final int getVideoStatus() {
    if (videoStatus == 0 && showingTransparent) {
      videoStatus = 1;
    }
    return videoStatus;
  }

  public final boolean isShowingTransparent() {
    return showingTransparent;
  }

  @Override
  public final int getSettingsFlag() {
    return settingsFlag;
  }

  /**
   * Returns an empty JSON object; not final, so subclasses can provide real init data.
   */
  @Override
  public String getInitInfo() {
    DebugLogger.logDebug("DefaultJSCommon", "init");
    return "{}";
  }

  /**
   * Only logs the type and click info; handling is left to subclasses.
   */
  @Override
  public void click(int type, String clickInfo) {
    DebugLogger.logDebug("DefaultJSCommon", "click:type" + type + ",pt:" + clickInfo);
  }

  /**
   * Deactivates the handler and clears its listener before releasing it; the field itself is not
   * reset to null.
   */
  @Override
  public final void release() {
    DebugLogger.logDebug("DefaultJSCommon", "release");
    // Since this class never assigns clickHandler, release only logs unless a subclass has set the
    // handler.
    if (clickHandler != null) {
      clickHandler.setActive(false);
      clickHandler.setListener(null);
      clickHandler.release();
    }
  }

  /**
   * Only logs the type and payload; subclasses override to report.
   */
  @Override
  public void reportStatistics(int type, String info) {
    DebugLogger.logDebug("DefaultJSCommon", "statistics,type:" + type + ",json:" + info);
  }

  /**
   * Wraps a listener and a controller, either of which may be null; each event reaches the wrapped
   * listener only when that listener is non-null.
   */
  public static final class TrackingListenerDelegate implements JsCommon.TrackingListener {
    private JsCommon.TrackingListener trackingDelegate;

    private JsCommon videoJsControl;

    public TrackingListenerDelegate(JsCommon control, JsCommon.TrackingListener delegate) {
      videoJsControl = control;
      trackingDelegate = delegate;
    }

    @Override
    public final void onAdShow(Campaign campaign) {
      if (trackingDelegate != null) {
        trackingDelegate.onAdShow(campaign);
      }
    }

    @Override
    public final void onVideoLocationReady() {
      if (trackingDelegate != null) {
        trackingDelegate.onVideoLocationReady();
      }
    }

    @Override
    public final void onStartInstall(boolean isPromotion) {
      if (trackingDelegate != null) {
        trackingDelegate.onStartInstall(isPromotion);
      }
    }

    @Override
    public final void onAdClick(Campaign campaign, String guide) {
      if (trackingDelegate != null) {
        trackingDelegate.onAdClick(campaign, guide);
      }
      // Runs after forwarding, so the wrapped listener sees the click before the controller's
      // finish is called.
      if (videoJsControl != null) {
        videoJsControl.finish();
      }
    }

    @Override
    public final void onAdError(Campaign campaign, String msg) {
      if (trackingDelegate != null) {
        trackingDelegate.onAdError(campaign, msg);
      }
    }

    @Override
    public final void onAdClose(Campaign campaign, String type) {
      if (trackingDelegate != null) {
        trackingDelegate.onAdClose(campaign, type);
      }
      // As in onAdClick, the close is forwarded before the controller is finished.
      if (videoJsControl != null) {
        videoJsControl.finish();
      }
    }

    @Override
    public final void onProgress(int progress) {
      if (trackingDelegate != null) {
        trackingDelegate.onProgress(progress);
      }
    }

    @Override
    public final void onVideoComplete(Campaign campaign) {
      if (trackingDelegate != null) {
        trackingDelegate.onVideoComplete(campaign);
      }
    }

    @Override
    public final void onEndCardShow(Campaign campaign) {
      if (trackingDelegate != null) {
        trackingDelegate.onEndCardShow(campaign);
      }
    }

    @Override
    public final void onLeaveApp(Campaign campaign) {
      if (trackingDelegate != null) {
        trackingDelegate.onLeaveApp(campaign);
      }
    }

    @Override
    public final boolean isPlaying() {
      // With no wrapped listener this reports not playing.
      return trackingDelegate != null ? trackingDelegate.isPlaying() : false;
    }

    @Override
    public final void onInitSuccess() {
      if (trackingDelegate != null) {
        trackingDelegate.onInitSuccess();
      }
    }

    @Override
    public final void onH5Error(int errID, String content) {
      if (trackingDelegate != null) {
        trackingDelegate.onH5Error(errID, content);
      }
    }
  }

  @Override
  public final void setUnitId(String id) {
    DebugLogger.logDebug("DefaultJSCommon", "setUnitId:" + id);
    this.unitId = id;
  }

  /**
   * Unlike the other info getters this returns null rather than an empty JSON object, so callers
   * must handle null.
   */
  @Override
  public String getNotchArea() {
    DebugLogger.logDebug("DefaultJSCommon", "getNotchArea");
    return null;
  }

  /**
   * Only logs the code and message; subclasses decide how H5 exceptions are handled.
   */
  @Override
  public void handlerH5Exception(int id, String content) {
    DebugLogger.logDebug("DefaultJSCommon", "handlerH5Exception,code=" + id + ",msg:" + content);
  }

  /**
   * Empty here; subclasses that keep extra state override it to clear that state.
   */
  @Override
  public void reset() {

  }

  /**
   * Default value of trackingListener: each event is logged with its arguments and nothing else
   * happens, and isPlaying always answers false.
   */
  public static class DefaultTrackingListener implements JsCommon.TrackingListener {
    @Override
    public void onAdShow(Campaign campaign) {
      DebugLogger.logDebug("DefaultJSCommon", "onDismissLoading,campaign:" + campaign);
    }

    @Override
    public void onVideoLocationReady() {
      DebugLogger.logDebug("DefaultJSCommon", "videoLocationReady");
    }

    @Override
    public void onStartInstall(boolean isPromotion) {
      DebugLogger.logDebug("DefaultJSCommon", "onStartInstall");
    }

    @Override
    public void onAdClick(Campaign campaign, String guide) {
      DebugLogger.logDebug("DefaultJSCommon", "onFinishRedirection,campaign:" + campaign + ",url:" + guide);
    }

    @Override
    public void onAdError(Campaign campaign, String msg) {
      DebugLogger.logDebug("DefaultJSCommon", "onStartRedirection,campaign:" + campaign + ",url:" + msg);
    }

    @Override
    public void onAdClose(Campaign campaign, String type) {
      DebugLogger.logDebug("DefaultJSCommon", "onFinishRedirection,campaign:" + campaign + ",url:" + type);
    }

    @Override
    public void onProgress(int progress) {
      DebugLogger.logDebug("DefaultJSCommon", "onDownloadProgress,progress:" + progress);
    }

    @Override
    public void onVideoComplete(Campaign campaign) {
      DebugLogger.logDebug("DefaultJSCommon", "onDownloadStart,campaign:" + campaign);
    }

    @Override
    public void onEndCardShow(Campaign campaign) {
      DebugLogger.logDebug("DefaultJSCommon", "onShowLoading,campaign:" + campaign);
    }

    @Override
    public void onLeaveApp(Campaign campaign) {
      DebugLogger.logDebug("DefaultJSCommon", "onDownloadFinish,campaign:" + campaign);
    }

    @Override
    public boolean isPlaying() {
      DebugLogger.logDebug("DefaultJSCommon", "onInterceptDefaultLoadingDialog");
      return false;
    }

    @Override
    public void onInitSuccess() {
      DebugLogger.logDebug("DefaultJSCommon", "onInitSuccess");
    }

    @Override
    public void onH5Error(int errID, String content) {
      DebugLogger.logDebug("DefaultJSCommon", "onH5Error,code:" + errID + "\uff0cmsg:" + content);
    }
  }
}
