/*
 * Shares one countdown tracker across the app: updateCountdown turns the VIP remaining time into a
 * deadline and starts a CountdownHelper countdown on a view, and each tick or finish is broadcast
 * as a (code, millis) Pair to every registered listener. On finish it also asks VipManager to
 * refresh the VIP status and preloads native ads while the current activity is alive. Listeners
 * stay in a lazily created list until removed.
 */
package com.fast.vpn.common.tool;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.fast.vpn.base.countdown.CountdownHelper;
import com.fast.vpn.base.countdown.CountdownView;
import com.fast.vpn.base.app.CurrentActivity;
import com.fast.vpn.base.task.SuccessListener;
import com.fast.vpn.common.auth.VipManager;
import com.telsavio.handler.adcache.NativeAdLoader;

import java.util.ArrayList;

public class RemainTimeTracker {

    /**
     * The nested holder class defers creating the instance until getInstance first touches it, and
     * JVM class initialisation makes that creation happen once.
     */
    private static class Holder {
        private static final RemainTimeTracker instance = new RemainTimeTracker();
    }

    public static RemainTimeTracker getInstance() {
        return Holder.instance;
    }

    /**
     * Created on the first add or remove; while it is null, notifyListeners treats it as having no
     * listeners.
     */
    private ArrayList<SuccessListener<Pair<Integer, Long>>> listeners;

    public void addListener(SuccessListener<Pair<Integer, Long>> l) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(l);
    }

    public void hideCountdown(View remainingTimeView) {
        CountdownHelper.getInstance().stopCountdown(remainingTimeView);
    }

    /**
     * Iterates with for-each over the ArrayList, so a listener that adds or removes listeners
     * inside onSuccess causes a ConcurrentModificationException.
     */
    public void notifyListeners(@NonNull Pair l) {
        if (listeners == null) {
            return;
        }
        for (SuccessListener<Pair<Integer, Long>> listener : listeners) {
            listener.onSuccess(l);
        }
    }

    public void removeListener(SuccessListener<Pair<Integer, Long>> l) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.remove(l);
    }

    // Listeners receive (2, millisUntilFinished) on each tick and (3, 0) when finished
    public void startCountdown(View remainingTimeView, long after_ms) {
        // after_ms is an absolute time on the SystemClock.elapsedRealtime clock; a deadline
        // already reached starts nothing and notifies no one.
        if (SystemClock.elapsedRealtime() >= after_ms) {
            return;
        }
        CountdownHelper.getInstance().startCountdown(remainingTimeView, after_ms, 1000, new CountdownView.CountdownCallback() {
            @Override
            public void onFinish(View view) {
                notifyListeners(new Pair<>(3, 0l));
                VipManager.getInstance().updateVipStatus();
                // Ads are preloaded with the finished view's context only while CurrentActivity
                // reports an alive activity.
                if (CurrentActivity.isActivityAlive()) {
                    NativeAdLoader.preloadAds(view.getContext());
                }
            }

            @Override
            public void onTick(View view, long millisUntilFinished) {
                notifyListeners(new Pair<>(2, millisUntilFinished));
            }
        });
    }

    /**
     * With canObserver false, the countdown on the view is stopped through CountdownHelper instead
     * of started.
     */
    public void updateCountdown(boolean canObserver, View remainingTimeView) {
        if (canObserver) {
            long remainingMs = VipManager.getInstance().getRemainingMillis();
            remainingTimeView.setVisibility(View.VISIBLE);
            // Turns the remaining duration into an absolute deadline, e.g. 90 000 ms left at getBaseTime()
            // = 5 000 000 gives 5 090 000. The view is made visible even when startCountdown then
            // returns without starting.
            startCountdown(remainingTimeView, remainingMs + CountdownHelper.getBaseTime());
        } else {
            hideCountdown(remainingTimeView);
        }
    }
}
