/*
 * Fires on the Timer's background thread after the delay set in EndCardEventListener. It posts
 * ClickViewPostRunnable to the listener's handler so the view work runs on that handler's thread.
 * Failures are printed only when SdkConfig.debug is set.
 */
package com.mbridge.msdk.video.module.playback.events;

import com.mbridge.msdk.SdkConfig;

import java.util.TimerTask;

final class ClickViewTimerTask extends TimerTask {
    final EndCardEventListener listener;

    ClickViewTimerTask(EndCardEventListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            this.listener.handler.post(new ClickViewPostRunnable(this));
        } catch (Throwable e) {
            if (SdkConfig.debug) {
                e.printStackTrace();
            }
        }

    }
}
