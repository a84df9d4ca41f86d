/*
 * Shows a card that lets the user claim a fixed block of VPN time without a video. While
 * ConnectTimeManager reports expired, the card shows the ready layout with the configured bonus;
 * otherwise it shows a wait layout with the remaining seconds. A tap on the ready layout, or on
 * the card, which forwards to it, runs getNormalTime. getNormalTime starts the ConnectTimeManager
 * countdown and shows the activity's loading indicator. The TimeViewModel box-credit observer then
 * hides that indicator and, on a zero error code, adds the configured seconds, shows the result
 * dialog and starts a once-a-second refresh that stops when the timer expires again.
 */
package com.fast.vpn.connecttime;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.fast.vpn.R;
import com.fast.vpn.common.analytics.AdEvents;
import com.fast.vpn.common.analytics.FacebookEvents;
import com.fast.vpn.common.events.UacEvents;
import com.fast.vpn.common.cloud.CloudConfigManager2;
import com.fast.vpn.common.request.ApiResult;
import com.fast.vpn.common.cloud.CloudViewModel;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.common.ui.CommonActivity;
import com.fast.vpn.connecttime.vm.TimeViewModel;
import com.fast.vpn.dialog.GetTimeResultDialogFragment;
import com.telsavio.handler.adcache.AdCacheLoader;
import com.telsavio.handler.adcache.AdLoader2;

public class VpnTimeNormalAdView extends FrameLayout {

    private TextView mTvTimeNormalTime;
    private TextView mTvTimeNormalWait;
    private LinearLayout mLlGetVpnNormalTimeReadyStatus;
    private LinearLayout mLlGetVpnNormalTimeWaitStatus;
    /**
     * Set only when the hosting context is a CommonActivity; while it is null, initVM registers no
     * observers and getNormalTime shows no loading indicator.
     */
    private CommonActivity mActivity;


    public VpnTimeNormalAdView(@NonNull Context context) {
        this(context, null);
    }

