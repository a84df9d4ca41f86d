/*
 * Only a holder for the callback interface that CountdownHelper calls on each tick and at the end.
 */
package com.fast.vpn.base.countdown;

import android.view.View;

/**
 * Callback types of CountdownHelper.
 */
public class CountdownView {

    public interface CountdownCallback {
        void onTick(View view, long millisUntilFinished);

        void onFinish(View view);
    }
}
