/*
 * Shows the VIP state from VipManager and the reward amounts from the VIP config. It moves a
 * rewarded-video row through the try, loading and retry states with StateViewSwitcher. Tapping try
 * or retry either shows a loaded ad or starts a load and polls for it once a second on the main
 * handler. After a rewarded finish, VipManager.checkAndLoadVip receives the ad's show times, and
 * the VIP text is redrawn when that call completes.
 */
package com.fast.vpn.vip;

import android.os.Bundle;
import android.view.View;

import com.fast.vpn.base.app.MainThreadHandler;
import com.fast.vpn.common.ads.StateViewSwitcher;
import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.cloud.CloudConfigStore;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.common.ui.CommonActivity;
import com.fast.vpn.common.vip.VipConfigResponse;
import com.fast.vpn.databinding.ActivityVipPurchaseBinding;
import com.telsavio.handler.adcache.AdLoader2;

/**
 * The drawer's VIP screen: the user's VIP state and time left, and the ad row: a rewarded video
 * adds VIP time (the VIP config's amounts). There is no billing, so nothing can be bought here.
 */
public class VipPurchaseActivity extends CommonActivity {
    private ActivityVipPurchaseBinding binding;
    /** One-second checks of the current load; after the sixth the load counts as failed (retry). */
    private int loadChecks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVipPurchaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivToolbarBack.setOnClickListener(v -> finish());
        VipConfigResponse vipTime = CloudConfigStore.getVipTime(this);
        binding.tvVipPurchaseAdsSingleDuration.setText("+" + TimeFormatter.formatTime(vipTime.getOnceDuration()));
        binding.tvVipPurchaseMaxDuration.setText("Up to " + TimeFormatter.formatTime(vipTime.getMaxDuration()) + " of VIP time");
        binding.llVipPurchaseAdTry.setOnClickListener(v -> watchVideo());
        binding.llVipPurchaseAdRetry.setOnClickListener(v -> watchVideo());
        showVipState();
        // Hidden on every create, and nothing in this class shows the purchase row again.
        binding.llVipPurchasePurchaseNow.setVisibility(View.GONE);
        binding.pbVipPurchase.setVisibility(View.GONE);
    }

    private void showVipState() {
        boolean vip = VipManager.getInstance().isVip();
        binding.tvVipPurchaseCurrentType.setText(vip ? "VIP" : "Free");
        binding.tvVipPurchaseRestTime.setText(
                TimeFormatter.formatHms((int) (VipManager.getInstance().getRemainingMillis() / 1000)));
    }

    private void showAdRow(int state) {
        StateViewSwitcher.showState(binding.llVipPurchaseAdTry, binding.llVipPurchaseAdRetry,
                binding.llVipPurchaseAdLoading, state);
    }

    /** Try and retry: a loaded rewarded video shows at once; else one loads while the loading row shows. */
    private void watchVideo() {
        if (AdLoader2.hasAnyAd(this)) {
            showVideo();
            return;
        }
        showAdRow(StateViewSwitcher.STATE_LOADING);
        AdLoader2.loadAd(this);
        // Reset before the first check so each load gets the full count of checks.
        loadChecks = 0;
        checkLoad();
    }

    private void checkLoad() {
        // Each check posts the next one. If no ad arrives, the checks at 1 s through 5 s raise
        // loadChecks to 1 through 5 and post again; the check at 6 s makes it 6 and shows retry.
        MainThreadHandler.getHandler().postDelayed(() -> {
            if (AdLoader2.hasAnyAd(this)) {
                showVideo();
            } else if (++loadChecks > 5) {
                showAdRow(StateViewSwitcher.STATE_RETRY);
            } else {
                checkLoad();
            }
        }, 1000);
    }

    /** The rewarded video; watched, it adds VIP time through VipManager (as the VIP card does). */
    private void showVideo() {
        // Switched back to the try row before the ad shows, so the row is usable when the user
        // returns.
        showAdRow(StateViewSwitcher.STATE_CONTENT);
        AdLoader2.showAd(this, "", (rewarded, startShowTime, endShowTime, activity) -> {
            // A skipped or unfinished video adds nothing and leaves the row on try.
            if (!rewarded) {
                return;
            }
            binding.pbVipPurchase.setVisibility(View.VISIBLE);
            // The start and end show times are passed on as the ad reported them. The spinner
            // hides and the state is redrawn whatever the task's outcome.
            VipManager.getInstance().checkAndLoadVip(this, task -> {
                binding.pbVipPurchase.setVisibility(View.GONE);
                showVipState();
            }, startShowTime, endShowTime);
        });
    }
}
