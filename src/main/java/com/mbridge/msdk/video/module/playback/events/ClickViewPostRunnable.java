/*
 * Posted by ClickViewTimerTask to the listener's handler; it hides the click view and calls
 * soundOperate(0, 2) on the handler's thread.
 */
package com.mbridge.msdk.video.module.playback.events;

final class ClickViewPostRunnable implements Runnable {
    final ClickViewTimerTask timerTask;

    ClickViewPostRunnable(ClickViewTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        this.timerTask.listener.containerView.showVideoClickView(-1);
        this.timerTask.listener.videoView.soundOperate(0, 2);
    }
}
