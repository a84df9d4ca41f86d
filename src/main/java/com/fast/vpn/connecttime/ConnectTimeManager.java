/*
 * Singleton that times a connect-related countdown window and reports two kinds of events through
 * separate listener lists. startCountdown waits for a delay, stamps the start time and tells
 * countdown listeners the window length in seconds; isExpired and getRemainingSeconds then measure
 * against that stamp. notifyCompleteDelayed later tells complete listeners the work is done. Both
 * methods post to a Handler created on the calling thread, so they need a thread with a Looper,
 * and the callbacks run on that thread.
 */
package com.fast.vpn.connecttime;

import android.content.Context;
import android.os.Handler;

import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.common.request.ApiResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ConnectTimeManager {

    /**
     * Twice DELAY_LONG_MS (10000 ms) is the full window. DELAY_SHORT_MS is the fallback delay when
     * a caller passes zero or less.
     */
    public static final long DELAY_LONG_MS = 5000;
    public static final long DELAY_SHORT_MS = 3000;
    /**
     * Converts milliseconds to seconds in the window length and remaining-time calculations.
     */
    private static final long STEP_MS = 1000;


    private static class SingletonHolder {
        private static final ConnectTimeManager INSTANCE = new ConnectTimeManager();
    }

    /**
     * Wall-clock time at which the last delayed countdown fired. It is zero until then, so
     * isExpired returns true and getRemainingSeconds is negative before the first start.
     */
    private long startTimeMs;
    /**
     * Both lists are created lazily by the add methods; null means nobody has registered, and the
     * notify methods return early.
     */
    private List<TaskCompleteListener<Long>> countdownListeners = null;
    private List<TaskCompleteListener<Long>> completeListeners = null;

    private ConnectTimeManager() {
    }

    public static ConnectTimeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private long randomDelay(long minDelay, long maxDelay) {
        int delta = (int) (maxDelay - minDelay + 1);
        int value = new Random().nextInt(delta);
        return (value + minDelay) * 10;
    }

    private void notifyListeners(final TaskResult<Long> result) {
        if (countdownListeners == null) {
            return;
        }

        for (TaskCompleteListener<Long> listener : countdownListeners) {
            listener.onComplete(result);
        }
    }

    private void notifyCompleteListeners(final TaskResult<Long> result) {
        if (completeListeners == null) {
            return;
        }
        for (TaskCompleteListener<Long> listener : completeListeners) {
            listener.onComplete(result);
        }
    }

    private void markStartTime() {
        startTimeMs = System.currentTimeMillis();
    }

    /**
     * Returns true once 10000 ms have passed since the stamp. For example, started at t=1000, at
     * t=11000 the cost is 10000 and the window counts as expired.
     */
    public boolean isExpired() {
        long cost = System.currentTimeMillis() - startTimeMs;
        return cost >= DELAY_LONG_MS * 2;
    }

    public void startCountdown(Context context, long delayCallBack) {
        if (delayCallBack <= 0) {
            delayCallBack = DELAY_SHORT_MS;
        }
        // The start stamp is taken when the runnable runs, not when startCountdown is called, so
        // the window begins after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final TaskResult<Long> result = new ApiResult<>();
                markStartTime();
                // Reports the window length in seconds: 5000 / 1000 * 2 = 10.
                result.setResult(DELAY_LONG_MS / STEP_MS * 2);
                result.setErrorCode(0);
                notifyListeners(result);
            }
        }, delayCallBack);
    }

    public long getRemainingSeconds() {
        // Integer division truncates: after 3500 ms elapsed this gives (10000 - 3500) / 1000 = 6.
        // Past the end of the window the value goes negative.
        return (DELAY_LONG_MS * 2 - (System.currentTimeMillis() - startTimeMs)) / STEP_MS;
    }

    public void notifyCompleteDelayed(Context context, boolean isDone, long delayCallBack) {
        if (delayCallBack <= 0) {
            delayCallBack = DELAY_SHORT_MS;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final TaskResult<Long> result = new ApiResult<>();
                // The complete event carries a fixed result of 1 with error code 0.
                result.setResult(1L);
                result.setErrorCode(0);
                notifyCompleteListeners(result);
            }
        }, delayCallBack);
    }

    public void addCountdownListener(TaskCompleteListener<Long> listener) {
        if (countdownListeners == null) {
            countdownListeners = new ArrayList<>();
        }
        countdownListeners.add(listener);
    }

    public void removeCountdownListener(TaskCompleteListener<Long> listener) {
        if (countdownListeners == null) {
            return;
        }
        countdownListeners.remove(listener);
    }

    public void addCompleteListener(TaskCompleteListener<Long> listener) {
        if (completeListeners == null) {
            completeListeners = new ArrayList<>();
        }
        completeListeners.add(listener);
    }

    public void removeCompleteListener(TaskCompleteListener<Long> listener) {
        if (completeListeners == null) {
            return;
        }
        completeListeners.remove(listener);
    }
}
