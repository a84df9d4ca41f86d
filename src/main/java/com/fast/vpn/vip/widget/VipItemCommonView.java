/*
 * A card that shows the user's remaining VIP time and the reward a video grants, and passes taps
 * anywhere on it to the embedded reward-video button. The constructor inflates the layout and
 * fills both labels from CloudConfigStore and VipManager. It then subscribes to three view models
 * scoped to the host activity. The countdown text is driven by RemainTimeTracker: a type-1 time
 * event or onResume turns it on, and onStop turns it off. The card hands its time label, spinner
 * and reward-info row to the button so the button can swap them while a reward is being credited.
 */
package com.fast.vpn.vip.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.fast.vpn.R;
import com.fast.vpn.common.vip.VipStatusResponse;
import com.fast.vpn.common.vip.VipConfigResponse;
import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.cloud.CloudConfigStore;
import com.fast.vpn.common.regions.server.vm.RegionsViewModel;
import com.fast.vpn.common.tool.RemainTimeTracker;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.common.vip.server.vm.VipTimeViewModel;
import com.fast.vpn.home.vm.VipStatusViewModel;

public class VipItemCommonView extends FrameLayout {


    private VipVideoAdRewardView mVipVideoAdRewardView;
    private TextView mTvRemainTime;
    private TextView mTvVipRewardInfo;
    private LinearLayout mLlVipRewardInfo;
    private ProgressBar mPbVipRewardGetLoading;

    public VipItemCommonView(@NonNull Context context) {
        this(context, null);
    }

    public VipItemCommonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipItemCommonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VipItemCommonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Order matters here: initUI must run first because every later step reads the inflated
        // views. The cast in initVM throws ClassCastException unless the view's context is an
        // AppCompatActivity itself, not a wrapper around one.
        initUI();
        updateViewByData();
        initVM((AppCompatActivity) getContext());
        initEvent();
    }

    private void initEvent() {
        // Passing null keeps the button's own ready-state handler, because
        // initGetVideoClickListener ignores a null listener.
        mVipVideoAdRewardView.initGetVideoClickListener(null);
        // A tap on any part of the card becomes a click on the button, which then picks whichever
        // state row is visible.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mVipVideoAdRewardView.performClick();
            }
        });

    }

    private void initVM(AppCompatActivity activity) {

        //get remain vip time
        new ViewModelProvider(activity).get(VipTimeViewModel.class).getVipTimeCountLiveData().observe(activity, new Observer<Pair<Integer, Long>>() {
            @Override
            public void onChanged(Pair<Integer, Long> pair) {
                // Events with no type are dropped, so a null first never reaches the switch below.
                if (pair == null || pair.first == null) {
                    return;
                }
                // The type picks the action: 1 binds the countdown, and 2 and 3 both print
                // pair.second as time. That value is milliseconds and is truncated to whole
                // seconds, so 3,725,900 ms becomes 3725 s. Any other type is ignored.
                switch (pair.first) {
                    case 1:
                        //start observe
                        toggleVipRemainTimeRecordStatus(true);
                        break;
                    case 2:
                        mTvRemainTime.setText(TimeFormatter.formatHms((int) (pair.second / 1000)));
                        // falls through
                    case 3:
                        mTvRemainTime.setText(TimeFormatter.formatHms((int) (pair.second / 1000)));
                        break;
                }
            }
        });

        //vip status observer
        new ViewModelProvider(activity).get(VipStatusViewModel.class).getStatusLiveData().observe(activity, new Observer<VipStatusResponse>() {
            @Override
            public void onChanged(VipStatusResponse vipStatusResponse) {
                updateViewByData();
            }
        });

        //add to subscribe
        RemainTimeTracker.getInstance().notifyListeners(new Pair<>(1, VipManager.getInstance().getRemainingMillis()));

        // subscribe vip config
        new ViewModelProvider(activity).get(RegionsViewModel.class).getVipConfigLiveData().observe(activity, new Observer<VipConfigResponse>() {
            @Override
            public void onChanged(VipConfigResponse vipTimeResponse) {
                // The emitted response is not read; the label is rebuilt from CloudConfigStore and
                // VipManager instead.
                setVipConfigData();
            }
        });

    }

    private void toggleVipRemainTimeRecordStatus(boolean canObserver) {
        // The tracker receives the TextView itself, so the countdown keeps writing to this label
        // until it is called again with false.
        RemainTimeTracker.getInstance().updateCountdown(canObserver, mTvRemainTime);
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_item_vip, this);
        mVipVideoAdRewardView = findViewById(R.id.vip_video_get_status_btn);
        mTvRemainTime = findViewById(R.id.tv_vip_remain_time);
        mTvVipRewardInfo = findViewById(R.id.tv_vip_reward_info);
        mLlVipRewardInfo = findViewById(R.id.ll_vip_reward_info);
        mPbVipRewardGetLoading = findViewById(R.id.pb_vip_reward_get_loading);
        // Lends these three card views to the button, which toggles them between time display and
        // loading while VIP time is credited.
        mVipVideoAdRewardView.initLoadingView(mTvRemainTime, mPbVipRewardGetLoading, mLlVipRewardInfo);
    }


    private void updateViewByData() {
        //get vip config
        setVipConfigData();
    }

    private void setVipConfigData() {
        // The configured reward time is split into an amount (first) and a unit (second), and the
        // label shows them joined by a space.
        Pair<Integer, String> pair = TimeFormatter.toDisplayPair(CloudConfigStore.getVipTime(getContext()).getRewardTime());
        mTvVipRewardInfo.setText("VIP Time +" + pair.first + " " + pair.second);
        long vipTime = VipManager.getInstance().getRemainingMillis();
        // Whole seconds of remaining VIP time; the int cast only holds for values below about 24.8
        // days.
        mTvRemainTime.setText(TimeFormatter.formatHms((int) (vipTime / 1000)));
    }


    /********************* life cycle ***********************/
    public void onResume(Activity activity) {
        // The host must call onResume and onStop from its own lifecycle, because the view does not
        // observe lifecycle events itself. Resuming refreshes both labels and restarts the
        // countdown.
        updateViewByData();
        toggleVipRemainTimeRecordStatus(true);
    }

    public void onStop() {
        toggleVipRemainTimeRecordStatus(false);
    }


    public VipVideoAdRewardView getAdBtn() {
        // Gives the host direct access to the reward button so it can trigger or inspect it.
        return mVipVideoAdRewardView;

    }
}
