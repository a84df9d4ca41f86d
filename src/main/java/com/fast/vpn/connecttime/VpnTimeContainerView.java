/*
 * FrameLayout that inflates a layout holding a normal-ad time view and a video-ad time view, and
 * forwards two calls to them. Every constructor chains to the four-argument one, which does the
 * inflation.
 */
package com.fast.vpn.connecttime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.vpn.R;

public class VpnTimeContainerView extends FrameLayout {

    private VpnTimeVideoAdView mVipVideoAdRewardView;
    private VpnTimeNormalAdView mVpnTimeNormalAdView;

    public VpnTimeContainerView(@NonNull Context context) {
        this(context, null);
    }

    public VpnTimeContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VpnTimeContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument FrameLayout constructor needs API level 21 or higher.
     */
    public VpnTimeContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initUI();
    }

    private void initUI() {
        // Inflating with this view as root attaches the children, so findViewById can find both
        // ids right away. If the layout lacks either id, that field stays null and the matching
        // forward call throws a NullPointerException.
        LayoutInflater.from(getContext()).inflate(R.layout.view_container_vpn_time, this);
        mVpnTimeNormalAdView = findViewById(R.id.vpn_time_get_normal);
        mVipVideoAdRewardView = findViewById(R.id.vip_video_get_status_btn);
    }

    public void getNormalTime(boolean isFromGuide) {
        mVpnTimeNormalAdView.getNormalTime(isFromGuide);

    }

    /**
     * The flag goes to the video view's click-listener setup rather than requesting time directly.
     */
    public void getVideoTime(boolean isFromGuide) {
        mVipVideoAdRewardView.setClickListenerFromSource(isFromGuide);
    }
}
