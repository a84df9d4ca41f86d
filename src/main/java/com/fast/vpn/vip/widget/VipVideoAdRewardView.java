/*
 * A reward-video button with three state rows (ready, loading, retry), switched as a set by
 * StateViewSwitcher. Tapping the ready row plays a cached ad if there is one, or else starts a
 * load. During a load, a scene listener and a one-second polling loop both watch the ad cache, and
 * the polling gives up with the retry row after five checks. When the ad finishes, a verified
 * reward makes VipManager credit time while the host card shows a spinner, and an unverified one
 * opens the unfinished-video dialog. Several casts require the context to be an Activity, and
 * showRewardAd requires an AppCompatActivity.
 */
package com.fast.vpn.vip.widget;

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

import com.fast.vpn.HomeActivity;
import com.fast.vpn.R;
import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.base.app.ToastHelper;
import com.fast.vpn.base.app.MainThreadHandler;
import com.fast.vpn.common.ads.StateViewSwitcher;
import com.fast.vpn.common.vip.GetTimeResult;
import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.dialog.GetTimeResultDialogFragment;
import com.fast.vpn.dialog.TimeVideoUnFinishDialogFragment;
import com.fast.vpn.regions.RegionsActivity;
import com.telsavio.handler.adcache.AdLoader2;
import com.telsavio.handler.AdResultCallback;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdLoadListener;

public class VipVideoAdRewardView extends FrameLayout {
    private LinearLayout mLlGetVipReadyStatus;
    private LinearLayout mLlGetVipRetryStatus;
    private LinearLayout mLlGetVipLoadingStatus;
    private TextView mTvRewardVideoTime;
    private View mTimeView;
    private View mLoadingView;
    private LinearLayout mLlVipRewardInfo;


    public VipVideoAdRewardView(@NonNull Context context) {
        this(context, null);
    }

