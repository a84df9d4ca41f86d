/*
 * Collects speed samples for a connection and turns them into a summary analytics event. The
 * record methods keep at most five of the highest positive samples per direction in static lists
 * shared by every caller. reportSummary and UsageReporter2 both read the averages of those lists.
 * Samples persist until clearSamples runs, so a new connection's figures include old samples
 * unless it is called first.
 */
package com.github.shadowsocks.analytics.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.github.shadowsocks.analytics2.AnalyticsEvents;
import com.github.shadowsocks.database.Profile;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UsageSummary {
    private static final int MAX_SAMPLES = 5;
    /**
     * The record methods keep each list sorted ascending, so its first element is the smallest
     * retained sample.
     */
    public static List<Long> uploadSpeeds = new CopyOnWriteArrayList<>();
    public static List<Long> downloadSpeeds = new CopyOnWriteArrayList<>();

    public static void clearSamples() {
        uploadSpeeds.clear();
        downloadSpeeds.clear();
    }

    /**
     * Truncating integer mean of the retained samples: 100, 200 and 250 give 550 / 3 = 183. An
     * empty list returns 0 before any division by zero.
     */
    public static long averageDownloadSpeed() {
        if (downloadSpeeds.size() <= 0)
            return 0;
        long total = 0;
        for (long value : downloadSpeeds) {
            total += value;
        }
        return total / downloadSpeeds.size();
    }

    /**
     * Same truncating mean as averageDownloadSpeed, over the upload samples.
     */
    public static long averageUploadSpeed() {
        if (uploadSpeeds.size() <= 0)
            return 0;
        long total = 0;
        for (long value : uploadSpeeds) {
            total += value;
        }
        return total / uploadSpeeds.size();
    }

    /**
     * Puts the profile's server details and the counters, each divided by 1000, in a bundle and
     * logs it as the summary event. The two max-rate keys receive the average of the retained top
     * samples divided by 1000, not a single peak. Samples are not cleared here.
     */
    public static void reportSummary(@NonNull Context context, Profile profile, String selectServerType, long duration, long downloadBytes, long uploadBytes) {
        String server = profile.getHost();
        int serverPort = profile.getRemotePort();
        String serverRegion = profile.getIsoCode();
        String serverGroup = profile.getGroupId();
        Bundle bundle = new Bundle();
        bundle.putString(BundleKeys.SERVER, server);
        bundle.putInt(BundleKeys.SERVER_PORT, serverPort);
        bundle.putString(BundleKeys.SERVER_REGION, serverRegion);
        bundle.putString(BundleKeys.SERVER_GROUP_ID, serverGroup);
        bundle.putLong(BundleKeys.DURATION, duration / 1000L);
        bundle.putLong(BundleKeys.DOWNLOAD_USAGE, downloadBytes / 1000L);
        bundle.putLong(BundleKeys.UPLOAD_USAGE, uploadBytes / 1000L);
        bundle.putLong(BundleKeys.CONNECT_MAX_UPLOAD_RATE, averageUploadSpeed() / 1000L);
        bundle.putLong(BundleKeys.CONNECT_MAX_DOWNLOAD_RATE, averageDownloadSpeed() / 1000L);
        bundle.putString(BundleKeys.SELECT_SERVER_TYPE, selectServerType);
        AnalyticsLogger.logEvent(context, AnalyticsEvents.EventNames.SUMMARY, bundle);
    }

    // keeps the highest samples, replacing the smallest one once the list is full
    public static void recordUploadSpeed(long v) {
        // Zero and negative readings are dropped. When the list is full, the ascending scan stops
        // at the first smaller sample, which is the smallest. With [10, 20, 30, 40, 50] and v =
        // 25, 10 is removed and the list becomes [20, 25, 30, 40, 50], while v = 5 leaves it
        // unchanged. remove gets a boxed Long here, so it removes by value, not by index.
        if (v <= 0) return;
        if (uploadSpeeds.size() < MAX_SAMPLES) {
            uploadSpeeds.add(v);
            Collections.sort(uploadSpeeds);
        } else {
            for (long i : uploadSpeeds) {
                if (v > i) {
                    uploadSpeeds.remove(i);
                    uploadSpeeds.add(v);
                    Collections.sort(uploadSpeeds);
                    break;
                }
            }
        }
    }

    /**
     * Same bounded top-five rule as recordUploadSpeed, applied to the download list.
     */
    public static void recordDownloadSpeed(long v) {
        if (v <= 0) return;
        if (downloadSpeeds.size() < MAX_SAMPLES) {
            downloadSpeeds.add(v);
            Collections.sort(downloadSpeeds);
        } else {
            for (long i : downloadSpeeds) {
                if (v > i) {
                    downloadSpeeds.remove(i);
                    downloadSpeeds.add(v);
                    Collections.sort(downloadSpeeds);
                    break;
                }
            }
        }
    }

    /**
     * Extending Param puts the standard Firebase parameter names beside these custom keys.
     */
    public static class BundleKeys extends AnalyticsEvents.AnalyticsEventBase {
        public static final String SERVER = "ud_server";
        public static final String SERVER_PORT = "ud_server_port";
        public static final String SERVER_REGION = "ud_server_region";
        public static final String SERVER_GROUP_ID = "ud_server_group_id";
        public static final String DURATION = "ud_duration";
        public static final String DOWNLOAD_USAGE = "ud_download_usage";
        public static final String UPLOAD_USAGE = "ud_upload_usage";
        public static final String CONNECT_MAX_UPLOAD_RATE = "ud_connect_max_upload_rate";
        public static final String CONNECT_MAX_DOWNLOAD_RATE = "ud_connect_max_download_rate";
        public static final String SELECT_SERVER_TYPE = "ud_select_server_type";
    }
}
