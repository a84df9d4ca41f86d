package com.fast.vpn.vip;

import android.os.Bundle;
import android.view.View;

import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.common.ui.CommonActivity;
import com.fast.vpn.databinding.ActivityVipPurchaseBinding;

/**
 * The drawer's VIP screen: the user's VIP state and time left. There is no billing, so nothing
 * can be bought here.
 */
public class VipPurchaseActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVipPurchaseBinding binding = ActivityVipPurchaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivToolbarBack.setOnClickListener(v -> finish());
        boolean vip = VipManager.getInstance().isVip();
        binding.tvVipPurchaseCurrentType.setText(vip ? "VIP" : "Free");
        binding.tvVipPurchaseRestTime.setText(
                TimeFormatter.formatHms((int) (VipManager.getInstance().getRemainingMillis() / 1000)));
        binding.llVipPurchasePurchaseNow.setVisibility(View.GONE);
        binding.rlVipPurchaseAd.setVisibility(View.GONE);
        binding.pbVipPurchase.setVisibility(View.GONE);
    }
}
