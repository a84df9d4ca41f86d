/*
 * Drives the VPN client's home screen. It binds the views and keeps a ShadowsocksConnection to the
 * background service. It mirrors the service state into the connect button, the Lottie animation,
 * the traffic rates and the server signal icon. Service state updates arrive through VpnStateVM
 * LiveData and go through changeVpnState, which stores the state in a field that the click
 * handlers, toggleVpn, launchRegionSelect and handleIntent check before acting. User actions such
 * as the connect button, fix network, a region pick or a launch intent resolve a ServerGroup and
 * pass it to fixOrConnectVpnAction or straight to toggleVpn. On Connected, the connected view
 * appears only through doConnectedJobs, possibly after waiting for an ad, and isUIConnected
 * records that this has happened for the current state.
 */
package com.fast.vpn;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.vpn.base.app.Logger;
import com.fast.vpn.base.app.NetworkUtils;
import com.fast.vpn.base.app.StatusBarHelper;
import com.fast.vpn.base.app.ToastHelper;
import com.fast.vpn.common.AppInitializer;
import com.fast.vpn.common.analytics.AdEvents;
import com.fast.vpn.common.analytics.FacebookEvents;
import com.fast.vpn.common.events.ActionReporter;
import com.fast.vpn.common.events.ConnectReporter;
import com.fast.vpn.common.events.NetworkFixReporter;
import com.fast.vpn.common.events.NotificationReporter;
import com.fast.vpn.common.events.PageReporter;
import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.cloud.CloudConfigStore;
import com.fast.vpn.common.appproxy.ProxyAppsActivity;
import com.fast.vpn.common.attribution.LaunchTracker;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.fast.vpn.common.tool.ServerViewBinder;
import com.fast.vpn.common.tool.YoloExtKt;
import com.fast.vpn.common.tool.ZoomAnimationsKt;
import com.fast.vpn.common.ui.CommonActivity;
import com.fast.vpn.common.webview.WebViewActivity;
import com.fast.vpn.connecttime.VpnTimeContainerView;
import com.fast.vpn.connecttime.VpnTimeManager;
import com.fast.vpn.connecttime.VpnTimeTextController;
import com.fast.vpn.dialog.DisconnectDialogFragment;
import com.fast.vpn.dialog.DisconnectDialogListener;
import com.fast.vpn.dialog.PreConnectVipServerDialogFragment;
import com.fast.vpn.drawer.adapter.DrawerAdapter;
import com.fast.vpn.menu.DrawerMenu;
import com.fast.vpn.menu.OnItemClickListener;
import com.fast.vpn.regions.RegionHelper;
import com.fast.vpn.regions.RegionsActivity;
import com.fast.vpn.regions.serverlist.ServerGroupHeaderItem;
import com.fast.vpn.regions.serverlist.SmartConnectItem;
import com.fast.vpn.vpn.SummaryActivity;
import com.fast.vpn.vpn.VpnSessionTimer;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.service.manager.KeepAliveManager;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.mvvm.VpnStateVM;
import com.github.shadowsocks.net.HttpsTester;
import com.github.shadowsocks.preference.MMKVStore;
import com.telsavio.handler.adcache.AdCacheLoader;
import com.telsavio.handler.adcache.NativeAdLoader;
import com.fast.vpn.base.app.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlin.Unit;

public class HomeActivity extends CommonActivity implements View.OnClickListener {

  /**
   * Upper bound of the weakest signal band in setSignalView: scores from 0 up to and including 500
   * show ic_signal_1.
   */
  private final static int MIN_SERVER_SCORE = 500;
  private static String TAG = HomeActivity.class.getSimpleName();
  private TextView mUploadTv;
  private TextView mDownloadTv;
  private ImageView mCurrentRegionIconTv;
  private TextView mCurrentRegionNameTv;
  private ImageView mVipIconIv;
  private TextView mUidTv;
  private View mConnectView;
  private LottieAnimationView mConnectLottieView;
  private TextView mTvConnectStatus;
  private ImageView mConnectImg;
  private TextView mTvMainConnectBtn;
  private TextView mTvSecondaryConnectBtn;
  private View mFixNetworkBtn;
  private ViewGroup mConnectBottomStatus;
  private TextView mPrivacyView;
  private ImageView mServerSignal;
  private DrawerLayout mDrawerDl;
  private DrawerAdapter mDrawerAdapter;
  /**
   * True while connecting or disconnecting, and the connect click handler returns early while it
   * is set. vpnDoConnectingState and vpnDoDisconnectingState set it; the idle and connected views
   * clear it.
   */
  private boolean mIsConnectingOrStopping = false;
  /**
   * Keeps the looping disconnect frames from restarting when vpnDoDisconnectingState runs twice,
   * as when toggleVpn shows it early and the Stopping state follows. The idle view resets it.
   */
  private boolean isShowDisconnectAnim = false;
  private VpnTimeContainerView mVpnTimeItemContainerView;
  private LinearLayout mLlGetVpnItemView;
  /**
   * Set when toggleVpn runs in this activity, and read on Connected to choose between waiting for
   * an ad and reporting the connect. A Connected state seen without it, as after binding to a
   * service that was already connected, goes straight to doConnectedJobs.
   */
  private boolean mDidConnectAction = false;
  /**
   * Last state handed to changeVpnState. It stays Idle until the service reports another state.
   */
  private BaseService.State state = BaseService.State.Idle;
  private ViewGroup mFlNativeContainer;

