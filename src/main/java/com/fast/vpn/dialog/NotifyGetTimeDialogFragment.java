/*
 * Full-screen dialog that offers extra VPN time and shows the time left. initData picks a video
 * reward or a normal reward depending on whether any ad is ready, shows the matching number of
 * seconds, and records the choice in canGetTimeByVideo. A click on the offer then requests that
 * same kind of time, so the label and the action agree. The static show method keeps one instance
 * at a time and adds it synchronously.
 */
package com.fast.vpn.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fast.vpn.R;
import com.fast.vpn.TimeUtils;
import com.fast.vpn.common.cloud.CloudConfigManager2;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.connecttime.VpnTimeContainerView;
import com.fast.vpn.connecttime.VpnTimeTextController;
import com.fast.vpn.dialog.base.BaseFullScreenDialogFragment;
import com.telsavio.handler.adcache.AdLoader2;

public class NotifyGetTimeDialogFragment extends BaseFullScreenDialogFragment  implements View.OnClickListener {
    private View mView;
    private VpnTimeTextController mVpnTimeObserver;
    private Context mContext;
    private TextView mTvRewardTime;
    private TextView mTvGetRemainTime;
    /**
     * Written only in initData; false until then.
     */
    boolean canGetTimeByVideo = false;

    /**
     * The argument is not stored; this constructor only marks the dialog cancelable.
     */
    public NotifyGetTimeDialogFragment(VpnTimeContainerView vpnTimeObserver) {
        this.setCancelable(true);
    }

    public NotifyGetTimeDialogFragment() {
    }

    private void initView() {
        mTvRewardTime = mView.findViewById(R.id.tv_notify_get_time_btn);
        mTvGetRemainTime = mView.findViewById(R.id.tv_vpn_time_remain);
    }

    private void initData() {
        long rewardSec;
        // If an ad is available now the video amount is offered, otherwise the normal amount; a
        // reward of 600 seconds shows as "+" followed by TimeFormatter's text for 600.
        if (AdLoader2.hasAnyAd(getActivity())) {
            rewardSec = CloudConfigManager2.getInstance().getConfig().getVpnTimeVideoSec();
            canGetTimeByVideo = true;
        } else {
            rewardSec = CloudConfigManager2.getInstance().getConfig().getVpnTimeNormalSec();
            canGetTimeByVideo = false;
        }
        mTvRewardTime.setText("+" + TimeFormatter.formatTime((int) rewardSec));

        //初始化剩余时间
        mVpnTimeObserver = new VpnTimeTextController();
        // Starts the remaining-time text; dismiss or cancel stops it through hideRestTime.
        mVpnTimeObserver.bind(getActivity(), mTvGetRemainTime);
    }

    private void initEvent() {
        mView.findViewById(R.id.dialog_result_close_btn).setOnClickListener(this);
        mView.findViewById(R.id.rl_notify_get_time).setOnClickListener(this);
    }

    private static NotifyGetTimeDialogFragment fragment;

    public static NotifyGetTimeDialogFragment showVipGetRemindDialogFragment(FragmentManager fragmentManager, VpnTimeContainerView timeObserver) {
        if (fragment != null) {
            fragment.dismiss();
            fragment = null;
        }
        fragment = new NotifyGetTimeDialogFragment(timeObserver);
        // showNow commits at once, so the dialog is added before this method returns, unlike show.
        fragment.showNow(fragmentManager, fragment.getClass().getSimpleName());
        return fragment;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Null when dismiss runs before initData has created the controller.
        if (mVpnTimeObserver != null) {
            mVpnTimeObserver.hideRestTime();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mVpnTimeObserver != null) {
            mVpnTimeObserver.hideRestTime();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_result_close_btn) {
            dismiss();
        } else if (id == R.id.rl_notify_get_time) {
            // Uses the choice made in initData rather than a fresh ad check, so the request
            // matches the reward that was shown.
            if (canGetTimeByVideo) {
                TimeUtils.requestVideoTime(getActivity());
            } else {
                TimeUtils.requestNormalTime(getActivity());
            }
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mContext == null) {
            mContext = inflater.getContext();
        }
        mView = inflater.inflate(R.layout.dialog_get_time_notify, container);
        return mView;
    }
}
