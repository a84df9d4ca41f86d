/*
 * Keeps the VPN time allowance as an absolute wall-clock expiry stored in preferences, and
 * broadcasts status changes to listeners as (status code, milliseconds) pairs. Writes here go
 * through saveExpireTime, which persists the expiry, sets the connect-VIP flag in MMKVStore,
 * passes the remaining seconds to Core and announces STATUS_SAVED. onConnectStateChanged and
 * addRewardTime compute new expiries. bindCountdownView starts or stops a ticking countdown on a
 * view, depending on the in-memory status field.
 */
package com.fast.vpn.connecttime;

import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import com.fast.vpn.base.countdown.CountdownHelper;
import com.fast.vpn.base.countdown.CountdownView;
import com.fast.vpn.base.data.PrefsStore;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.preference.MMKVStore;

import java.util.ArrayList;

public class VpnTimeManager {


    /**
     * These codes travel as the first element of status pairs.
     */
    public static class VpnTimeStatus {
        public static final int STATUS_NONE = 0;
        public static final int STATUS_DEFAULT = 1;
        public static final int STATUS_COUNTING = 2;
        public static final int STATUS_END = 3;
        public static final int STATUS_ADD = 4;
        public static final int STATUS_INVALID = -1;
        public static final int STATUS_PENDING = 5;
        public static final int STATUS_SAVED = 6;
        public static final int STATUS_RESET = 7;
    }


    public static class TimeSourceType {
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_VIDEO = 2;
    }


    public interface TimeStatusListener {
        void onStatusChanged(Pair<Integer, Long> change);
    }

    /**
     * Created on the first addListener call; notifyStatus walks it by index.
     */
    private ArrayList<TimeStatusListener> listeners;

    /**
     * Only STATUS_ADD and STATUS_RESET are assigned here. The field stays 0 (STATUS_NONE) until
     * onConnectStateChanged or setStatusReset runs.
     */
    private int status;

    private static class SingletonHolder {
        private static VpnTimeManager INSTANCE = new VpnTimeManager();
    }

    public static VpnTimeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean isVipExpired() {
        if (getRemainingMillis() == 0) {
            return true;
        }
        return false;
    }

    private void startCountdownView(View container, long totalDuration) {
        //计数器结束
        if (SystemClock.elapsedRealtime() >= totalDuration) {
            notifyStatus(new Pair<>(VpnTimeStatus.STATUS_INVALID, 0L));
            return;
        }
        // totalDuration is compared against elapsedRealtime, so it acts as an end point on that
        // clock rather than a length; bindCountdownView builds it as remaining millis plus
        // CountdownHelper.getBaseTime().
        CountdownHelper.getInstance().startCountdown(container, totalDuration, 1000L, new CountdownView.CountdownCallback() {
            @Override
            public void onFinish(View view) {
                notifyStatus(new Pair<>(VpnTimeStatus.STATUS_PENDING, 0L));
            }

            @Override
            public void onTick(View view, long millsInFuture) {
                // Each one-second tick reports STATUS_ADD with the remaining milliseconds, and the
                // finish reports STATUS_PENDING with zero.
                notifyStatus(new Pair<>(VpnTimeStatus.STATUS_ADD, millsInFuture));
            }
        });
    }

    public void notifyStatus(Pair<Integer, Long> change) {
        // Null pairs and negative codes are dropped before any listener sees them.
        if (change == null || change.first < 0) {
            return;
        }
        if (listeners == null) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStatusChanged(change);
        }
    }

    public void addRewardTime(long rewardTimeSec) {
        // The reward adds to the time left, not to now, and the total is capped at one day. For
        // example, 20 h left plus 18000 s (5 h) gives 25 h, which is clamped to 86400000 ms.
        long timeToAdd = getRemainingMillis() + rewardTimeSec * 1000;
        if (timeToAdd > 1 * 24 * 3600 * 1000) {
            timeToAdd = 1 * 24 * 3600 * 1000;
        }
        saveExpireTime(System.currentTimeMillis() + timeToAdd);
    }

    public void addListener(TimeStatusListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public long getExpireTime() {
        // The stored value is an absolute System.currentTimeMillis() expiry. It is 0 when never
        // saved, which makes the remaining time zero.
        return PrefsStore.getLong("sp_key_app_connected_rest_time", 0L);
    }

    public long getRemainingMillis() {
        long restTime = getExpireTime() - System.currentTimeMillis();
        // The result is clamped at zero, so callers never see negative time once the expiry has
        // passed.
        return restTime <= 0 ? 0 : restTime;
    }

    public boolean isStatusCounting() {
        // Counting means STATUS_ADD, the value onConnectStateChanged sets; in this class
        // STATUS_COUNTING is used only as a notification code.
        return status == VpnTimeStatus.STATUS_ADD;
    }

    public void removeListener(TimeStatusListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void bindCountdownView(boolean canObserver, View container) {
        if (container == null) {
            return;
        }
        // The countdown shows only when the caller allows it and status is STATUS_ADD. In every
        // other case, including after setStatusReset, the helper's countdown on the view is
        // stopped.
        if (canObserver && isStatusCounting()) {
            long startMills = getRemainingMillis();
            container.setVisibility(View.VISIBLE);
            startCountdownView(
                    container,
                    startMills + CountdownHelper.getBaseTime()
            );
        } else {
            hideCountdown(container);
        }
    }


    public void setStatusReset() {
        status = VpnTimeStatus.STATUS_RESET;
        notifyStatus(new Pair<>(VpnTimeStatus.STATUS_RESET, 0L));
    }

    private void hideCountdown(View container) {
        CountdownHelper.getInstance()
                .stopCountdown(container);
    }


    public void onConnectStateChanged(boolean isDidConnectAction) {
        // With more than two hours left, the expiry is kept and STATUS_COUNTING is sent. With two
        // hours or less, a real connect action sets the expiry to now plus 7200000 ms, replacing
        // what remains rather than adding to it. Either way, status becomes STATUS_ADD afterwards.
        if (getRemainingMillis() > 2 * 3600 * 1000) {
            notifyStatus(new Pair<>(VpnTimeManager.VpnTimeStatus.STATUS_COUNTING, 0L));
        } else {
            if (isDidConnectAction) {
                saveExpireTime(System.currentTimeMillis() + 2 * 3600 * 1000);
            }
        }
        status = VpnTimeManager.VpnTimeStatus.STATUS_ADD;
    }


    public void saveExpireTime(long expireVipTime) {
        PrefsStore.putLong("sp_key_app_connected_rest_time", expireVipTime);
        MMKVStore.INSTANCE.setConnectVip(true);
        // Core receives the remaining time in whole seconds, recomputed from the expiry just
        // stored.
        Core.INSTANCE.OooOo0O(getRemainingMillis() / 1000L);
        notifyStatus(new Pair<>(VpnTimeStatus.STATUS_SAVED, 0L));
    }

}