    public VpnTimeNormalAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VpnTimeNormalAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    /**
     * The order matters: initUI must find the views before initEvent attaches listeners to them
     * and before initVM's observers update them.
     */
    public VpnTimeNormalAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if(getContext() instanceof CommonActivity){
            mActivity = (CommonActivity) getContext();
        }
        initUI();
        initEvent();
        initVM();
    }

    private void initEvent() {

        // Makes the whole card act as the ready button; while the wait layout shows, a tap does
        // nothing, and setTimeAvailable also turns the card's clickability off then.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLlGetVpnNormalTimeReadyStatus.getVisibility() == VISIBLE) {
                    mLlGetVpnNormalTimeReadyStatus.performClick();
                }

            }
        });

        mLlGetVpnNormalTimeReadyStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNormalTime(false);
            }
        });

    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_vpn_time_normal_ad, this);

        mLlGetVpnNormalTimeReadyStatus = (LinearLayout) findViewById(R.id.ll_get_normal_time_ready);
        mLlGetVpnNormalTimeWaitStatus = (LinearLayout) findViewById(R.id.ll_get_normal_time_wait);
        mTvTimeNormalTime = findViewById(R.id.tv_get_vpn_time_normal);
        mTvTimeNormalWait = findViewById(R.id.tv_get_time_wait);
    }


    private void initVM() {
        if (mActivity == null) {
            return;
        }
        // Both ViewModels come from the activity's store, so this card shares their LiveData with
        // any other view in the same activity that asks for them.
        TimeViewModel timeViewModel1 = new ViewModelProvider(mActivity).get(TimeViewModel.class);
        timeViewModel1.getBoxCreditLiveData().observe(mActivity, new Observer<ApiResult<Long>>() {
            @Override
            public void onChanged(ApiResult<Long> creditBoxResponseRequestTask) {

                if (mActivity == null) {
                    return;
                }
                // The indicator is hidden before the error check, so a failed result still clears
                // the spinner shown by getNormalTime but grants no time.
                mActivity.myHideLoading();
                if (creditBoxResponseRequestTask.getErrorCode() != 0) {
                    return;
                }

                VpnTimeManager.getInstance().addRewardTime(CloudConfigManager2.getInstance().getConfig().getVpnTimeNormalSec());

                GetTimeResultDialogFragment.showTimeResultDialogFragment(mActivity.getSupportFragmentManager(), CloudConfigManager2.getInstance().getConfig().getVpnTimeNormalSec());
                // Begins the one-second refresh so the wait layout counts down the remaining
                // seconds.
                startCountDownNormalTime();
            }
        });

        CloudViewModel cloudViewModel = new ViewModelProvider(mActivity).get(CloudViewModel.class);
        ///获取到app配置数据的回调
        cloudViewModel.getCloudStatusLiveData().observe(mActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Refreshes on every change whatever the Boolean is, because the bonus label reads
                // the current config value.
                updateBoxStatus();
            }
        });

    }

    //设置按钮状态，准备好了
    private void setTimeAvailable(boolean isAvailable) {
        setClickable(isAvailable);
        if (isAvailable) {
            mLlGetVpnNormalTimeReadyStatus.setVisibility(VISIBLE);
            mLlGetVpnNormalTimeWaitStatus.setVisibility(GONE);
        } else {
            mLlGetVpnNormalTimeReadyStatus.setVisibility(GONE);
            mLlGetVpnNormalTimeWaitStatus.setVisibility(VISIBLE);
        }
    }


    /**
     * Each tick schedules the next only while the timer is still running, so the loop ends on the
     * tick where isExpired is true, after that tick has switched the card back to ready. The new
     * Handler binds to the calling thread's looper.
     */
    private void startCountDownNormalTime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateBoxStatus();
                if (!ConnectTimeManager.getInstance().isExpired()) {
                    startCountDownNormalTime();
                }
            }
        }, 1000);
    }

    private void updateBoxStatus() {
        // Expired means a new claim is allowed: with a configured 1800 seconds the ready label
        // reads "+" followed by TimeFormatter's rendering of 1800, while a running timer with 42
        // seconds left shows "42s".
        boolean currentBoxAvailable = ConnectTimeManager.getInstance().isExpired();
        if (currentBoxAvailable) {
            int normalTimeLong = CloudConfigManager2.getInstance().getConfig().getVpnTimeNormalSec();
            String normalTimeStr = "+" + TimeFormatter.formatDuration(normalTimeLong);
            mTvTimeNormalTime.setText(normalTimeStr);
        } else {
            long remainingSeconds = ConnectTimeManager.getInstance().getRemainingSeconds();
            mTvTimeNormalWait.setText(remainingSeconds + "s");
        }
        setTimeAvailable(currentBoxAvailable);
    }

    public void getNormalTime(boolean isFromGuide) {

        // Taps while the timer runs only show a toast and start nothing.
        boolean canGetReward = ConnectTimeManager.getInstance().isExpired();
        if (!canGetReward) {
            Toast.makeText(getContext().getApplicationContext(), "Wait a moment please", Toast.LENGTH_SHORT).show();
            return;
        }
        FacebookEvents.logLevelAchieved(getContext().getApplicationContext());

        AdEvents.initAds(getContext().getApplicationContext());
        AdCacheLoader.loadAd(getContext().getApplicationContext(),"ad_scenes_credit_request");
        long autoCloseTime;
        // The countdown gets 5000 ms when either ad source lacks a ready ad and 3000 ms only when
        // both have one; a cached ad with nothing in AdLoader2 still gives 5000.
        if (!AdCacheLoader.hasCachedAdWithoutBackup(getContext().getApplicationContext()) || !AdLoader2.hasAnyAd(mActivity)) {
            autoCloseTime = 5 * 1000;
        } else {
            autoCloseTime = 3 * 1000;
        }
        ConnectTimeManager.getInstance().startCountdown(getContext().getApplicationContext(), autoCloseTime);

        if (mActivity != null) {
            mActivity.myShowLoading();
        }

        ///上报数据
        UacEvents.reportGetNormalTime(getContext());
    }


}
