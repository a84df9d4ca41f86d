/*
 * Shows a card that grants VPN time for watching a rewarded video, switching between ready,
 * loading and retry layouts. A tap on the ready layout shows an AdLoader2 ad at once if one is
 * available. Otherwise it starts a load, registers a load listener and polls once a second; the
 * listener or the poll shows the ad once it is loaded, and the poll falls back to the retry layout
 * after about six seconds. When the ad closes, requestRewardTime shows the loading indicator. An
 * unfinished viewing then gets the unfinished dialog after a delay; a rewarded one is handed to
 * ConnectTimeManager with that delay, and the TimeViewModel video-reward observer adds the
 * configured seconds, shows the result dialog and hides the indicator.
 */
package com.fast.vpn.connecttime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.fast.vpn.R;
import com.fast.vpn.base.app.ToastHelper;
import com.fast.vpn.common.analytics.AdEvents;
import com.fast.vpn.common.analytics.FacebookEvents;
import com.fast.vpn.common.events.UacEvents;
import com.fast.vpn.common.bean.CloudConfigResponse;
import com.fast.vpn.common.cloud.CloudConfigManager2;
import com.fast.vpn.common.cloud.CloudViewModel;
import com.fast.vpn.common.request.ApiResult;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.common.ui.CommonActivity;
import com.fast.vpn.common.ads.StateViewSwitcher;
import com.fast.vpn.connecttime.vm.TimeViewModel;
import com.fast.vpn.dialog.GetTimeResultDialogFragment;
import com.fast.vpn.dialog.TimeVideoUnFinishDialogFragment;
import com.telsavio.handler.AdResultCallback;
import com.telsavio.handler.adcache.AdCacheLoader;
import com.telsavio.handler.adcache.AdLoader2;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdLoadListener;

public class VpnTimeVideoAdView extends FrameLayout {

    private LinearLayout mLlGetVipReadyStatus;
    private TextView mTvRewardVideoTime;
    private LinearLayout mLlGetVipRetryStatus;
    private LinearLayout mLlGetVipLoadingStatus;
    /**
     * Counts the one-second polls since clickToUpdateVipBtnStatus last reset it;
     * startDelayCheckCache gives up once the count passes five.
     */
    private int DELAY_CHECK_COUNT = 0;

    /**
     * Checked for CommonActivity before showing or hiding the loading indicator, because only that
     * subclass offers those methods.
     */
    private AppCompatActivity mActivity;

    public VpnTimeVideoAdView(@NonNull Context context) {
        this(context, null);
    }

