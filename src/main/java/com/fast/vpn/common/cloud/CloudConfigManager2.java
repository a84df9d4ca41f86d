/*
 * Keeps one app-wide cloud configuration that remote fetches refresh and registered listeners
 * observe. getConfig resolves it lazily, in this order: the in-memory copy, then the built-in
 * default after a version upgrade, then the copy saved in PrefsStore, then the built-in default,
 * then an empty CloudConfigResponse. fetchConfig asks the server only when the saved update time
 * is older than the current config's delay and no request is already pending. On success it
 * notifies listeners, persists the result and its timestamp, replaces the cached copy and hands it
 * to AppInitializer.
 */
package com.fast.vpn.common.cloud;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.base.task.ResultsListener;
import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.common.AppInitializer;
import com.fast.vpn.common.events.ApiReporter;
import com.fast.vpn.common.attribution.LaunchTracker;
import com.fast.vpn.common.bean.CloudConfigResponse;
import com.fast.vpn.common.bean.BuiltInText;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.request.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudConfigManager2 {

    /**
     * Preference key under which the whole config object is stored; getConfig and fetchConfig
     * write it and clearConfig deletes it.
     */
    private static final String CLOUD_CONFIG_KEY = "file_key_cloud_app_config";
    /**
     * Preference key holding the wall-clock millis of the last successful fetch; shouldUpdate
     * reads it with a default of 0.
     */
    private static final String UPDATE_TIME_KEY = "file_key_cloud_app_update_time";

    public static CloudConfigManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CloudConfigManager2() {
    }

    /**
     * Created on the first addListener call, so notifyListeners and removeListener must tolerate
     * null.
     */
    private List<ResultsListener<CloudConfigResponse>> listeners = null;

    /**
     * In-memory copy returned by getConfig once it is set; getSpecCountries reads it directly
     * without loading.
     */
    private CloudConfigResponse cachedConfig;

    /**
     * True from the start of a fetch until its callback runs, so overlapping fetchConfig calls
     * send one request.
     */
    private boolean requesting;

    private static class SingletonHolder {
        private static final CloudConfigManager2 INSTANCE = new CloudConfigManager2();
    }

    private void notifyListeners(@NonNull TaskResult<CloudConfigResponse> task) {
        // A failed or empty task produces no callbacks.
        if (listeners == null || task.getResult() == null) {
            return;
        }
        for (ResultsListener<CloudConfigResponse> listener : listeners) {
            listener.onResults(task.getResult());
        }
    }

    /**
     * The listener gets the current config at once and each later successful fetch; the list
     * allows duplicates, so adding it twice means two calls per update.
     */
    public void addListener(@NonNull ResultsListener<CloudConfigResponse> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listener.onResults(getConfig());
        listeners.add(listener);
    }

    private boolean shouldUpdate() {
        // For example, with a delay of 3,600,000 ms and a last update 4,000,000 ms ago, this is
        // true. With no stored time the default 0 makes the elapsed time the full epoch millis, so
        // the first fetch goes ahead.
        return System.currentTimeMillis() - PrefsStore.getLong(UPDATE_TIME_KEY, 0L) > getConfig().getCloudUpdateDelayMs();
    }

    @NonNull public CloudConfigResponse getConfig() {
        if (cachedConfig != null) {
            return cachedConfig;
        }
        try {
            // 如果重新安装应用或者版本升级之后，使用默认配置
            if (LaunchTracker.isVersionUpgraded()) {
                cachedConfig = getDefaultConfig();
                PrefsStore.putObject(CLOUD_CONFIG_KEY, cachedConfig, true);
                // If the default cannot be parsed, cachedConfig stays null, so the next call
                // repeats this whole resolution.
                return cachedConfig == null ? new CloudConfigResponse() : cachedConfig;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            // A read failure is swallowed here and falls through to the default below.
            cachedConfig = PrefsStore.getObject(CLOUD_CONFIG_KEY, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (cachedConfig == null) {
            cachedConfig = getDefaultConfig();
        }
        if (cachedConfig == null) {
            // Last resort, so the method never returns null.
            cachedConfig = new CloudConfigResponse();
        }
        return cachedConfig;
    }

    public List<String> getSpecCountries() {
        // Returns an empty list, not null, when nothing is cached, including before getConfig has
        // first run.
        if (cachedConfig == null || cachedConfig.getSpecCountryList() == null) {
            return new ArrayList<>();
        }
        return cachedConfig.getSpecCountryList();
    }

    public void clearConfig() {
        // Only the persisted copy is removed; cachedConfig stays in memory, so getConfig returns
        // the same object until the process restarts.
        PrefsStore.remove(CLOUD_CONFIG_KEY);
    }

    public void removeListener(ResultsListener<CloudConfigResponse> listener) {
        if (listeners == null) {
            return;
        }
        // List.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        listeners.remove(listener);
    }

    private CloudConfigResponse getDefaultConfig() {
        // default config start
        new BuiltInText();
       String defaultDataConfig = "eyJpc19wcm9iYWJpbGl0eSI6ZmFsc2UsImNsb3VkX3VwZGF0ZV9kZWxheSI6MzYwMDAwMCwic3Bl\n" +
               "Y19jb3VudHJ5X2xpc3QiOlsiVVMiLCJDQSIsIkdCIiwiREUiLCJGUiIsIkpQIl0sImFkX2NvbmZp\n" +
               "ZyI6eyJhZF9tYXhfY2FjaGVfY291bnQiOjMsImFkX25hdGl2ZV9tYXhfY2FjaGVfY291bnQiOjEs\n" +
               "ImFkX3Nob3dfbWluX2RlbGF5X3RpbWUiOjEwLCJhZG1vYl9jYWNoZV9hdmFpbGFibGVfdGltZV9t\n" +
               "cyI6NTQwMDAwMCwiY29ubmVjdF9hZF9jbG91ZCI6W3sicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAw\n" +
               "MDAxLCJpZCI6MTAwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJub3JfYWRiX2lfaCIsInNo\n" +
               "b3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi0yODAyNjE2MjQ5Mzg2ODI5Lzc4ODgz\n" +
               "MTc3ODMiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTAw\n" +
               "MDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJub3JfYWRiX2lfbSIsInNob3dEZWxheU1pbiI6\n" +
               "MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi0yODAyNjE2MjQ5Mzg2ODI5LzMzOTc4NTk2OTAiLCJ3ZWln\n" +
               "aHQiOjJ9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTAwMDAxLCJsb2FkRGVs\n" +
               "YXlTZWMiOjAsIm5hbWUiOiJub3JfYWRiX2lfbCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0Ijoi\n" +
               "Y2EtYXBwLXB1Yi0yODAyNjE2MjQ5Mzg2ODI5LzYyNzgwMDA0NDYiLCJ3ZWlnaHQiOjN9XSwiZW5j\n" +
               "b3VyYWdlX2FkX2Nsb3VkIjpudWxsLCJleHRyYV9uYXRpdmVfYWRfY2xvdWQiOlt7InBsYXRmb3Jt\n" +
               "X2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjE0MDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoi\n" +
               "ZXh0cmFfbmF0X2FkX25faCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi0y\n" +
               "ODAyNjE2MjQ5Mzg2ODI5LzM0OTM3NzcyMDIiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVf\n" +
               "dHlwZSI6MTAwMDAxLCJpZCI6MTQwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9u\n" +
               "YXRfYWRfbl9tIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTI4MDI2MTYy\n" +
               "NDkzODY4MjkvOTA4NTMwMDY0MSIsIndlaWdodCI6Mn0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjox\n" +
               "MDAwMDEsImlkIjoxNDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImV4dHJhX25hdF9hZF9u\n" +
               "X2wiLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItMjgwMjYxNjI0OTM4Njgy\n" +
               "OS85MTY5MDYxMTI2Iiwid2VpZ2h0IjozfV0sIm5hdGl2ZV9hZF9jbG91ZCI6W3sicGxhdGZvcm1f\n" +
               "Y2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6NDAwMDAyLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJu\n" +
               "YXRfYWRfbl9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTI4MDI2MTYy\n" +
               "NDkzODY4MjkvNDQ4NjQwNjYyNyIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjox\n" +
               "MDAwMDEsImlkIjo0MDAwMDIsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5hdF9hZF9uX20iLCJz\n" +
               "aG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItMjgwMjYxNjI0OTM4NjgyOS80Nzg5\n" +
               "NjU4OTUwIiwid2VpZ2h0IjoyfV0sInNob3dfZmJfbG9hZGluZ190aW1lIjoxNTAwLCJzcGVjaWFs\n" +
               "X2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoyMDAwMDEsImxv\n" +
               "YWREZWxheVNlYyI6MCwibmFtZSI6InNwZWNfYWRiX2lfaCIsInNob3dEZWxheU1pbiI6MC4wLCJ1\n" +
               "bml0IjoiY2EtYXBwLXB1Yi0yODAyNjE2MjQ5Mzg2ODI5LzIyMzY1MzU4NTIiLCJ3ZWlnaHQiOjF9\n" +
               "LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAxLCJsb2FkRGVsYXlTZWMi\n" +
               "OjAsIm5hbWUiOiJzcGVjX2FkYl9pX20iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFw\n" +
               "cC1wdWItMjgwMjYxNjI0OTM4NjgyOS85MTY0MDE4MjMwIiwid2VpZ2h0IjoyfSx7InBsYXRmb3Jt\n" +
               "X2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjIwMDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoi\n" +
               "c3BlY19hZGJfaV9sIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTI4MDI2\n" +
               "MTYyNDkzODY4MjkvNjUzNzg1NDg5MSIsIndlaWdodCI6M31dLCJzcGVjaWFsX3ZpZGVvX2FkX2Ns\n" +
               "b3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMTAwMDEsImxvYWREZWxh\n" +
               "eVNlYyI6MCwibmFtZSI6InNwZWNfcmV3YXJkX2FkYl9oIiwic2hvd0RlbGF5TWluIjowLjAsInVu\n" +
               "aXQiOiJjYS1hcHAtcHViLTI4MDI2MTYyNDkzODY4MjkvODc4MDg3NDg1MiIsIndlaWdodCI6MX0s\n" +
               "eyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMTAwMDEsImxvYWREZWxheVNlYyI6\n" +
               "MCwibmFtZSI6InNwZWNfcmV3YXJkX2FkYl9tIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJj\n" +
               "YS1hcHAtcHViLTI4MDI2MTYyNDkzODY4MjkvNDg0MTYyOTg0NSIsIndlaWdodCI6Mn1dLCJzcGxh\n" +
               "c2hfYWRfY2xvdWQiOm51bGwsInZpZGVvX21heF9jYWNoZV9jb3VudCI6MiwidmlkZW9fYWRfY2xv\n" +
               "dWQiOlt7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjMwMDAwMSwibG9hZERlbGF5\n" +
               "U2VjIjowLCJuYW1lIjoicmV3YXJkX2FkYl9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJj\n" +
               "YS1hcHAtcHViLTI4MDI2MTYyNDkzODY4MjkvMjU0NzgxMjQ1NyIsIndlaWdodCI6MX0seyJwbGF0\n" +
               "Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjozMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFt\n" +
               "ZSI6InJld2FyZF9hZGJfbSIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi0y\n" +
               "ODAyNjE2MjQ5Mzg2ODI5LzYxMDM5MTQwODIiLCJ3ZWlnaHQiOjJ9XSwieW9hZHhfbmF0aXZlX2Fk\n" +
               "X2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMzAwMDEsImxvYWRE\n" +
               "ZWxheVNlYyI6MCwibmFtZSI6ImJvdHRvbV9uYXRpdmVfeW9hZHhfbiIsInNob3dEZWxheU1pbiI6\n" +
               "MC4wLCJ1bml0IjoiYm90dG9tX25hdGl2ZV95b2FkeF9uIiwid2VpZ2h0IjoxfV0sInlvYWR4X3B1\n" +
               "c2hfYWRfY2xvdWQiOlt7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjkwMDAwNSwi\n" +
               "bG9hZERlbGF5U2VjIjowLCJuYW1lIjoiYm90dG9tX3lvYWR4X24iLCJzaG93RGVsYXlNaW4iOjAu\n" +
               "MCwidW5pdCI6ImJvdHRvbV95b2FkeF9uIiwid2VpZ2h0IjozfV19LCJ2cG5fdGltZV9ub3JtYWwi\n" +
               "OjAsInZwbl90aW1lX3ZpZGVvIjowfQ==\n" ;
        // The parsed result may be null; each caller in getConfig substitutes an empty
        // CloudConfigResponse in that case.
        return PrefsStore.parseObject(defaultDataConfig, CloudConfigResponse.class);
    }

    /**
     * 获取广告配置项
     */
    public void fetchConfig(Context context) {
        // 如果当前设置标识已经可以更新且没有请求过，则发起更新请求
        if (!shouldUpdate()) {
            // shouldUpdate calls getConfig, so this check also loads the config if it is not yet
            // cached.
            return;
        }
        if (requesting) {
            return;
        }
        // Set before the request is issued, so a second call made before the callback returns at
        // the check above.
        requesting = true;
        final long startTime = System.currentTimeMillis();
        ApiReporter.reportApiStart(context, ApiUrls.AD_CONFIG_URL);
        ApiClient.getInstance(context).getWithParams(ApiUrls.AD_CONFIG_URL, new HashMap<>(),
                new TaskCompleteListener<CloudConfigResponse>() {
                    @Override
                    public void onComplete(TaskResult<CloudConfigResponse> task) {
                        // Reports the elapsed milliseconds since the request began, along with the
                        // error code and message of any failure.
                        ApiReporter.reportApiEnd(context, ApiUrls.AD_CONFIG_URL, (startTime > 0) ? (System.currentTimeMillis() - startTime) : 0, task.getErrorCode(), task.getErrorMessage());
                        // Cleared before the success check, so a failed fetch does not block a
                        // retry on the next fetchConfig call.
                        requesting = false;
                        if (!task.isSuccessful() || task.getResult() == null) {
                            return;
                        }
                        // Listeners receive the new result before cachedConfig is replaced, so a
                        // listener that calls getConfig still sees the previous config.
                        notifyListeners(task);
                        PrefsStore.putObject(CLOUD_CONFIG_KEY, task.getResult(), true);
                        // Stamping the time only on success means a failed fetch is retried on the
                        // next call, not after the delay.
                        PrefsStore.putLong(UPDATE_TIME_KEY, System.currentTimeMillis());
                        cachedConfig = task.getResult();
                        // Runs after the cache is updated, so it gets the same object that
                        // getConfig now returns.
                        AppInitializer.applyCloudConfig(cachedConfig);
                    }
                });
    }
}
