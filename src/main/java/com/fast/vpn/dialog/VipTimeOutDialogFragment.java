/*
 * Shows a full-screen dialog when VIP time has run out. It lets the user close it, stay on a free
 * server, or watch an ad for more VIP time. The static helper builds an instance that holds a
 * reward view supplied by the caller, then shows it. onCreateView inflates the layout, and
 * onActivityCreated then sets the button text from the stored VIP time and wires all three
 * buttons. Choosing the ad option forwards the tap by calling performClick on that reward view,
 * then dismisses.
 */
package com.fast.vpn.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.fast.vpn.R;
import com.fast.vpn.common.cloud.CloudConfigStore;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.dialog.base.BaseFullScreenDialogFragment;

/**
 * Vip timeout. dialog
 */

public class VipTimeOutDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {

    private View mView;
    private TextView mWatchAdBtnTv;
    /**
     * Caller's reward view, set only through the one-argument constructor; it is null in any
     * instance built with the no-argument one.
     */
    private View mVipVideoAdRewardView;

    /**
     * No-argument constructor, which the fragment framework uses when it recreates the fragment;
     * it leaves the reward view null.
     */
    public VipTimeOutDialogFragment() {
    }

    public VipTimeOutDialogFragment(View vipVideoAdRewardView) {
        this.mVipVideoAdRewardView = vipVideoAdRewardView;
    }

    private void initUI() {
        // The VIP time in seconds is split by TimeFormatter into two strings, which fill the two
        // placeholders of the button text.
        int secs = CloudConfigStore.getVipTime(getContext()).getSeconds();
        mWatchAdBtnTv = mView.findViewById(R.id.dialog_vip_time_out_vip_server);
        Pair<String, String> pairTime = TimeFormatter.splitDuration(secs);
        mWatchAdBtnTv.setText(getResources().getString(R.string.dialog_vip_time_out_add_vip_time, pairTime.first, pairTime.second));
        mView.findViewById(R.id.dialog_close_btn).setOnClickListener(this);
        mView.findViewById(R.id.dialog_vip_time_out_free_server).setOnClickListener(this);
        mWatchAdBtnTv.setOnClickListener(this);
    }

    /**
     * @param vipVideoAdRewardView RewardView
     */
    public static VipTimeOutDialogFragment showVipTimeOutDialogFragment(FragmentManager fragmentManager, View vipVideoAdRewardView) {
        VipTimeOutDialogFragment fragment = new VipTimeOutDialogFragment(vipVideoAdRewardView);
        fragment.show(fragmentManager, VipTimeOutDialogFragment.class.getSimpleName());
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dialog_close_btn) {
            dismiss();
        } else if (i == R.id.dialog_vip_time_out_free_server) {
            dismiss();
        } else if (i == R.id.dialog_vip_time_out_vip_server) {
            // The tap is forwarded before dismiss so that the reward view's own listener runs the
            // ad flow. With a null view the dialog simply closes.
            if (mVipVideoAdRewardView != null) {
                mVipVideoAdRewardView.performClick();
            }
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.dialog_vip_time_out, container);
        return mView;
    }
}
