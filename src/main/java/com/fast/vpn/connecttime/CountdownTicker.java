/*
 * Singleton that runs a view-bound countdown through CountdownHelper with one-second ticks. It
 * relays each tick's remaining milliseconds to tick listeners and the end of the countdown to
 * finish listeners. A finish listener receives false as soon as it registers, and true when a
 * countdown ends or notifyFinished is called directly. Both listener lists are created lazily.
 */
package com.fast.vpn.connecttime;

import android.view.View;

import com.fast.vpn.base.countdown.CountdownHelper;
import com.fast.vpn.base.countdown.CountdownView;
import com.fast.vpn.base.task.SuccessListener;

import java.util.ArrayList;

public class CountdownTicker {

    public static final long TICK_INTERVAL_MS = 1000;

    private static class SingletonHolder {
        private static final CountdownTicker INSTANCE = new CountdownTicker();
    }

    private ArrayList<SuccessListener<Integer>> tickListeners;
    private ArrayList<SuccessListener<Boolean>> finishListeners;

    public static CountdownTicker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The parameter holds milliseconds. It arrives as a long cast to int, which wraps for values
     * above Integer.MAX_VALUE ms (about 24.8 days).
     */
    private void notifyTick(int millsUntilFinished) {
        if (tickListeners == null) {
            return;
        }
        for (SuccessListener<Integer> listener : tickListeners) {
            listener.onSuccess(millsUntilFinished);
        }
    }

    /**
     * The duration is passed unchanged to CountdownHelper along with the fixed 1000 ms tick
     * interval; each callback is turned into a notification to listeners.
     */
    public void startCountdown(View view, long durationMs) {
        CountdownHelper.getInstance()
                .startCountdown(view, durationMs, TICK_INTERVAL_MS, new CountdownView.CountdownCallback() {
                    @Override
                    public void onFinish(View view) {
                        notifyFinished();
                    }

                    @Override
                    public void onTick(View view, long millisUntilFinished) {
                        notifyTick((int) millisUntilFinished);
                    }
                });
    }

    /**
     * This method is public so callers can signal the end without a running countdown.
     */
    public void notifyFinished() {
        if (finishListeners == null) {
            return;
        }
        for (SuccessListener<Boolean> listener : finishListeners) {
            listener.onSuccess(true);
        }
    }

    public void addFinishListener(SuccessListener<Boolean> listener) {
        if (finishListeners == null) {
            finishListeners = new ArrayList<>();
        }
        // The new listener is called with false before it is added, so it starts from a
        // not-finished state and then receives true at the next finish.
        listener.onSuccess(false);
        finishListeners.add(listener);
    }

    public void addTickListener(SuccessListener<Integer> listener) {
        if (tickListeners == null) {
            tickListeners = new ArrayList<>();
        }
        tickListeners.add(listener);
    }

    public void removeTickListener(SuccessListener<Integer> listener) {
        if (tickListeners == null) {
            return;
        }
        tickListeners.remove(listener);
    }

    public void removeFinishListener(SuccessListener<Boolean> listener) {
        if (finishListeners == null) {
            return;
        }
        finishListeners.remove(listener);
    }

}
