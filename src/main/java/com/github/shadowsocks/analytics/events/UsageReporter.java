/*
 * Logs the ud_connected_1m_usage analytics event summarizing traffic for the current server. It
 * combines the best-server host, port, group id and region from MMKVStore with the transmit and
 * receive totals held by BaseService.INSTANCE. It also adds the average speeds from UsageSummary.
 * Each byte-based figure is divided by 1000 before it is sent.
 */
package com.github.shadowsocks.analytics.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.github.shadowsocks.analytics2.AnalyticsEvents;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;

public class UsageReporter {
    public static void reportConnectedUsage(@NonNull Context context) {
        final Bundle params = new Bundle();
        final MMKVStore preference = MMKVStore.INSTANCE;

        params.putString(UsageKeys.KEY_SERVER, preference.getBestServerHost());
        params.putInt(UsageKeys.KEY_SERVER_PORT, preference.getBestServerPort());
        params.putString(UsageKeys.KEY_GROUP_ID, preference.getBestServerGroupId());
        params.putString(UsageKeys.KEY_REGION, preference.getBestServerIsoCode());

        final BaseService service = BaseService.INSTANCE;
        // A total of zero or below is reported as 0, so the usage parameters are never negative.
        final long txByte = service.getTxTotal() > 0 ? service.getTxTotal() : 0;
        final long rxByte = service.getRxTotal() > 0 ? service.getRxTotal() : 0;

        // Integer division truncates toward zero: for example, 2500 transmitted bytes gives 2, and
        // 999 gives 0.
        params.putLong(UsageKeys.KEY_UPLOAD_USAGE, txByte / 1000);
        params.putLong(UsageKeys.KEY_DOWNLOAD_USAGE, rxByte / 1000);

        // Despite the max-rate key names, these carry UsageSummary's average speeds divided by
        // 1000, also truncated.
        params.putLong(UsageKeys.KEY_MAX_UPLOAD_RATE, UsageSummary.averageUploadSpeed() / 1000);
        params.putLong(UsageKeys.KEY_MAX_DOWNLOAD_RATE, UsageSummary.averageDownloadSpeed() / 1000);

        AnalyticsLogger.logEvent(context, "ud_connected_1m_usage", params);
    }

    public static class UsageKeys extends AnalyticsEvents.AnalyticsEventBase {
        public static final String KEY_SERVER = "ud_server";
        public static final String KEY_SERVER_PORT = "ud_server_port";
        public static final String KEY_GROUP_ID = "ud_server_group_id";
        public static final String KEY_REGION = "ud_server_region";
        public static final String KEY_DOWNLOAD_USAGE = "ud_download_usage";
        public static final String KEY_UPLOAD_USAGE = "ud_upload_usage";
        public static final String KEY_MAX_UPLOAD_RATE = "ud_connect_max_upload_rate";
        public static final String KEY_MAX_DOWNLOAD_RATE = "ud_connect_max_download_rate";
    }
}
