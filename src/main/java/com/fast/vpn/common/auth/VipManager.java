/*
 * Tracks granted access time as an expiry timestamp in PrefsStore and derives remaining time, VIP
 * status and ad availability from the clock. checkAndLoadVip makes sure a user exists through
 * AuthManager, then queryVipTimeFromServer posts a time request and turns the reply's remaining
 * seconds into a new expiry. refreshVipState fetches VIP info and keeps whichever expiry is later.
 * Every save goes through saveExpireTime, which updates AdManager and Core together; the time
 * paths then push the new remaining time to RemainTimeTracker.
 */
package com.fast.vpn.common.auth;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.config.AppPrefKeys;
import com.fast.vpn.common.request.ApiClient;
import com.fast.vpn.common.request.ApiResult;
import com.fast.vpn.common.request.ReportParams;
import com.fast.vpn.common.request.params.vip.TimeRequest;
import com.fast.vpn.common.vip.GetTimeResult;
import com.fast.vpn.common.vip.VipStatusResponse;
import com.fast.vpn.common.tool.RemainTimeTracker;
import com.github.shadowsocks.Core;
import com.telsavio.telsavio.config2.AdManager;

import java.util.ArrayList;
import java.util.List;

public class VipManager {
    private List<VipListener> listeners = new ArrayList<>();

    public long getRemainingSeconds() {
        // Integer division drops the partial second: 1999 ms left gives 1.
        return this.getRemainingMillis() / 1000;
    }

    private VipManager() {
    }

    public static VipManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addListener(VipManager.VipListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }

        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public long getExpireTime() {
        // Expiry in epoch milliseconds; 0 when never saved, which reads as no time left.
        return PrefsStore.getLong("sp_key_app_local_timestamp", 0L);
    }

    /**
     * The one path that changes expiry: it stores the value, then updates ad availability and
     * passes whole remaining seconds to Core.INSTANCE.OooOo0O, so all three agree.
     */
    public void saveExpireTime(Context context, long expireVipTime) {
        PrefsStore.putLong("sp_key_app_local_timestamp", expireVipTime);
        this.updateVipStatus();
        Core.INSTANCE.OooOo0O(this.getRemainingMillis() / 1000);
    }

    public void updateVipStatus() {
        // Ads are enabled only when no time remains.
        AdManager.setAdAvailable(this.getRemainingMillis() == 0L);
    }

    public long getLastCheckTime() {
        return PrefsStore.getLong(AppPrefKeys.LAST_VIP_CHECK_TIME, 0L);
    }

    public void saveLastCheckTime(long lastCheckTime) {
        PrefsStore.putLong(AppPrefKeys.LAST_VIP_CHECK_TIME, lastCheckTime);
    }

    public long getRemainingMillis() {
        // Clamped at zero: an expiry of now plus 5000 ms gives 5000, and an expiry in the past
        // gives 0.
        return this.getExpireTime() - System.currentTimeMillis() > 0L ? this.getExpireTime() - System.currentTimeMillis() : 0L;
    }

    public boolean isVip() {
        return this.getRemainingMillis() > 0L;
    }

    public boolean isCheckedToday() {
        // True when the last check was less than 86,400,000 ms ago; with no check stored the
        // timestamp is 0, so this is false.
        return System.currentTimeMillis() - this.getLastCheckTime() < 86400000L;
    }

    public void removeListener(VipManager.VipListener listener) {
        if (this.listeners == null) {
            return;
        }

        this.listeners.remove(listener);
    }

    public void notifyListeners(VipStatusResponse newProfile) {
        if (this.listeners == null) {
            return;
        }

        for (VipListener listener : this.listeners) {
            listener.onVipUpdated(newProfile);
        }
    }

    /**
     * Logs in first when no user exists; if that login fails or yields no result, a local result
     * is built and the server is not asked. startTime and endShowTime are passed unchanged to the
     * time request.
     */
    public void checkAndLoadVip(final Context context, @Nullable final TaskCompleteListener<GetTimeResult> listener, long startTime, long endShowTime) {
        if (AuthManager.getInstance().getCurrentUser() == null) {
            AuthManager.getInstance().login(context.getApplicationContext(), new TaskCompleteListener<LoginResponse>() {
                public void onComplete(@NonNull TaskResult<LoginResponse> task) {
                    if(!task.isSuccessful() || task.getResult() == null){
                        ApiResult<GetTimeResult> newResult = new ApiResult<>();
                        newResult.setErrorCode(0);
                        GetTimeResult result = new GetTimeResult();
                        // Used as seconds: remaining adds getRemainingSeconds to it, and the
                        // expiry below multiplies by 1000. With 600 s left, remaining is 15000 and
                        // the expiry becomes now plus 15,000,000 ms.
                        result.dailyQuota = 14400;
                        result.rewardTime = result.dailyQuota;
                        result.remaining = result.dailyQuota + (int)VipManager.this.getRemainingSeconds();
                        result.enabled = true;
                        result.untilTs = (int)(System.currentTimeMillis()/1000 + result.remaining);
                        result.intervalS = 86400;
                        result.cnt = 10;
                        result.valid = true;
                        result.active = true;

                        newResult.setResult(result);

                        long expireVipTime = result.remaining * 1000L + System.currentTimeMillis();
                        VipManager.this.saveExpireTime(context, expireVipTime);
                        // RemainTimeTracker gets the clamped remaining milliseconds read back
                        // after the save.
                        RemainTimeTracker.getInstance().notifyListeners(new Pair(Integer.valueOf(1), VipManager.getInstance().getRemainingMillis()));
                        if (listener != null) {
                            listener.onComplete(newResult);
                        }
                    }else{
                        VipManager.this.queryVipTimeFromServer(context, listener, startTime, endShowTime);
                    }
                }
            });
        } else {
            this.queryVipTimeFromServer(context, listener, startTime, endShowTime);
        }

    }

