/*
 * Implements the SDK entry point. Every init variant stores a context, an optional StateListener
 * and a config map, then runs doInit under a static write lock. doInit registers an activity
 * lifecycle tracker, initialises the core, marks the plugin COMPLETED, sets up the download
 * manager on its own handler thread, flushes reports and tells the listener the outcome. Setter
 * and query methods pass through to SdkController after making sure SdkSettings has a Context.
 * Dispatch and release consult the volatile status set by doInit.
 */
package com.mbridge.msdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.engine.core.CoreManager;
import com.mbridge.msdk.engine.core.SdkSettings;
import com.mbridge.msdk.engine.core.control.InitCallback;
import com.mbridge.msdk.engine.core.control.SdkController;
import com.mbridge.msdk.engine.core.control.SdkStatusInfo;
import com.mbridge.msdk.engine.support.setup.CoreInitializer;
import com.mbridge.msdk.engine.support.setup.setting.SettingUpdater;
import com.mbridge.msdk.foundation.download.DownloadManager2;
import com.mbridge.msdk.foundation.download.config.DownloadConfig;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.StateReporter;
import com.mbridge.msdk.foundation.tools.SdkLogger;
import com.mbridge.msdk.out.StateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class MBridgeSdkImpl
      implements MBridgeSDK {
  /**
   * Static, so doInit calls from all instances are serialised on one lock.
   */
  private static final Lock writeLock =  new ReentrantReadWriteLock().writeLock();
  
  private Context context;
  private StateListener callback;

  /**
   * Volatile so that dispatchIfLoaded and release see the COMPLETED state without taking the lock.
   */
  private volatile PLUGIN_LOAD_STATUS status = MBridgeSDK.PLUGIN_LOAD_STATUS.INITIAL;

  /**
   * Reset at the start of each doInit so the listener gets exactly one call, onEnd or onStart, per
   * run.
   */
  private boolean callbackNotified = false;
  
  /**
   * Static and replaced by every init call, so the latest config wins for all instances.
   */
  public static Map<String, String> properties;
  /**
   * Keeps a count of started activities in SdkSettings and reports foreground and background
   * transitions from it.
   */
  private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
    @Override
    public final void onActivityStarted(Activity activity) {
      int count = SdkSettings.getInstance().getActivityCount();
      // Reports "1" only on the 0 to 1 transition, when the first activity starts.
      if (count == 0)
        StateReporter.reportState("1");
      SdkSettings.getInstance().setActivityCount(count + 1);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
      int count = SdkSettings.getInstance().getActivityCount();
      // Reports "2" when the count is at most 1 before the decrement, for example 1 going to 0 as
      // the last started activity stops.
      if (count <= 1)
        StateReporter.reportState("2");
      SdkSettings.getInstance().setActivityCount(count - 1);
    }
    
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    
    @Override
    public final void onActivityResumed(Activity activity) {}
    
    @Override
    public final void onActivityPaused(Activity activity) {}
    
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    
    @Override
    public final void onActivityDestroyed(Activity activity) {}
  };
  
  /**
   * Only fills in a missing Context; a Context that is already stored is never replaced, and a
   * null argument is ignored.
   */
  private void ensureInitialized(Context context) {
    if (SdkSettings.getInstance().getContext() == null)
      if (context != null)
        SdkSettings.getInstance().setContext(context); 
  }
  
  private void doInit() {
    writeLock.lock();
    this.callbackNotified = false;
    try {
      // Lifecycle tracking is registered only when the stored context is an Application instance.
      if (this.context instanceof Application)
        ((Application)this.context).registerActivityLifecycleCallbacks(this.activityCallbacks); 
      CoreInitializer.init(this.context);
      CoreManager.getInstance().init(properties, this.context);
      // Set right after core init, so a later failure in settings or download setup still leaves
      // the status COMPLETED, while the listener receives onStart.
      this.status = MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED;
      SettingUpdater.getInstance().updateFromSetting();
      // A dedicated looper thread whose Handler is passed to the download config.
      HandlerThread handlerThread = new HandlerThread("mb_db_thread");
      handlerThread.start();
      Handler handler = new Handler(handlerThread.getLooper());
      com.mbridge.msdk.foundation.download.DownloadConfig.DownloadConfigBuilder builder = new com.mbridge.msdk.foundation.download.DownloadConfig.DownloadConfigBuilder();
      builder.setHandler(handler);
      builder.setExecutorManager(new DatabaseProvider(this));
      builder.setListener(new LogListener(this));
      DownloadConfig.Builder builder1 = new DownloadConfig.Builder().setMaxSize(100L).setMinSize(259200000L);
      DownloadManager2.getInstance().init(SdkSettings.getInstance().getContext(), builder.build(), builder1.build());
      ReportManager.getInstance().flush();
      // The success path ends with onEnd; the catch block below uses onStart to signal failure.
      if (this.callback != null && !this.callbackNotified) {
        this.callbackNotified = true;
        this.callback.onEnd();
      } 
    } catch (Exception exception) {
      // The failure is logged and printed only in debug builds; otherwise it is swallowed apart
      // from the listener call.
      if (SdkConfig.debug) {
        SdkLogger.logError("com.mbridge.msdk", "INIT FAIL", exception);
        exception.printStackTrace();
      } 
      if (this.callback != null && !this.callbackNotified) {
        this.callbackNotified = true;
        this.callback.onStart();
      } 
    } 
    writeLock.unlock();
  }

  @Override
  public final void setValue(Context context, String key, int value) {
    // Ensures SdkSettings has a Context before SdkController is used.
    ensureInitialized(context);
    SdkController.getInstance().setValue(key, value);
  }

  @Override
  public final boolean isReady(Context context) {
    ensureInitialized(context);
    return SdkController.getInstance().isReady();
  }

  @Override
  public final void setFlag(Context context, boolean enabled) {
    ensureInitialized(context);
    // The boolean is passed to the controller as 1 for true and 0 for false.
    SdkController.getInstance().setFlag(enabled ? 1 : 0);
  }

  @Override
  public final void init(Map<String, String> config, Context context, StateListener listener) {
    // Same behaviour as initSdk; the application context is stored rather than the caller's
    // context.
    this.context = context.getApplicationContext();
    this.callback = listener;
    properties = config;
    doInit();
  }

  @Override
  public final void initSdk(Map<String, String> config, Context context, StateListener listener) {
    this.context = context.getApplicationContext();
    this.callback = listener;
    properties = config;
    doInit();
  }

  @Override
  public final void setFlagWithoutContext(boolean enabled) {
    // Same mapping as setFlag but skips the Context check, so SdkSettings may still lack a Context
    // here.
    SdkController.getInstance().setFlag(enabled ? 1 : 0);
  }

  @Override
  public final void initWithApplication(Map<String, String> config, Application application, StateListener listener) {
    // Unlike the without-listener Application variants, this stores the Application itself instead
    // of calling getApplicationContext.
    this.context = application;
    this.callback = listener;
    properties = config;
    doInit();
  }

  @Override
  public final void dispatchIfLoaded(Map<String, Object> params) {
    // Calls made before doInit reaches COMPLETED are dropped, not queued; mode 0 is passed, while
    // dispatchImmediately passes 1 with no status check.
    if (this.status == MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED)
      CoreManager.getInstance().dispatch(params, 0);
  }

  @Override
  public final void initWithoutListener(Map<String, String> config, Context context) {
    // The callback field is not reset here, so a listener from an earlier init call stays set and
    // is notified again.
    this.context = context.getApplicationContext();
    properties = config;
    doInit();
  }

  @Override
  public final void initSdkWithoutListener(Map<String, String> config, Context context) {
    this.context = context.getApplicationContext();
    properties = config;
    doInit();
  }

  @Override
  public final void setLevel(Context context, int level) {
    ensureInitialized(context);
    SdkController.getInstance().setLevel(level);
  }

  @Override
  public final void setInitCallback(Context context, InitCallback initCallback) {}

  @Override
  public final void dispatchImmediately(Map<String, Object> params) {
    CoreManager.getInstance().dispatch(params, 1);
  }

  @Override
  public final Map<String, String> buildConfigMap(String appId, String appKey) {
    // Builds a new map holding the app id and key plus a third entry fixed to the string "1".
    HashMap<String,String> hashMap = new HashMap<String,String>();
    hashMap.put("mbridge_appid", appId);
    hashMap.put("mbridge_appkey", appKey);
    hashMap.put("mbridge_appstartupcarsh", String.valueOf(1));
    return hashMap;
  }

  @Override
  public final void initWithApplicationWithoutListener(Map<String, String> config, Application application) {
    this.context = application.getApplicationContext();
    properties = config;
    doInit();
  }

  @Override
  public final SdkStatusInfo getStatusInfo(Context context) {
    ensureInitialized(context);
    return SdkController.getInstance().getConfig();
  }

  @Override
  public final void initSdkWithApplicationWithoutListener(Map<String, String> config, Application application) {
    this.context = application.getApplicationContext();
    properties = config;
    doInit();
  }

  @Override
  public final void initSdkWithApplication(Map<String, String> config, Application application, StateListener listener) {
    this.context = application;
    this.callback = listener;
    properties = config;
    doInit();
  }

  @Override
  public final PLUGIN_LOAD_STATUS getStatus() {
    return this.status;
  }

  @Override
  public final void applyParams(Map<String, Object> params) {}

  @Override
  public final void release() {
    // The core is released only if init reached COMPLETED; the status is not reset afterwards, so
    // dispatchIfLoaded still forwards calls.
    if (this.status == MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED)
      CoreManager.getInstance().release();
    if (this.context instanceof Application)
      ((Application)this.context).unregisterActivityLifecycleCallbacks(this.activityCallbacks);
  }
}
