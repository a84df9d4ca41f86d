/*
 * Sends one connection-usage record to the usage endpoint. report copies the server details from
 * the profile, scales the counters, and reads the current speed averages from UsageSummary.
 * ApiClient.post then adds the shared device fields, encrypts the record and sends it on a
 * background thread.
 */
package com.github.shadowsocks.analytics.events;

import android.content.Context;

import com.github.shadowsocks.http.ApiClient;
import com.github.shadowsocks.http.ClientInfo;
import com.github.shadowsocks.config.ApiConstants;
import com.github.shadowsocks.database.Profile;
import com.google.gson.annotations.SerializedName;

public class UsageReporter2 {
    /**
     * Every counter is divided by 1000 with truncating long division, so 1999 becomes 1 and
     * anything under 1000 becomes 0. The rate fields read UsageSummary's shared samples at call
     * time, so speeds must be recorded before this runs. No listener is passed, so the reply
     * reaches no caller.
     */
    public static void report(Context context, Profile profile, String selectServerType, long duration, long downloadBytes, long uploadBytes) {
        UsageRecord data = new UsageRecord();
        data.duration = duration / 1000L;
        data.uploadBytes = uploadBytes / 1000L;
        data.downloadBytes = downloadBytes / 1000L;
        data.server = profile.getHost();
        data.serverPort = profile.getRemotePort();
        data.serverRegion = profile.getIsoCode();
        data.serverGroup = profile.getGroupId();
        data.selectServerType = selectServerType;
        data.uploadRate = UsageSummary.averageUploadSpeed() / 1000L;
        data.downloadRate = UsageSummary.averageDownloadSpeed() / 1000L;
        ApiClient.getInstance(context).post(ApiConstants.usageUrl, data, null);
    }

    /**
     * Extends ClientInfo so the device fields that post sets are serialized in the same JSON
     * object as these keys.
     */
    private static class UsageRecord extends ClientInfo {
        @SerializedName(value = "duration")
        public long duration;
        @SerializedName(value = "upload")
        public long uploadBytes;
        @SerializedName(value = "download")
        public long downloadBytes;
        @SerializedName(value = "server")
        public String server;
        @SerializedName(value = "server_port")
        public int serverPort;
        @SerializedName(value = "server_region")
        public String serverRegion;
        @SerializedName(value = "server_group")
        public String serverGroup;
        @SerializedName(value = "upload_rate")
        public long uploadRate;
        @SerializedName(value = "download_rate")
        public long downloadRate;
        @SerializedName(value = "select_server_type")
        public String selectServerType;
    }
}
