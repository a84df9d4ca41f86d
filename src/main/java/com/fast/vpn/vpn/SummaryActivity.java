/*
 * launchSummaryActivity measures the session before the screen starts and passes its length in
 * seconds as an extra. onCreate reads the rest live: the current group from RegionHelper and the
 * core's total sent and received bytes. A native ad is loaded into the screen's container under
 * the "summary" name.
 */
package com.fast.vpn.vpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;

import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.common.ui.CommonActivity;
import com.fast.vpn.databinding.ActivitySummaryBinding;
import com.fast.vpn.regions.RegionHelper;
import com.github.shadowsocks.bg.BaseService;
import com.telsavio.handler.adcache.NativeAdLoader;

/**
 * The summary of the session that just ended: connected time, server group, traffic.
 */
public class SummaryActivity extends CommonActivity {
    private static final String EXTRA_DURATION_S = "extra_summary_duration_s";

    /** Reads the session before HomeActivity resets VpnSessionTimer, so the screen keeps it. */
    public static void launchSummaryActivity(Activity activity) {
        long start = VpnSessionTimer.getStartTime();
        // elapsedRealtime ignores wall-clock changes. A start of 0 or less means no session and
        // gives 0; a start 125000 ms before now gives 125.
        long duration = start > 0 ? (SystemClock.elapsedRealtime() - start) / 1000 : 0;
        activity.startActivity(new Intent(activity, SummaryActivity.class).putExtra(EXTRA_DURATION_S, duration));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySummaryBinding binding = ActivitySummaryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvSummaryConnectedTime.setText(
                TimeFormatter.formatHms((int) getIntent().getLongExtra(EXTRA_DURATION_S, 0)));
        // This is read when the screen opens, so with no saved group it shows the fastest-group
        // fallback.
        binding.tvSummaryRegionsName.setText(RegionHelper.getCurrentGroup().desc);
        // formatFileSize turns raw byte totals into locale-formatted units such as MB.
        binding.tvSummaryTotalUpload.setText(Formatter.formatFileSize(this, BaseService.INSTANCE.getTxTotal()));
        binding.tvSummaryTotalDownload.setText(Formatter.formatFileSize(this, BaseService.INSTANCE.getRxTotal()));
        NativeAdLoader.loadAdWithoutListener(getApplicationContext(), binding.flNativeAdContainer, "summary", null);
    }
}