    public VpnTimeVideoAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VpnTimeVideoAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public VpnTimeVideoAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The hosting context must be an AppCompatActivity or this cast throws ClassCastException;
        // initVM uses it as lifecycle owner and ViewModel store.
        mActivity = (AppCompatActivity) getContext();
        initUI();
        initEvent();
        initData();
        initVM();
    }

    /**
     * With an ad already available, this only shows the content state. Otherwise it shows loading,
     * registers iAdVideoLoadListener, starts a load and restarts polling from a count of zero, so
     * every retry gets a fresh six-second window.
     */
    private void clickToUpdateVipBtnStatus(Activity activity) {

        if (AdLoader2.hasAnyAd(activity)) {
            StateViewSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, StateViewSwitcher.STATE_CONTENT);
            setClickable(false);
        } else {
            //loading
            StateViewSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, StateViewSwitcher.STATE_LOADING);
            setClickable(true);

            AdLoader2.setSceneListener(iAdVideoLoadListener);
            AdLoader2.loadAd(activity);

            DELAY_CHECK_COUNT = 0;

            startDelayCheckCache(activity);
        }
    }

    private void initData() {

    }

    private void initEvent() {
        mLlGetVipReadyStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // While the loading layout is visible, a tap only shows a toast and starts no
                // further load.
                if (mLlGetVipLoadingStatus.getVisibility() == VISIBLE) {
                    ToastHelper.showToast(v.getContext(), "Video is loading...");
                    return;
                }

                // With no ad yet, this starts loading and switches to the loading state with
                // polling instead of showing anything.
                if (!AdLoader2.hasAnyAd((Activity) getContext())) {
                    AdLoader2.loadAd((Activity) getContext());
                    clickToUpdateVipBtnStatus((Activity) getContext());
                    return;
                }

                // The analytics report goes out only when this tap actually shows an ad.
                showRewardAd();

                UacEvents.reportGetVipTime(getContext());
            }
        });

        // Retry repeats the whole load cycle, including the reset of the poll counter.
        mLlGetVipRetryStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToUpdateVipBtnStatus((Activity) getContext());
            }
        });

    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_vpn_time_video_ad, this);

        mLlGetVipReadyStatus = (LinearLayout) findViewById(R.id.ll_get_time_video);
        mLlGetVipRetryStatus = (LinearLayout) findViewById(R.id.ll_get_time_video_retry);
        mLlGetVipLoadingStatus = (LinearLayout) findViewById(R.id.ll_get_time_video_loading);
        mTvRewardVideoTime = findViewById(R.id.tv_get_time_video_reward);
    }


    /**
     * Runs when the shown ad finishes; canReward false leads to the unfinished dialog, true to the
     * delayed ConnectTimeManager completion.
     */
    private void requestRewardTime(boolean canReward, long startShowTime, long endShowTime, AppCompatActivity activity) {
        //打点
        FacebookEvents.logAchievementUnlocked(getContext().getApplicationContext());
        // 广告池初始化
        AdEvents.initAdsSecondary(getContext().getApplicationContext());
        long autoCloseTime;
        // Refills both ad sources when either one is empty and waits 5000 ms in that case,
        // otherwise 3000 ms; with both ready, nothing is reloaded and the delay is 3000.
        if (!AdLoader2.hasAnyAd(activity) || !AdCacheLoader.hasCachedAdWithoutBackup(activity)) {
            AdLoader2.loadAd(activity);
            AdCacheLoader.loadAd(activity, "video_result");
            autoCloseTime = 5 * 1000;
        } else {
            autoCloseTime = 3 * 1000;
        }

        if (mActivity != null && mActivity instanceof CommonActivity) {
            ((CommonActivity) mActivity).myShowLoading();
        }

        // For a non-rewarded viewing the loading indicator stays up for autoCloseTime, then the
        // unfinished dialog appears, the indicator is hidden and no time is requested.
        if (!canReward) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TimeVideoUnFinishDialogFragment.showUnFinishAdsDialogFragment(activity.getSupportFragmentManager());

                    if (mActivity instanceof CommonActivity) {
                        ((CommonActivity) mActivity).myHideLoading();
                    }
                }
            }, autoCloseTime);
            return;
        }

        // Only the rewarded path gets here; the indicator shown above is hidden in the
        // video-reward observer in initVM.
        ConnectTimeManager.getInstance().notifyCompleteDelayed(activity, canReward, autoCloseTime);
    }

    /**
     * Registered by clickToUpdateVipBtnStatus and cleared on the first loaded ad; onAdLoadFailed
     * does nothing, so after a failure the listener stays registered and the polling handles the
     * timeout.
     */
    private AdLoadListener iAdVideoLoadListener = new AdLoadListener() {
        @Override
        public void onLoadStart() {
            //start load

        }

        @Override
        public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        }

        @Override
        public void onAdLoaded(Context context, AdObject adWrapper, String networkFirmId, int adPlatId) {
            //end load
            AdLoader2.clearSceneListener(iAdVideoLoadListener);

            //点击状态已经变化了，不在改变按钮状态
            if (mLlGetVipRetryStatus.getVisibility() != VISIBLE) {
                // The retry layout is visible once startDelayCheckCache has timed out, so an ad
                // that arrives late is only made ready, not shown automatically.
                showRewardAd();
            }

            // Switches to content whether or not the ad was shown, so a late ad turns the retry
            // layout back into the ready one.
            StateViewSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, StateViewSwitcher.STATE_CONTENT);
        }
    };

    private void showRewardAd() {
        AdLoader2.showAd((AppCompatActivity) getContext(), "", new AdResultCallback() {
            @Override
            public void onResult(boolean canReward, long startShowTime, long endShowTime, AppCompatActivity activity) {
                requestRewardTime(canReward, startShowTime, endShowTime, activity);
            }
        });

    }


    /**
     * Polls every 1000 ms on the calling thread's looper. Ticks 1 to 5 check for an ad; on tick 6
     * the check 6000 > 5000 holds, so about six seconds after the start the retry layout appears
     * and polling stops.
     */
    private void startDelayCheckCache(Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                //等待加载超过 5秒显示错误，显示点击按钮
                DELAY_CHECK_COUNT++;
                if ((DELAY_CHECK_COUNT * 1 * 1000) > 5 * 1000) {
                    StateViewSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, StateViewSwitcher.STATE_RETRY);
                    return;
                }

                // Once an ad is found it is shown straight away, and polling ends because nothing
                // is rescheduled.
                if (AdLoader2.hasAnyAd(activity)) {
                    StateViewSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, StateViewSwitcher.STATE_CONTENT);
                    showRewardAd();
                    setClickable(true);
                } else {
                    startDelayCheckCache(activity);
                    setClickable(false);
                }
            }
        }, 1 * 1000);
    }

    public void initVM() {

        // Both ViewModels come from the activity's store, so every view in the activity that
        // observes getVideoRewardTimeLiveData receives the same results.
        ViewModelProvider timeViewModelProvider1 = new ViewModelProvider(mActivity);
        TimeViewModel timeViewModel1 = timeViewModelProvider1.get(TimeViewModel.class);

        timeViewModel1.getVideoRewardTimeLiveData().observe(mActivity, new Observer<ApiResult<Long>>() {
            @Override
            public void onChanged(ApiResult<Long> creditRewardVideoResponseRequestTask) {

                if (mActivity == null) {
                    return;
                }
                // Each emission adds getVpnTimeVideoSec seconds and shows the result dialog with
                // that amount before the indicator is hidden.
                VpnTimeManager.getInstance().addRewardTime(CloudConfigManager2.getInstance().getConfig().getVpnTimeVideoSec());
                GetTimeResultDialogFragment.showTimeResultDialogFragment(mActivity.getSupportFragmentManager(),CloudConfigManager2.getInstance().getConfig().getVpnTimeVideoSec());
                if (mActivity instanceof CommonActivity) {
                    ((CommonActivity) mActivity).myHideLoading();
                }
            }
        });

        CloudViewModel cloudViewModel = new ViewModelProvider(mActivity).get(CloudViewModel.class);
        ///获取到app配置数据的回调
        cloudViewModel.getCloudStatusLiveData().observe(mActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCloudConfigSuccess) {
                // Runs on every change regardless of the success flag and reads whatever config
                // CloudConfigManager2 currently holds; it overwrites any text set through
                // setVideoText.
                CloudConfigResponse config = CloudConfigManager2.getInstance().getConfig();
                mTvRewardVideoTime.setText("+" + TimeFormatter.formatDuration(config.getVpnTimeVideoSec()));
            }
        });
    }

    /**
     * Forwards an outside trigger to whichever state layout is visible, checking ready, then
     * loading, then retry; if none is visible, nothing happens.
     */
    public void setClickListenerFromSource(boolean isOutVipCoin) {
        if (mLlGetVipReadyStatus.getVisibility() == VISIBLE) {
            mLlGetVipReadyStatus.performClick();
        } else if (mLlGetVipLoadingStatus.getVisibility() == VISIBLE) {
            mLlGetVipLoadingStatus.performClick();
        } else if (mLlGetVipRetryStatus.getVisibility() == VISIBLE) {
            mLlGetVipRetryStatus.performClick();
        }

    }

    public void setVideoText(String text) {
        // A later cloud-status change replaces this text with the configured video bonus.
        mTvRewardVideoTime.setText(text);
    }

}
