/*
 * Shows a non-cancelable full-screen result dialog after a reward video was left unfinished. It
 * grants a partial reward and offers to watch again for the full amount. The static helper always
 * creates a new instance and stores it in a static field. onCreateView inflates the layout, and
 * onActivityCreated then binds views and listeners, sets the restore flag and fills texts from the
 * cloud-configured video duration. The partial grant of 1800 goes to VpnTimeManager at most once
 * per instance, guarded by mRewardGranted.
 */
package com.fast.vpn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fast.vpn.R;
import com.fast.vpn.TimeUtils;
import com.fast.vpn.common.events.ActionReporter;
import com.fast.vpn.common.cloud.CloudConfigManager2;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.connecttime.VpnTimeManager;
import com.fast.vpn.dialog.base.BaseFullScreenDialogFragment;
import com.telsavio.handler.adcache.AdCacheLoader;

public class TimeVideoUnFinishDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {


    private Context mContext;
    private View mView;
    private TextView mTvUnFinishProcessRewardTime;
    private TextView mTvUnFinishBtnDesc;
    private TextView mTvFinishProcessDesc;
    private TextView mTvNotifyWatchWholeDesc;
    private TextView mTvUnFinishRewardTimeTitle;
    /**
     * Holds the most recently shown instance; each show creates a new one.
     */
    private static TimeVideoUnFinishDialogFragment fragment;
    /**
     * Set once the partial reward has been added, so the same instance never adds it twice.
     */
    private boolean mRewardGranted;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
        // A non-null saved state means the dialog is being restored, so the flag is forced true
        // and initData skips the grant. Because this is an OR, an earlier true value is never
        // reset to false.
        mRewardGranted |= savedInstanceState != null;
        initData();
        setCancelable(false);
    }

    private void initData() {
        // One seconds value feeds all three full-reward labels, so they always agree; they differ
        // only in unit suffix and letter case.
        int secs = CloudConfigManager2.getInstance().getConfig().getVpnTimeVideoSec();
        mTvFinishProcessDesc.setText("+" +TimeFormatter.formatHoursWithUnit(secs," hour"));
        mTvUnFinishBtnDesc.setText("GET " +TimeFormatter.formatHoursWithUnit(secs," HOUR"));
        // The formatted hours fill the string resource's placeholder, and the result is parsed as
        // HTML for styling.
        mTvNotifyWatchWholeDesc.setText(Html.fromHtml(getContext().getResources().getString(R.string.dialog_result_ads_watch_whole,TimeFormatter.formatHoursWithUnit(secs," hour"))));
        // Grant a partial reward for the unfinished video
        mTvUnFinishRewardTimeTitle.setText("+" +TimeFormatter.formatMinutesWithUnit(1800, " mins"));
        // Both partial-reward labels use the same fixed 1800 that is passed to addRewardTime
        // below, so the shown amount matches the granted one.
        mTvUnFinishProcessRewardTime.setText("+" +TimeFormatter.formatMinutesWithUnit(1800, " mins"));
        // Time is added once per shown instance, not again when the dialog is recreated.
        if (!mRewardGranted) {
            mRewardGranted = true;
            VpnTimeManager.getInstance().addRewardTime(1800L);
        }
    }

    private void initEvent() {
        mView.findViewById(R.id.dialog_result_close_btn).setOnClickListener(this);
        mView.findViewById(R.id.rl_un_finish_time_result_btn).setOnClickListener(this);
    }

    private void initView() {
        mTvUnFinishBtnDesc = mView.findViewById(R.id.tv_un_finish_time_btn);
        mTvFinishProcessDesc = mView.findViewById(R.id.tv_finish_time);
        mTvNotifyWatchWholeDesc = mView.findViewById(R.id.tv_notify_watch_whole_desc);
        mTvUnFinishProcessRewardTime = mView.findViewById(R.id.tv_un_finish_reward_time_process);
        mTvUnFinishRewardTimeTitle = mView.findViewById(R.id.tv_un_finish_reward_time_title);
    }

    public static TimeVideoUnFinishDialogFragment showUnFinishAdsDialogFragment(FragmentManager fragmentManager) {
        fragment = new TimeVideoUnFinishDialogFragment();
        fragment.show(fragmentManager, TimeVideoUnFinishDialogFragment.class.getSimpleName());
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_result_close_btn:
                // Closing starts an ad load for the "un_finish" scene with no listener, then
                // dismisses.
                AdCacheLoader.loadAdWithListener(getContext(), "un_finish", null);
                dismiss();
                break;
            case R.id.rl_un_finish_time_result_btn:
                // Watching again reports retention event 3004, opens the VIP video through
                // TimeUtils, and only then closes this dialog.
                ActionReporter.reportRetention(getContext(), 3004, "watch_again_get_vip");
                TimeUtils.openVipVideo(getActivity());
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first inflater context is kept; later view recreations leave it as is.
        if (mContext == null) {
            mContext = inflater.getContext();
        }
        mView = inflater.inflate(R.layout.dialog_vip_video_un_finish, container);
        return mView;
    }

}