    public VipVideoAdRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipVideoAdRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VipVideoAdRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI();
        initEvent();
        initData();
    }

    private void initData() {

    }

    private void initEvent() {
        //click event
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Root taps go to the first visible row, checked in the order ready, loading,
                // retry. If no row is visible, the tap does nothing.
                if (mLlGetVipReadyStatus.getVisibility() == View.VISIBLE) {
                    mLlGetVipReadyStatus.performClick();
                    return;
                }
                if (mLlGetVipLoadingStatus.getVisibility() == View.VISIBLE) {
                    mLlGetVipLoadingStatus.performClick();
                    return;
                }
                if (mLlGetVipRetryStatus.getVisibility() == View.VISIBLE) {
                    mLlGetVipRetryStatus.performClick();
                    return;
                }
            }
        });
        mLlGetVipReadyStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the loading row is also visible, a ready tap only shows a toast and starts
                // nothing.
                if (mLlGetVipLoadingStatus.getVisibility() == View.VISIBLE) {
                    ToastHelper.show("Video is loading...");
                    return;
                }
                // With nothing cached, this requests a load and hands off to
                // clickToUpdateVipBtnStatus, which re-checks the cache and picks the content or
                // loading state.
                if (!AdLoader2.hasAnyAd((Activity) getContext())) {
                    AdLoader2.loadAd((Activity) getContext());
                    clickToUpdateVipBtnStatus((Activity) VipVideoAdRewardView.this.getContext());
                    return;
                }
                //有广告的时候点击
                showRewardAd();
            }
        });
        mLlGetVipRetryStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the same check-and-load path, which also resets the poll counter.
                clickToUpdateVipBtnStatus((Activity) VipVideoAdRewardView.this.getContext());
            }
        });
    }

    /**
     * Counts one-second polling ticks since the most recent load request.
     */
    private int DELAY_CHECK_COUNT = 0;
    /**
     * Listener registered only while a load is pending. On success it shows the ready row,
     * unregisters itself so a later background load does not auto-play, and then plays the ad.
     */
    private AdLoadListener iAdVideoLoadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(Context context, AdObject object, String platformType, int priority) {
            StateViewSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, StateViewSwitcher.STATE_CONTENT);
            AdLoader2.clearSceneListener(iAdVideoLoadListener);
            showRewardAd();
        }

        @Override
        public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        }

        @Override
        public void onAdClosed() {
        }
    };

    private void clickToUpdateVipBtnStatus(Activity activity) {
        // If an ad is already cached, only the ready row is shown. Otherwise the loading row is
        // shown, the listener is registered, a load starts and polling begins.
        boolean existAd = AdLoader2.hasAnyAd(activity);
        if (existAd) {
            StateViewSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, StateViewSwitcher.STATE_CONTENT);
            setClickable(false);
            return;
        }
        StateViewSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, StateViewSwitcher.STATE_LOADING);
        setClickable(true);
        AdLoader2.setSceneListener(iAdVideoLoadListener);
        AdLoader2.loadAd(activity);
        // Reset before polling so the timeout counts from this request, not from an earlier one.
        DELAY_CHECK_COUNT = 0;
        startDelayCheckCache(activity);
    }


    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_vip_btn, this);
        mLlGetVipReadyStatus = findViewById(R.id.ll_get_vip_video);
        mLlGetVipRetryStatus = findViewById(R.id.ll_get_vip_video_retry);
        mLlGetVipLoadingStatus = findViewById(R.id.ll_get_vip_video_loading);
        mTvRewardVideoTime = findViewById(R.id.tv_get_vip_video_reward);
    }


    public void initGetVideoClickListener(OnClickListener listener) {
        if (listener != null) {
            mLlGetVipReadyStatus.setOnClickListener(listener);
        }
    }

    /**
     * Stores views owned by the enclosing card. Until this is called, showLoading and hideLoading
     * do nothing.
     */
    public void initLoadingView(View timeView, View loadingView, LinearLayout mLlVipRewardInfo) {
        this.mTimeView = timeView;
        this.mLoadingView = loadingView;
        this.mLlVipRewardInfo = mLlVipRewardInfo;
    }

    private void hideLoading() {
        // INVISIBLE rather than GONE keeps the spinner's space reserved, so swapping the views
        // does not shift the card's layout.
        if (mTimeView != null && mLoadingView != null) {
            mTimeView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.INVISIBLE);
            mLlVipRewardInfo.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        if (mTimeView != null && mLoadingView != null) {
            mTimeView.setVisibility(View.INVISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            mLlVipRewardInfo.setVisibility(View.INVISIBLE);
        }
    }

    private void startDelayCheckCache(Activity activity) {
        // new Handler() binds to the calling thread's Looper; this method is reached from click
        // handlers and from its own posts, so it runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DELAY_CHECK_COUNT++;
                // Ticks 1 to 5 check the cache. On tick 6, 6000 > 5000, so polling stops with the
                // retry row and the listener is removed, about six seconds after the request.
                if ((DELAY_CHECK_COUNT * 1000) > (5 * 1000)) {
                    StateViewSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, StateViewSwitcher.STATE_RETRY);
                    AdLoader2.clearSceneListener(iAdVideoLoadListener);
                    return;
                }
                // A found ad is shown and polling ends; otherwise another tick is scheduled one
                // second later.
                if (AdLoader2.hasAnyAd(activity)) {
                    StateViewSwitcher.showState(mLlGetVipReadyStatus, mLlGetVipRetryStatus, mLlGetVipLoadingStatus, StateViewSwitcher.STATE_CONTENT);
                    //播放广告
                    showRewardAd();
                    setClickable(true);
                } else {
                    startDelayCheckCache(activity);
                    setClickable(false);
                }
            }
        }, 1000);
    }

    private void showRewardAd() {
        // Returns silently unless hosted directly in an AppCompatActivity, since the ad and dialog
        // calls need one.
        if (!(getContext() instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) VipVideoAdRewardView.this.getContext();
        if (activity == null) {
            return;
        }
        String scene = "";
        // The ad scene name depends on which activity hosts the button; any other host keeps the
        // initial value.
        if (activity instanceof HomeActivity) {
            scene = "ad_scenes_home_vip_reward";
        } else if (activity instanceof RegionsActivity) {
            scene = "ad_scenes_server_vip_reward";
        }
        AdLoader2.showAd((AppCompatActivity) getContext(), scene, new AdResultCallback() {
            @Override
            public void onResult(boolean isRewardVerify, long startShowTime, long endShowTime, AppCompatActivity activity) {
                // The callback passes on whether the reward was verified, plus the ad's start and
                // end show times.
                showResultDialog(isRewardVerify, startShowTime, endShowTime, activity);
            }
        });
    }

    private void showResultDialog(boolean isRewardVerify, long startShowTime, long endShowTime, AppCompatActivity activity) {
        if (isRewardVerify) {
            //loading time
            showLoading();
            // Both show times are forwarded with the request, and the listener runs hideLoading
            // whether or not the request succeeds.
            VipManager.getInstance().checkAndLoadVip(activity, new TaskCompleteListener<GetTimeResult>() {
                @Override
                public void onComplete(@NonNull TaskResult<GetTimeResult> task) {
                    try {
                        hideLoading();
                        // A null or failed task only produces a toast, and no dialog opens.
                        if (task == null || !task.isSuccessful()) {
                            ToastHelper.show("Network error... \nPlease try again later!");
                            return;
                        }
                        // Shows the rewardTime from the result in the result dialog, using the
                        // fragment manager of the activity passed in by the callback.
                        GetTimeResultDialogFragment.showTimeResultDialogFragment(activity.getSupportFragmentManager(), task.getResult().rewardTime);
                    } catch (Exception e) {
                        // Any exception from reading the result or showing the dialog is printed
                        // and not rethrown.
                        e.printStackTrace();
                    }
                }
            }, startShowTime, endShowTime);
        } else {
            // An unverified reward opens the unfinished-video dialog 200 ms later on the
            // main-thread handler, not straight away.
            MainThreadHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TimeVideoUnFinishDialogFragment.showUnFinishAdsDialogFragment(activity.getSupportFragmentManager());
                }
            }, 200);
        }
    }
}