  /**
   * Group shown in the region row; loadServerSignal takes the best ping score across its profiles.
   */
  private ServerGroup serverCurrent;
  /**
   * Handler on the looper of the thread that builds the activity, shared with the connection;
   * onDestroy clears its queue.
   */
  private final Handler handler = new Handler();
  private final ShadowsocksConnection connection = new ShadowsocksConnection(handler, true);
  /**
   * Whether doConnectedJobs has run for the current state. changeVpnState clears it on every state
   * change, so the delayed ad checks can tell that they are stale or already done.
   */
  private Boolean isUIConnected = false;

  /**
   * Rounds of checkSpecialAd so far. Each round adds 10 to the shown percent, and after 11 rounds
   * the wait ends.
   */
  private int mDelayCheckCount = 0;
  /**
   * isAnimationPlaying keeps startPrivacyAnimation from building a second set. mAnimationCount
   * counts plays starting at 1, and the privacy animation stops once the count passes
   * mPrivacyAnimationMaxCount.
   */
  private boolean isAnimationPlaying = false;
  private int mAnimationCount = 1;
  private int mPrivacyAnimationMaxCount = 5;

  private VpnTimeTextController mVpnTimeObserver;
  private PreConnectVipServerDialogFragment mPreConnectVipServerDialogFragment;

  @Override protected void onCreate(Bundle savedInstanceState) {
    KeepAliveManager.INSTANCE.startKeepAliveService(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);

    // initUI must run first, because initDrawer, initEvent and the initVM observers use the views
    // it looks up. handleIntent runs while state is still Idle, so intent actions that depend on
    // Connected take their not-connected branch here.
    initUI();
    handleIntent();
    initToolBar();
    initDrawer();
    initEvent();
    initVM();
    initData();
    connection.connect(this, null);
    // Picks and shows the group for the region row, replacing a saved group that no longer matches
    // the cloud list with the fastest group.
    initServerData();
    TimeUtils.showPendingDialogs(getApplicationContext(), getSupportFragmentManager());
    optionReporter();

    // refreshConnectionState is also called from onNewIntent, onResume and the Idle and Connected
    // states.
    AppInitializer.refreshConnectionState();
  }

  private void initData() {
    // The session timer is only reset when the service is neither Stopped nor Connected; those
    // states keep their recorded start time.
    if (Core.INSTANCE.getState() != BaseService.State.Stopped
        && Core.INSTANCE.getState() != BaseService.State.Connected) {
      VpnSessionTimer.reset();
    }
  }

  private void optionReporter() {
    PageReporter.reportPageEnter(getApplicationContext(), "page_home");
    ActionReporter.reportRetention(this, 1001, "home_screen");
    LaunchTracker.isFirstLaunch();
  }

  private void initToolBar() {
    findViewById(R.id.iv_toolbar_drawer).setOnClickListener(this);
  }

  /**
   * The drawer turns the status bar dark while open and restores the primary colour on close. The
   * null check builds the adapter only once, but every call refreshes the uid label.
   */
  private void initDrawer() {
    mDrawerDl = findViewById(R.id.dl_drawer_main);
    mDrawerDl.addDrawerListener(new DrawerLayout.DrawerListener() {
      @Override public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

      }

      @Override public void onDrawerOpened(@NonNull View drawerView) {
        StatusBarHelper.setStatusBarColor(HomeActivity.this, R.color.color_2A2B30);
      }

      @Override public void onDrawerClosed(@NonNull View drawerView) {
        StatusBarHelper.setStatusBarColor(HomeActivity.this, R.color.colorPrimary);
      }

      @Override public void onDrawerStateChanged(int newState) {

      }
    });