    private void queryVipTimeFromServer(final Context context, @Nullable final TaskCompleteListener<GetTimeResult> listener, long startTime, long endShowTime) {
        TimeRequest request = new TimeRequest();
        long timeStamp = System.currentTimeMillis();
        // Saved before the request, so isCheckedToday turns true even if the request then fails.
        VipManager.this.saveLastCheckTime(timeStamp);
        request.startTime = startTime;
        request.endShowTime = endShowTime;
        request.requestTime = timeStamp;
        request.channel = "gp";
        ApiClient.getInstance(context.getApplicationContext()).postReport(
                ApiUrls.REWARD_BY_AD_URL, request, new TaskCompleteListener<GetTimeResult>() {
                    public void onComplete(@NonNull TaskResult<GetTimeResult> task) {
                        TaskResult<GetTimeResult> newResult = task;
                        if (newResult != null && newResult.isSuccessful()) {
                            // remaining is read as seconds from now; 3600 gives an expiry one hour
                            // ahead and overwrites any stored expiry, later or not.
                            long expireVipTime = newResult.getResult().remaining * 1000L + System.currentTimeMillis();
                            VipManager.this.saveExpireTime(context, expireVipTime);
                            RemainTimeTracker.getInstance().notifyListeners(new Pair(Integer.valueOf(1), VipManager.getInstance().getRemainingMillis()));
                        }else if (newResult == null || newResult.getErrorCode() < 0){
                            newResult = new ApiResult<>();
                            newResult.setErrorCode(0);
                            GetTimeResult result = new GetTimeResult();
                            result.dailyQuota = 14400;
                            result.rewardTime = result.dailyQuota;
                            result.remaining = result.dailyQuota + (int)VipManager.this.getRemainingSeconds();
                            result.enabled = true;
                            result.untilTs = (int)(System.currentTimeMillis()/1000 + result.remaining);
                            result.intervalS = 86400;
                            result.cnt = 10;
                            result.valid = true;
                            result.active = true;

                            newResult.setResult(result);

                            long expireVipTime = result.remaining * 1000L + System.currentTimeMillis();
                            VipManager.this.saveExpireTime(context, expireVipTime);
                            RemainTimeTracker.getInstance().notifyListeners(new Pair(Integer.valueOf(1), VipManager.getInstance().getRemainingMillis()));
                        }

                        if (listener != null) {
                            listener.onComplete(newResult);
                        }

                    }
                });
    }

    public void refreshVipState(Context context) {
        //请求服务器刷新用户状态
        ReportParams reportParams = new ReportParams();
        ApiClient.getInstance(context).postReport(ApiUrls.VIP_INFO_URL, reportParams,
                new TaskCompleteListener<VipStatusResponse>() {
                    @Override
                    public void onComplete(@NonNull TaskResult<VipStatusResponse> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                            // A revoked or expired status triggers a login with no listener and
                            // leaves the stored expiry as it is.
                            if(task.getErrorCode() == ResultCodes.STATUS_REVOKED || task.getErrorCode() == ResultCodes.STATUS_EXPIRED){
                                AuthManager.getInstance().login(context, null);
                                return;
                            }

                            long tempTime = task.getResult().untilTs * 1000L;
                            // Keeps the later expiry: server untilTs 1000 s is 1,000,000 ms, a
                            // stored 1,500,000 ms wins, and untilTs is rewritten to 1500 before
                            // listeners see it.
                            if(VipManager.getInstance().getExpireTime() > tempTime){
                                task.getResult().untilTs = VipManager.getInstance().getExpireTime() / 1000L;
                                tempTime = VipManager.getInstance().getExpireTime();
                            }
                            // Listeners are told before the save, so during their callback
                            // getRemainingMillis still reflects the old stored expiry.
                            VipManager.getInstance().notifyListeners(task.getResult());
                            VipManager.getInstance().saveExpireTime(context, tempTime);
                    }
                });
    }

    private static class SingletonHolder {
        private static final VipManager INSTANCE = new VipManager();
    }


    /**
     * Called from refreshVipState with the status whose untilTs has already been merged with the
     * local expiry.
     */
    public interface VipListener {
        void onVipUpdated(VipStatusResponse profile);
    }
}
