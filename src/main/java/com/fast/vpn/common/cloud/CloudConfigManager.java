/*
 * A singleton that fetches the ad config through ApiClient and passes each successful result to
 * AdManager.setPushConfig. refresh skips the call while one is in flight, or while the last result
 * is younger than that result's own refresh delay.
 */
package com.fast.vpn.common.cloud;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.common.bean.TelsavioConfigResponse;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.request.ApiClient;
import com.telsavio.telsavio.config2.AdManager;

import java.util.HashMap;

/**
 * Fetches the house-ad (push) part of the cloud config and hands it to the ad layer, at most once
 * per its refresh delay.
 */
public class CloudConfigManager {
    private static final CloudConfigManager instance = new CloudConfigManager();
    private TelsavioConfigResponse config;
    private long lastRefreshTime;
    private boolean refreshing;

    public static CloudConfigManager getInstance() {
        return instance;
    }

    public void refresh(Context context) {
        if (refreshing) {
            return;
        }
        // The delay comes from the last config received. With 60000 ms, a call 30 s after the last
        // success returns here, and one at 61 s fetches again. Until the first success, config is
        // null and every call fetches.
        if (config != null && System.currentTimeMillis() - lastRefreshTime < config.getCloudUpdateDelayMs()) {
            return;
        }
        refreshing = true;
        ApiClient.getInstance(context).getWithParams(ApiUrls.AD_CONFIG_URL, new HashMap<>(),
                new TaskCompleteListener<TelsavioConfigResponse>() {
                    @Override
                    public void onComplete(@NonNull TaskResult<TelsavioConfigResponse> task) {
                        // Cleared before the result is checked, so a failed fetch stores nothing
                        // and the next refresh can try again at once.
                        refreshing = false;
                        if (task.isSuccessful() && task.getResult() != null) {
                            config = task.getResult();
                            lastRefreshTime = System.currentTimeMillis();
                            AdManager.setPushConfig(config);
                        }
                    }
                });
    }
}