    if (mDrawerAdapter == null) {
      mDrawerAdapter = new DrawerAdapter();
      List<Integer> list = DrawerMenu.getMenuItems();
      mDrawerAdapter.setList(list);
      mDrawerAdapter.setListener(new OnItemClickListener() {
        @Override public void onItemClick(int code) {
          TimeUtils.handleDrawerItem(code, HomeActivity.this);
          // Code 3 leaves the drawer open and its status bar colour unchanged; every other item
          // closes the drawer.
          if (code != 3) {
            StatusBarHelper.setStatusBarColor(HomeActivity.this, R.color.colorPrimary);
            mDrawerDl.closeDrawer(GravityCompat.START);
          }
        }
      });

      // A failure while setting up the list is printed and skipped, so the rest of onCreate still
      // runs.
      try {
        RecyclerView recyclerView = findViewById(R.id.rl_drawer_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(mDrawerAdapter);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    TimeUtils.updateUid(mUidTv);
  }

  private void initEvent() {
    findViewById(R.id.tv_main_select_source).setOnClickListener(this);
    mConnectView.setOnClickListener(this);
    mTvMainConnectBtn.setOnClickListener(this);
    mTvSecondaryConnectBtn.setOnClickListener(this);
    mFixNetworkBtn.setOnClickListener(this);
  }

  private void initUI() {
    mUploadTv = findViewById(R.id.tv_main_upload);
    mDownloadTv = findViewById(R.id.tv_main_download);
    mCurrentRegionNameTv = findViewById(R.id.tv_main_current_regions_name);
    mCurrentRegionIconTv = findViewById(R.id.regions_current_regions_icon);
    mVipIconIv = findViewById(R.id.iv_main_current_regions_vip);
    mUidTv = findViewById(R.id.tv_drawer_uid);
    mLlGetVpnItemView = findViewById(R.id.ll_home_vpn_item_view);
    mVpnTimeItemContainerView = findViewById(R.id.home_vip_item_view);
    mConnectView = findViewById(R.id.main_connect_view);
    mTvMainConnectBtn = findViewById(R.id.tv_main_connect_btn);
    mTvSecondaryConnectBtn = findViewById(R.id.tv_main_connect_btn_secondary);
    mFixNetworkBtn = findViewById(R.id.home_content_fix_network_btn);
    mConnectBottomStatus = findViewById(R.id.ll_home_bottom);
    mPrivacyView = findViewById(R.id.tv_privacy);
    mServerSignal = findViewById(R.id.iv_signal);
    mFlNativeContainer = findViewById(R.id.fl_native_ad_container);

    mConnectLottieView = findViewById(R.id.main_connect_lottie_view);
    mTvConnectStatus = findViewById(R.id.tv_connect_status);
    mConnectImg = findViewById(R.id.iv_connect_time);

    // The controller is bound to the main connect button, and the state views later call
    // showRestTime and hideRestTime on it.
    mVpnTimeObserver = new VpnTimeTextController();
    mVpnTimeObserver.bind(this, mTvMainConnectBtn);

    initPrivacyView();

    // Starts with zero rates and the idle look until the service reports a real state.
    clearRxAndTxRate();
    changeVpnState(BaseService.State.Idle, "");
  }

  /**
   * Only the first launch shows the privacy line. The policy name inside it is styled white and
   * opens the policy page when tapped.
   */
  private void initPrivacyView() {
    boolean isFirstLaunch = LaunchTracker.isFirstLaunch();
    if (isFirstLaunch) {
      String openSource = getResources().getString(R.string.privacy_policy);
      String openSourceTxt = "By Using this app, you agree the " + openSource + ".";
      YoloExtKt.setTextStyle(mPrivacyView, openSourceTxt, openSource,
          getResources().getColor(R.color.white), view -> onPrivacyPolicyClick(view));
      YoloExtKt.setVisible(mPrivacyView);
      startPrivacyAnimation();
    } else {
      YoloExtKt.setGone(mPrivacyView);
    }
  }

  /**
   * The set plays a 300 ms zoom in followed by a 300 ms zoom out. The end listener replays the
   * same set and isAnimationPlaying is never cleared, so only one chain runs per activity.
   */
  private void startPrivacyAnimation() {
    if (!isAnimationPlaying) {
      isAnimationPlaying = true;
      AnimatorSet scaleInAnimatorSet =
          ZoomAnimationsKt.getZoomInAnimatorSet(mPrivacyView, 300L, 1.01f, 1.1f);
      AnimatorSet scaleOutAnimatorSet =
          ZoomAnimationsKt.getZoomOutAnimatorSet(mPrivacyView, 300L, 1.01f, 1.0f, 1.1f, 1.0f);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playSequentially(scaleInAnimatorSet, scaleOutAnimatorSet);
      YoloExtKt.doOnAnimationEnd(animatorSet,
          animation -> onPrivacyAnimationEnd(animatorSet, animation));
      animatorSet.start();
    }
  }

  /**
   * Runs after each full play. With mAnimationCount starting at 1 and a maximum of 5, the first
   * four ends raise the count to 2 through 5 and restart the set. The fifth end raises it to 6 and
   * resets the scale to 1, so the set plays five times in all. It returns null as the Kotlin Unit
   * result.
   */
  private Unit onPrivacyAnimationEnd(AnimatorSet animatorSet, Animator animation) {
    mAnimationCount++;
    if (mAnimationCount > mPrivacyAnimationMaxCount) {
      mPrivacyView.setScaleX(1f);
      mPrivacyView.setScaleY(1f);
    } else {
      animatorSet.start();
    }

    return null;
  }

  /**
   * Returns null as the Unit result the Kotlin click callback expects.
   */
  private Unit onPrivacyPolicyClick(View it) {
    WebViewActivity.openWebViewActivity(this,
        WebViewActivity.PRIVACY_POLICY_URL);
    return null;
  }

  private void initVM() {
    VpnStateVM vmProvider = new ViewModelProvider(this).get(VpnStateVM.class);
    vmProvider.getVpnStateLiveData().observe(this, statePair -> {
      // The Triple carries the state first and the state's message third; the message is only
      // sent, as the stop reason, when reporting a stop (Stopped, or Idle after a start that never
      // connected).
      changeVpnState(statePair.getFirst(), statePair.getThird());
    });
    // Rates are formatted per second with the platform formatter. Any failure, such as a null
    // stats object, is printed and the labels keep their old text.
    vmProvider.getTrafficStatsLiveData().observe(this, statePair -> {
      final TrafficStats stats = statePair.getSecond();
      try {
        mUploadTv.setText(Formatter.formatFileSize(getApplicationContext(), stats.getTxRate())
            + "/s");
        mDownloadTv.setText(Formatter.formatFileSize(getApplicationContext(), stats.getRxRate())
            + "/s");
      } catch (Throwable e) {
        e.printStackTrace();
      }
    });
    vmProvider.getTrafficPersistedLiveData().observe(this, trafficPersisted -> {
    });
    // On binding, the service's integer state is mapped to the enum by ordinal, falling back to
    // Idle if that fails. The message is empty, so no stop is reported. This local state shadows
    // the field, which only changeVpnState sets.
    vmProvider.getOnServiceConnectedLiveData().observe(this, service -> {
      BaseService.State state = BaseService.State.Idle;
      try {
        state = BaseService.State.values()[service.getState()];
      } catch (Throwable t) {
        t.printStackTrace();
      }
      changeVpnState(state, "");
    });
    // Losing the service is shown as Idle without reporting a stop.
    vmProvider.getOnServiceDisconnectedLiveData().observe(this, service -> {
      changeVpnState(BaseService.State.Idle, "");
    });
    // When the service binder dies, the connection is dropped and bound again.
    vmProvider.getMonBinderDiedLiveData().observe(this, binder -> {
      connection.disconnect(this);
      connection.connect(this, null);
    });
  }

  /**
   * Both labels show the formatted size of 0 with a /s suffix.
   */
  private void clearRxAndTxRate() {
    mUploadTv.setText(
        Formatter.formatFileSize(getApplicationContext(), 0)
            + "/s");
    mDownloadTv.setText(
        Formatter.formatFileSize(getApplicationContext(), 0)
            + "/s");
  }

  /**
   * Confirming goes through fixOrConnectVpnAction with no fix and no intent, which, with the state
   * still Connected, reaches the stop branch of toggleVpn.
   */
  private void showDisconnectDialog() {
    DisconnectDialogFragment.showDisconnectDialogFragment(getSupportFragmentManager(),
        new DisconnectDialogListener() {
          @Override public void onConfirm() {
            fixOrConnectVpnAction(false, false);
          }

          @Override public void onCancel() {

          }
        });
  }

  /**
   * Resolves the group to act on and hands it to toggleVpn, unless a VIP prompt has to come first.
   * isFromNetworkFix asks toggleVpn to start the service even when it could be stopped;
   * isFromStartIntent skips the VIP prompt.
   */
  private void fixOrConnectVpnAction(boolean isFromNetworkFix, boolean isFromStartIntent) {
    ServerGroup group = RegionHelper.getCurrentGroup();
    // A fix request on a type 0 group rebuilds it as a smart-connect group from the cloud group of
    // the same group id. It keeps the VIP flag of the first profile, so the group must have at
    // least one profile. The new group is saved and shown. If no group id matches, the group stays
    // as it was.
    if (isFromNetworkFix && group.mode == ServerGroup.GroupMode.SINGLE_SERVER) {
      for (ServerGroup fastestGroup : RegionHelper.getServerGroups()) {
        if (TextUtils.equals(fastestGroup.groupId, group.groupId)) {
          group = ServerGroupHeaderItem.createSmartConnectGroup(fastestGroup,
              group.servers.get(0).isVip());
          RegionHelper.saveCurrentGroup(group);
          initServerData(group);
        }
      }
    }
    // Requests that come from an intent skip the VIP pre-connect dialog. Otherwise the dialog only
    // appears for a VIP group when not already connected and the user has no VIP time.
    if (isFromStartIntent) {
      toggleVpn(group, isFromNetworkFix);
    } else {
      if (state == BaseService.State.Connected || !group.isVipGroup() || VipManager.getInstance().isVip()) {
        toggleVpn(group, isFromNetworkFix);
      } else {
        // Cleared before the dialog shows, so a later pendingReconnect in onResume reconnects only
        // if vipConfirmed is set again after this point.
        TimeUtils.vipConfirmed = false;
        mPreConnectVipServerDialogFragment =
            PreConnectVipServerDialogFragment.show(getSupportFragmentManager());
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    connection.disconnect(this);
    // Asks the platform backup service to schedule a backup of this app's data.
    new BackupManager(this).dataChanged();
    // Drops callbacks still queued on the handler the connection was created with.
    handler.removeCallbacksAndMessages(null);
    TimeUtils.inBackground = false;
  }

  @Override public void onBackPressed() {
    TimeUtils.handleBackPress(this);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_toolbar_drawer:
        StatusBarHelper.setStatusBarColor(this, R.color.color_2A2B30);
        mDrawerDl.openDrawer(GravityCompat.START);
        ActionReporter.reportRetention(this, 1002, "slider_bar");
        break;

      case R.id.tv_main_select_source:
        ActionReporter.reportRetention(this, 2003, "enter_region");
        launchRegionSelect();
        break;
      case R.id.main_connect_view:
      case R.id.tv_main_connect_btn:
      case R.id.tv_main_connect_btn_secondary:
        // Taps while connecting or disconnecting are ignored.
        if (mIsConnectingOrStopping) {
          return;
        }
        if (state == BaseService.State.Connected) {
          showDisconnectDialog();
        } else {
          fixOrConnectVpnAction(false, false);
          // All three connect targets are disabled for 1000 ms after a connect request to absorb
          // repeated taps before the state reaches Connecting.
          findViewById(R.id.tv_main_connect_btn_secondary).setClickable(false);
          findViewById(R.id.main_connect_view).setClickable(false);
          findViewById(R.id.tv_main_connect_btn).setClickable(false);
          new Handler().postDelayed(new Runnable() {
            @Override public void run() {
              findViewById(R.id.tv_main_connect_btn_secondary).setClickable(true);
              findViewById(R.id.main_connect_view).setClickable(true);
              findViewById(R.id.tv_main_connect_btn).setClickable(true);
            }
          }, 1000);
        }
        break;
      case R.id.home_content_fix_network_btn:
        // A fix request rebuilds a type 0 group as smart-connect and starts the service even if it
        // is running.
        fixOrConnectVpnAction(true, false);
        NetworkFixReporter.reportNetworkFix(getApplicationContext());
        ActionReporter.reportRetention(getApplicationContext(), 2007, "fix_network");
        break;
      default:
        break;
    }
  }

  private void launchRegionSelect() {
    // Region changes are refused with a toast while connecting and while stopping. They are also
    // refused while Connected but before doConnectedJobs has run, which is the ad wait.
    if ((state == BaseService.State.Connecting) || (state == BaseService.State.Connected && !isUIConnected)) {
      ToastHelper.show(R.string.vpn_is_connecting_warning_str);
    } else if (state == BaseService.State.Stopping) {
      ToastHelper.show(R.string.vpn_is_stoping_warning_str);
    } else {
      RegionsActivity.startRegionActivity(this);
    }
  }

  /**
   * Starts or stops the service for the given group according to the stored state. Starting
   * without a network is refused only from Idle or Stopped, and any request during Connecting is
   * refused.
   */
  private void toggleVpn(ServerGroup currentGroup, boolean fixNetwork) {
    if ((state == BaseService.State.Idle || state == BaseService.State.Stopped)
        && !NetworkUtils.isNetworkAvailable(getApplicationContext())) {
      ToastHelper.show(R.string.network_unavailable_warning_str);
      return;
    }

    if (state == BaseService.State.Connecting) {
      ToastHelper.show(R.string.vpn_is_connecting_warning_str);
      return;
    }

    // Marks the change as started here; changeVpnState reads this on Connected.
    mDidConnectAction = true;
    // getCanStop chooses between stopping and starting. With fixNetwork, a stoppable service is
    // started again on the group rather than stopped.
    if (state.getCanStop()) {
      VpnTimeManager.getInstance().setStatusReset();
      if (fixNetwork) {
        // fix action
        VpnController.startVpn(this, currentGroup, true);
      } else {
        // disconnect action
        ActionReporter.reportRetention(this, 2002, "disconnect");
        // If the primary ad is ready, the service stops at once. Otherwise the disconnecting view
        // shows now and the stop is posted 5000 ms later on the main thread handler.
        if (AdCacheLoader.isPrimaryReady(getApplicationContext())) {
          Core.INSTANCE.stopService();
        } else {
          TimeUtils.logAdScene(this, "ad_scenes_connect");
          vpnDoDisconnectingState();
          MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override public void run() {
              Core.INSTANCE.stopService();
            }
          }, 5000);
        }
      }
    } else {
      VpnController.startVpn(this, currentGroup, false);
      if (mDidConnectAction) {
        // Connect action
        ActionReporter.reportRetention(this, 2001, "connect");
      }
    }
  }

  /**
   * Every state update passes through here: it stores the state, clears isUIConnected and switches
   * the view. A non-empty profileName is reported as a stop only in Idle and Stopped.
   */
  private void changeVpnState(BaseService.State state, String profileName) {
    isUIConnected = false;
    this.state = state;
    switch (state) {
      case Idle:
        if (!TextUtils.isEmpty(profileName)) {
          ConnectReporter.reportConnectStop(getApplicationContext(), profileName);
        }
        AppInitializer.refreshConnectionState();
        vpnDoIdleState();
        break;
      case Connecting:
        vpnDoConnectingState();
        // Connecting zeroes the rate labels, hides the remaining time and resets the session
        // timer, so the next connected session starts from a fresh clock.
        clearRxAndTxRate();
        mVpnTimeObserver.hideRestTime();
        VpnSessionTimer.reset();
        break;
      case Connected:
        AppInitializer.refreshConnectionState();
        TimeUtils.logAdScene(this, "ad_scenes_connect");
        // A connect started here waits for the primary ad. If the ad is ready, the connected view
        // follows 1000 ms later unless the state has moved on or doConnectedJobs already ran. If
        // it is not ready, checkSpecialAd polls for it. A Connected state not started here shows
        // the connected view at once.
        if (mDidConnectAction) {
          if (AdCacheLoader.isPrimaryReady(getApplicationContext())) {
            MainThreadHandler.getHandler().postDelayed(() -> {
              if (HomeActivity.this.state == BaseService.State.Connected && !isUIConnected) {
                doConnectedJobs();
              }
            }, 1000L);
          } else {
            startCheckSpecialAdWithDelay();
          }
        } else {
          doConnectedJobs();
        }
        break;
      case Stopping:
        mVpnTimeObserver.hideRestTime();
        vpnDoDisconnectingState();
        break;
      case Stopped:
        if (!TextUtils.isEmpty(profileName)) {
          ConnectReporter.reportConnectStop(getApplicationContext(), profileName);
        }
        vpnDoStoppedState();
        clearRxAndTxRate();
        // Every Stopped state (the end of a connected session) opens the summary screen, which
        // reads the session before it is reset.
        SummaryActivity.launchSummaryActivity(this);
        VpnSessionTimer.reset();
        break;
      default:
        break;
    }
  }

  private void startCheckSpecialAdWithDelay() {
    // Restarts the poll from round 0.
    mDelayCheckCount = 0;
    checkSpecialAd();
  }

  /**
   * Each round waits a random 0 to 1900 ms in steps of 100, then shows a random 0 to 9 plus 10 per
   * earlier round; with a count of 3 and a draw of 7 it shows 37. The poll stops once the state
   * leaves Connected or the connected view has run. It finishes as soon as the primary ad is
   * ready. Otherwise, on the eleventh round the count reaches 11, 110 exceeds 100, and it shows
   * 100 and finishes.
   */
  private void checkSpecialAd() {
    int delayTime = new Random().nextInt(20) * 100;
    MainThreadHandler.getHandler().postDelayed(() -> {
      if (state != BaseService.State.Connected || isUIConnected) {
        return;
      }
      Random mSpecialAdRandom = new Random();
      int percent = mSpecialAdRandom.nextInt(10);
      vpnDoCheckAdState(percent + mDelayCheckCount * 10);
      mDelayCheckCount++;
      if (mDelayCheckCount * 10 > 100) {
        vpnDoCheckAdState(100);
        doConnectedJobs();
      } else {
        if (AdCacheLoader.isPrimaryReady(getApplicationContext())) {
          doConnectedJobs();
        } else {
          checkSpecialAd();
        }
      }
    }, delayTime);
  }

  /**
   * Shows the connected view and starts the session clock. isUIConnected, set here, makes the
   * delayed paths in changeVpnState and checkSpecialAd skip this method afterwards.
   */
  private void doConnectedJobs() {
    YoloExtKt.setGone(mPrivacyView);

    isUIConnected = true;
    VpnController.applyProxyConfig(MMKVStore.INSTANCE.getBestServerHost(),
        MMKVStore.INSTANCE.getBestServerPort(), MMKVStore.INSTANCE.getBestServerIsoCode());
    vpnDoConnectedState();
    // A positive start time that was already recorded is kept, so a session running before this
    // activity bound keeps its elapsed time. Otherwise the clock starts now from elapsedRealtime,
    // which ignores wall-clock changes.
    long startTime = VpnSessionTimer.getStartTime();
    if (startTime <= 0) {
      startTime = SystemClock.elapsedRealtime();
    }
    VpnSessionTimer.setStartTime(startTime);
    // The post-connect ad, reports and VIP items apply only to connects started here. With a
    // cached ad the ad cache loads it; otherwise a native ad is loaded into the container.
    if (mDidConnectAction) {
      if (AdCacheLoader.hasCachedAd(getApplicationContext())) {
        AdCacheLoader.loadAdWithListener(getApplicationContext(), "ad_scenes_connect", null);
      } else {
        NativeAdLoader.loadAdWithoutListener(getApplicationContext(), mFlNativeContainer,
            "connected", null);
      }
      ConnectReporter.reportConnected(getApplicationContext());
      NotificationReporter.reportNotificationShow(getApplicationContext());
      TimeUtils.showVipItems(this, mLlGetVpnItemView, mVpnTimeItemContainerView);
      FacebookEvents.logSpentCredits(getApplicationContext());
      AdEvents.reportReset();
    }
  }

  /**
   * Loops frames 0 to 33 as the idle animation and hides the connected-only controls and the ad
   * container. It clears the busy and disconnect-animation flags so the next tap and the next
   * disconnect animation work.
   */
  private void vpnDoIdleState() {
    Logger.d(TAG, "vpn do idle");
    isShowDisconnectAnim = false;
    mIsConnectingOrStopping = false;
    mConnectLottieView.setMinAndMaxFrame(0, 33);
    mConnectLottieView.loop(true);
    mConnectLottieView.playAnimation();
    mTvMainConnectBtn.setText(R.string.vpn_state_msg_idle);
    mTvMainConnectBtn.setTextColor(getResources().getColor(R.color.color_44BCE8));
    mFixNetworkBtn.setVisibility(View.INVISIBLE);
    mTvSecondaryConnectBtn.setVisibility(View.INVISIBLE);
    mConnectBottomStatus.setVisibility(View.INVISIBLE);
    mFlNativeContainer.setVisibility(View.GONE);

    mTvConnectStatus.setText(R.string.connect);
    mTvConnectStatus.setTextColor(getResources().getColor(R.color.color_44BCE8));

    mVpnTimeObserver.showRestTime();
  }

  /**
   * Plays frames 58 to 60 once; the idle view follows when they end, not at once.
   */
  private void vpnDoStoppedState() {
    Logger.i("loki", "vpnDoStoppedState");
    mConnectLottieView.setMinAndMaxFrame(58, 60);
    mConnectLottieView.loop(false);
    // The listener removes itself, so only the end of this stop animation hands over to idle.
    mConnectLottieView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        mConnectLottieView.removeAnimatorListener(this);
        vpnDoIdleState();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    mConnectLottieView.playAnimation();
  }

  private void vpnDoForceCheckNetworkState() {
    Logger.d(TAG, "vpn do force check network");
    mTvMainConnectBtn.setText(R.string.vpn_state_msg_force_check_network);
    mTvMainConnectBtn.setTextColor(getResources().getColor(R.color.color_44BCE8));
  }

  private void vpnDoCheckingAvailableServerState() {
    Logger.d(TAG, "vpn do checking available server");
    mTvMainConnectBtn.setText(R.string.vpn_state_msg_checking_available_server);
    mTvMainConnectBtn.setTextColor(getResources().getColor(R.color.color_44BCE8));
  }

  /**
   * The percent fills the format argument of the string resource.
   */
  private void vpnDoCheckAdState(int percent) {
    mTvMainConnectBtn.setText(getResources().getString(
        R.string.vpn_state_msg_force_check_special_ad_available, percent));
    mTvMainConnectBtn.setTextColor(getResources().getColor(R.color.color_44BCE8));
  }

  /**
   * Frames 33 to 43 loop while connecting, and the busy flag set here blocks connect taps.
   */
  private void vpnDoConnectingState() {
    Logger.d(TAG, "vpn do connecting");
    mTvMainConnectBtn.setText(R.string.vpn_state_msg_connecting);
    mTvMainConnectBtn.setTextColor(getResources().getColor(R.color.color_44BCE8));
    mIsConnectingOrStopping = true;
    mConnectLottieView.setMinAndMaxFrame(33, 43);
    mConnectLottieView.loop(true);
    mConnectLottieView.playAnimation();
    mTvConnectStatus.setText(R.string.connecting);
    mTvConnectStatus.setTextColor(getResources().getColor(R.color.color_44BCE8));
  }

  /**
   * Frames 45 to 46 play once for the connected look. VpnTimeManager is told whether this activity
   * started the connect.
   */
  private void vpnDoConnectedState() {
    Logger.d(TAG, "vpn do connect");
    mIsConnectingOrStopping = false;
    mConnectLottieView.setMinAndMaxFrame(45, 46);
    mConnectLottieView.loop(false);
    mConnectLottieView.playAnimation();
    mTvMainConnectBtn.setText(R.string.vpn_state_msg_connected);
    mTvConnectStatus.setText(R.string.dialog_disconnect_btn);
    mConnectImg.setVisibility(View.VISIBLE);

    mTvConnectStatus.setTextColor(getResources().getColor(R.color.white));
    mTvMainConnectBtn.setTextColor(getResources().getColor(R.color.color_44BCE8));
    VpnTimeManager.getInstance().onConnectStateChanged(mDidConnectAction);
    mFixNetworkBtn.setVisibility(View.VISIBLE);
    mConnectBottomStatus.setVisibility(View.VISIBLE);
    mTvSecondaryConnectBtn.setVisibility(View.VISIBLE);
  }

  /**
   * The disconnect loop of frames 47 to 56 starts only once per disconnect, guarded by
   * isShowDisconnectAnim, while every call refreshes the texts.
   */
  private void vpnDoDisconnectingState() {
    mIsConnectingOrStopping = true;
    if (!isShowDisconnectAnim) {
      mConnectLottieView.setMinAndMaxFrame(47, 56);
      mConnectLottieView.loop(true);
      mConnectLottieView.playAnimation();
      isShowDisconnectAnim = true;
    }
    Logger.d(TAG, "vpn do disconnecting");
    mTvMainConnectBtn.setText(R.string.vpn_state_msg_disconnecting);
    mTvMainConnectBtn.setTextColor(getResources().getColor(R.color.color_44BCE8));
    mTvConnectStatus.setTextColor(getResources().getColor(R.color.white));
    mTvConnectStatus.setText(R.string.main_connect_btn_disconnecting);
    mTvSecondaryConnectBtn.setVisibility(View.INVISIBLE);
    mConnectImg.setVisibility(View.GONE);
  }

  @Override protected void onNewIntent(Intent intent) {
    // setIntent comes first so handleIntent reads the new intent rather than the one that started
    // the activity.
    setIntent(intent);
    super.onNewIntent(intent);
    handleIntent();
    AppInitializer.refreshConnectionState();
  }

  private void handleIntent() {
    Intent intent = getIntent();
    if (intent == null) {
      return;
    }
    // A missing extra gives -1, which matches no case.
    int launchSrc = intent.getIntExtra("home_activity_launch_src", -1);
    switch (launchSrc) {
      // 3011 reports a notification click with the text index from the intent.
      case 3011:
        NotificationReporter.notificationTextIndex =
            intent.getIntExtra("extra_key_notify_content_txt_index", -1);
        NotificationReporter.reportNotificationClick(getApplicationContext());
        break;
      // After an app-proxy change, a connected service is started again on the current group as a
      // fix request; otherwise only a toast shows.
      case ProxyAppsActivity.EXTRA_VALUE_CHANGE_APP_PROXY:
        if (state == BaseService.State.Connected) {
          ToastHelper.show(R.string.app_proxy_setting_changed_and_restart_vpn_txt);
          toggleVpn(RegionHelper.getCurrentGroup(), true);
        } else {
          ToastHelper.show(R.string.app_proxy_setting_changed_txt);
        }
        break;
      case 6002:
        // 6002 runs a fix connect that skips the VIP prompt.
        fixOrConnectVpnAction(true, true);
        break;
      case 1001:
        launchRegionSelect();
        break;
      case 1002:
        mVpnTimeItemContainerView.getVideoTime(true);
        break;
      case 1003:
        mVpnTimeItemContainerView.getNormalTime(true);
        break;
    }
  }

  @Override protected void onStart() {
    super.onStart();
    TimeUtils.onActivityStart(this);
    // Bandwidth updates are requested every 1000 ms while the activity is visible; onStop sets the
    // timeout to 0.
    connection.setBandwidthTimeout(1000L);
  }

  @Override protected void onStop() {
    connection.setBandwidthTimeout(0L);
    super.onStop();
    mVpnTimeObserver.hideRestTime();
  }

  @Override protected void onResume() {
    super.onResume();

    HttpsTester.INSTANCE.test(getApplicationContext(), null);
    VipManager.getInstance().updateVipStatus();
    TimeUtils.inBackground = false;

    // On return while connected, a native ad for the resume scene is loaded into the container.
    if (state == BaseService.State.Connected) {
      TimeUtils.logAdScene(this, "ad_scenes_resume_connect");
      NativeAdLoader.loadAdWithoutListener(getApplicationContext(), mFlNativeContainer,
          "resume_home", null);
    }

    CloudConfigStore.refreshServers(getApplicationContext(), false, null);
    mVpnTimeObserver.showRestTime();

    // pendingReconnect is consumed once. If vipConfirmed is set, the VIP dialog is dismissed and
    // the current group is started as a fix request; otherwise the toast_video_ads_watch_whole
    // message shows.
    if (TimeUtils.pendingReconnect) {
      TimeUtils.pendingReconnect = false;
      if (TimeUtils.vipConfirmed) {
        if (mPreConnectVipServerDialogFragment != null) {
          mPreConnectVipServerDialogFragment.dismiss();
        }

        toggleVpn(RegionHelper.getCurrentGroup(), true);
      } else {
        ToastHelper.show(R.string.toast_video_ads_watch_whole);
      }
    }

    AppInitializer.refreshConnectionState();
  }

  @Override protected void onPause() {
    super.onPause();
    TimeUtils.inBackground = true;
  }

  /**
   * Maps the best ping score to five bands: 0 to 500, 501 to 1000, 1001 to 2000, 2001 to 3500, and
   * everything else. Negative scores and scores above 3500 fall to ic_signal_5; a score of 1200
   * shows ic_signal_3.
   */
  public void setSignalView(long score) {
    if (0 <= score && score <= MIN_SERVER_SCORE) {
      mServerSignal.setImageResource(R.drawable.ic_signal_1);
    } else if (score > MIN_SERVER_SCORE && score <= 1000) {
      mServerSignal.setImageResource(R.drawable.ic_signal_2);
    } else if (score > 1000 && score <= 2000) {
      mServerSignal.setImageResource(R.drawable.ic_signal_3);
    } else if (score > 2000 && score <= 3500) {
      mServerSignal.setImageResource(R.drawable.ic_signal_4);
    } else {
      mServerSignal.setImageResource(R.drawable.ic_signal_5);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a region pick returned with RESULT_CODE and a server bundle is applied. The chosen
    // group is shown and started as a fix request, so a running service is started on the new
    // group rather than stopped.
    if (requestCode == RegionsActivity.REQUEST_CODE) {
      if (resultCode != RegionsActivity.RESULT_CODE) {
        return;
      }

      if (data == null) {
        return;
      }

      Bundle bundle = data.getBundleExtra("current_server");
      if (bundle == null) {
        return;
      }

      ServerGroup serverGroup = bundle.getParcelable("current_server_bundle");
      initServerData(serverGroup);
      toggleVpn(serverGroup, true);
    }
  }

  private void initServerData() {
    ServerGroup currentServer = RegionHelper.getCurrentGroup();
    ArrayList<ServerGroup> serverGroups = RegionHelper.getServerGroups();
    // Type 0 is kept if any cloud group still holds its first profile, type 1 if a cloud group has
    // the same group id, and type 2 is always kept. Otherwise the fastest group replaces it and is
    // saved. An empty server list always falls through to the fastest group.
    for (ServerGroup serverGroup : serverGroups) {
      // A type 0 group must hold at least one profile, since its first one is looked up.
      if (currentServer.mode == ServerGroup.GroupMode.SINGLE_SERVER
          && serverGroup.servers.contains(currentServer.servers.get(0))) {
        initServerData(currentServer);
        return;
      } else if (currentServer.mode == ServerGroup.GroupMode.GROUP_SMART
          && TextUtils.equals(currentServer.groupId, serverGroup.groupId)) {
        initServerData(currentServer);
        return;
      } else if (currentServer.mode == ServerGroup.GroupMode.ALL_SMART) {
        initServerData(currentServer);
        return;
      }
    }
    ServerGroup fastestGroup = SmartConnectItem.createFastestGroup(serverGroups);
    RegionHelper.saveCurrentGroup(fastestGroup);
    initServerData(fastestGroup);
  }

  /**
   * A null group leaves the previous display and signal unchanged. Otherwise it becomes
   * serverCurrent, and the region row and signal icon are refreshed from it.
   */
  private void initServerData(ServerGroup showServer) {
    if (showServer == null) {
      return;
    }
    serverCurrent = showServer;
    ServerViewBinder.bindServerGroup(mCurrentRegionNameTv, mCurrentRegionIconTv,
        mVipIconIv,
        getApplicationContext(),
        showServer);
    loadServerSignal();
  }

  /**
   * Takes the highest PingCache value across the group's profiles, keyed by formatted address.
   * With no current group or no score above 0, it stays 0 and the weakest band shows.
   */
  private void loadServerSignal() {
    long score = 0;
    if (serverCurrent != null) {
      for (Profile profile : serverCurrent.servers) {
        long currentScore = com.github.shadowsocks.speedtest.PingCache.get(
            profile.getFormattedAddress());
        if (currentScore > score) {
          score = currentScore;
        }
      }
    }
    setSignalView(score);
  }
}
