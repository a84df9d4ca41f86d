/*
 * Shows a full-screen prompt before connecting to a VIP server and offers a rewarded ad to unlock
 * it. The static show method creates one shared instance on first use and shows it with the
 * class's simple name as tag. onCreateView inflates the layout into mView, and onActivityCreated
 * then binds views and listeners, so it relies on onCreateView having run first. Tapping the
 * action button does one of two things: it shows an ad and records the outcome in TimeUtils static
 * fields, or it starts an ad load and shows a loading toast.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.fast.vpn.R;
import com.fast.vpn.TimeUtils;
import com.fast.vpn.base.app.ToastHelper;
import com.fast.vpn.dialog.base.BaseFullScreenDialogFragment;
import com.telsavio.handler.adcache.AdLoader2;

public class PreConnectVipServerDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {


    private Context mContext;
    private View mView;
    private TextView mTvActionBtn;
    /**
     * Shared instance that every show call reuses; it is created on the first call and never reset
     * in this class.
     */
    private static PreConnectVipServerDialogFragment fragment;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    private void initEvent() {
        mView.findViewById(R.id.dialog_result_close_btn).setOnClickListener(this);
        mTvActionBtn.setOnClickListener(this);
    }

    private void initView() {
        mTvActionBtn = mView.findViewById(R.id.dialog_watch_video_now_again_desc);
        TextView tvVipServerInfo = mView.findViewById(R.id.tv_vip_pre_connect_info);
        // The string resource is parsed as HTML, so its markup shows as styled text.
        tvVipServerInfo.setText(Html.fromHtml(getString(R.string.dialog_result_ads_watch_pre_connect_vip)));
    }

    public static PreConnectVipServerDialogFragment show(FragmentManager fragmentManager) {
        if (fragment == null){
            fragment = new PreConnectVipServerDialogFragment();
        }
        fragment.show(fragmentManager, PreConnectVipServerDialogFragment.class.getSimpleName());
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_result_close_btn:
                dismiss();
                break;
            case R.id.dialog_watch_video_now_again_desc:
                // An ad is shown only when one is available. The callback copies the rewarded flag
                // into vipConfirmed, but pendingReconnect is set as soon as showAd returns,
                // whether or not the ad ends up rewarded.
                if (AdLoader2.hasAnyAd(getContext())){
                    AdLoader2.showAd((AppCompatActivity) getActivity(), "ad_scenes_unblock_vip_server", (rewarded, ecpm, placementId, activity) -> {
                        TimeUtils.vipConfirmed = rewarded;
                    });
                    TimeUtils.pendingReconnect = true;
                }else {
                    // With no ad ready, a load is started and the user is asked to wait; no
                    // reconnect flag is set on this path.
                    AdLoader2.loadAd(getActivity());
                    ToastHelper.showToast(R.string.video_ads_is_loading_txt);
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first inflater context is kept, so a later view recreation does not replace it.
        if (mContext == null) {
            mContext = inflater.getContext();
        }
        mView = inflater.inflate(R.layout.dialog_pre_connect_vip_video, container);
        return mView;
    }

}
