/*
 * Drives per-view countdowns. startCountdown turns a deadline on the elapsedRealtime clock into a
 * duration, replaces any timer for the view, and keeps the timer in the map until it finishes or
 * stopCountdown cancels it. The elapsedRealtime clock keeps deadlines correct when the wall clock
 * is changed.
 */
package com.fast.vpn.base.countdown;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;

import java.util.WeakHashMap;

/**
 * One CountDownTimer per view, counting down to a deadline on the elapsedRealtime clock.
 */
public class CountdownHelper {
    private static final CountdownHelper instance = new CountdownHelper();
    private final WeakHashMap<View, CountDownTimer> timers = new WeakHashMap<>();

    public static CountdownHelper getInstance() {
        return instance;
    }

    /** The clock deadlines are measured on. */
    public static long getBaseTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Starts (or restarts) the countdown of the view until deadline (a getBaseTime() value).
     */
    public void startCountdown(final View view, long deadline, long interval,
                               final CountdownView.CountdownCallback callback) {
        // The previous timer is cancelled first, so a restart never leaves two timers ticking on
        // one view.
        stopCountdown(view);
        long millis = deadline - getBaseTime();
        // A deadline at or before now calls onFinish at once on the calling thread, with no tick.
        // For example, deadline 1000 at base time 1500 gives -500.
        if (millis <= 0) {
            callback.onFinish(view);
            return;
        }
        CountDownTimer timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(view, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Removed before the callback, so a countdown the callback starts for the same
                // view is not removed afterwards.
                timers.remove(view);
                callback.onFinish(view);
            }
        };
        timers.put(view, timer);
        timer.start();
    }

    public void stopCountdown(View view) {
        CountDownTimer timer = timers.remove(view);
        if (timer != null) {
            timer.cancel();
        }
    }
}
