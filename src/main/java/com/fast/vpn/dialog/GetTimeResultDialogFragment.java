/*
 * Non-cancelable full-screen dialog that shows how much VPN time was just granted. The static show
 * method keeps at most one instance in a static field, stores the duration on it, then shows it.
 * onActivityCreated later finds the views, writes the formatted duration and wires the button,
 * which closes the dialog and requests the time_result ad.
 */
package com.fast.vpn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fast.vpn.R;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.dialog.base.BaseFullScreenDialogFragment;
import com.telsavio.handler.adcache.AdCacheLoader;

public class GetTimeResultDialogFragment extends BaseFullScreenDialogFragment  implements View.OnClickListener {
    private View mView;
    private long mOnceDuration;
    private View mVpnTimeGotIt;
    private Context mContext;
    private TextView mTvRewardTime;

    /**
     * The last shown instance; showTimeResultDialogFragment dismisses it before creating a
     * replacement.
     */
    private static GetTimeResultDialogFragment fragment;

    private void initView() {
        mTvRewardTime = mView.findViewById(R.id.tv_vip_reward_time);
        mVpnTimeGotIt = mView.findViewById(R.id.tv_get_time_result_btn);
    }

    private void initData() {
        // The cast to int keeps only the low 32 bits, so durations above Integer.MAX_VALUE are not
        // formatted as given.
        mTvRewardTime.setText("+"+ TimeFormatter.formatTime((int)mOnceDuration));
    }

    private void initEvent() {
        mVpnTimeGotIt.setOnClickListener(this);
    }

    public static GetTimeResultDialogFragment showTimeResultDialogFragment(FragmentManager fragmentManager, long duration) {
        if (fragment != null) {
            fragment.dismiss();
            fragment = null;
        }
        fragment = new GetTimeResultDialogFragment();
        // Assigned before show, so it is in place when onActivityCreated calls initData.
        fragment.mOnceDuration = duration;
        fragment.show(fragmentManager, fragment.getClass().getSimpleName());
        // Back presses and outside touches then leave the dialog open, so only the button closes
        // it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void dismiss() {
        super.dismiss();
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
        if (id == R.id.tv_get_time_result_btn) {
            dismiss();
            // The null listener means this call reports no load result back for the time_result
            // scene.
            AdCacheLoader.loadAdWithListener(getContext(),"time_result", null);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if(mContext == null) {
            mContext = inflater.getContext();
        }
        mView = inflater.inflate(R.layout.dialog_get_time_result, container);

        return mView;
    }
}
