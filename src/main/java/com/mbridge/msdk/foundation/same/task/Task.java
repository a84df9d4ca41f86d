/*
 * Runnable base class whose run moves the task from READY to RUNNING, calls doWork, and then marks
 * it FINISH. Each state change is reported to the listener. Calling cancel switches the task to
 * CANCEL and calls onCancel.
 */
package com.mbridge.msdk.foundation.same.task;

public abstract class Task implements Runnable {
    // Incremented for every created task; used as the key in TaskExecutor.
    public static long idCounter = 0;
    public StateListener listener;
    public State state;

    public enum State {
        READY,
        RUNNING,
        PAUSE,
        CANCEL,
        FINISH
    }

    public interface StateListener {
        void onStateChanged(State state);
    }

    public abstract void doWork();

    public abstract void onCancel();

    public Task() {
        this.state = State.READY;
        idCounter++;
    }

    private void setState(State state) {
        this.state = state;
        if (this.listener != null) {
            this.listener.onStateChanged(state);
        }
    }

    @Override
    public final void run() {
        try {
            // Only a READY task does work, so a task cancelled before a thread picks it up, or run
            // a second time, does nothing.
            if (this.state == State.READY) {
                setState(State.RUNNING);
                doWork();
                setState(State.FINISH);
            }
        } catch (Throwable th) {
            // When doWork throws, FINISH is never set, so the listener is not told the task ended.
            th.printStackTrace();
        }
    }

    public final void cancel() {
        // A second cancel is ignored. A task that already finished still switches to CANCEL and
        // gets onCancel.
        if (this.state != State.CANCEL) {
            setState(State.CANCEL);
            onCancel();
        }
    }
}
