/*
 * Runs Task objects on a ThreadPoolExecutor and keeps each one in a map until it finishes or is
 * cancelled, so cancelAll can stop whatever is still registered. Registration replaces the task's
 * listener with a wrapper. The wrapper drops the map entry on FINISH or CANCEL, and when the task
 * starts running it cancels everything if the context held at registration has since been
 * collected. The caller's own listener, if any, is told of each state change after that handling.
 */
package com.mbridge.msdk.foundation.same.task;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    ThreadPoolExecutor executor;
    HashMap<Long, Task> tasks;
    WeakReference<Context> contextRef;

    /**
     * A shared executor for callers that hold no context.
     */
    public static final class Holder {
        public static final TaskExecutor INSTANCE = new TaskExecutor(null);
    }

    public TaskExecutor(Context context) {
        // There is no thread limit and the queue is a SynchronousQueue, so each task is handed to
        // an idle thread or a new one. Threads idle for 15 seconds end, and any rejected task is
        // discarded without an error.
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadPoolExecutor.DiscardPolicy());
        this.executor.allowCoreThreadTimeOut(true);
        this.tasks = new HashMap<>();
        this.contextRef = new WeakReference<>(context);
    }

    public TaskExecutor(Context context, int sync) {
        // With sync 0 the pool has 1 core thread and at most 5; with sync 3 it has 3 core and at
        // most 7. Because the LinkedBlockingDeque is unbounded, tasks queue once the core threads
        // are busy, and no extra threads beyond the core count start.
        if (sync == 0) {
            this.executor = new ThreadPoolExecutor(1, 5, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadPoolExecutor.DiscardPolicy());
        } else {
            this.executor = new ThreadPoolExecutor(sync, (sync * 2) + 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadPoolExecutor.DiscardPolicy());
        }
        this.executor.allowCoreThreadTimeOut(true);
        this.tasks = new HashMap<>();
        this.contextRef = new WeakReference<>(context);
    }

    public final void execute(Task task) {
        // Registration comes before submission so the wrapping listener is in place before run can
        // change the state.
        registerTask(task, null);
        this.executor.execute(task);
    }

    public final void executeWithListener(Task task, final Task.StateListener listener) {
        registerTask(task, listener);
        this.executor.execute(task);
    }

    private synchronized void registerTask(Task task, final Task.StateListener listener) {
        // The key is the shared counter as it reads now, after this task's own constructor
        // increased it.
        final Long key = Long.valueOf(Task.idCounter);
        // The context's presence is captured at registration. An executor built with a null
        // context, such as the Holder instance, therefore never cancels on its own.
        final boolean hadContext = this.contextRef.get() != null;
        this.tasks.put(key, task);
        // Any listener already set on the task is replaced by this wrapper.
        task.listener = new Task.StateListener() {
            @Override
            public final void onStateChanged(Task.State state) {
                if (state == Task.State.CANCEL) {
                    // The key removed is the one the task was stored under.
                    synchronized (TaskExecutor.this) {
                        TaskExecutor.this.tasks.remove(key);
                    }
                } else if (state == Task.State.FINISH) {
                    synchronized (TaskExecutor.this) {
                        TaskExecutor.this.tasks.remove(key);
                    }
                } else if (state == Task.State.RUNNING) {
                    // The context is gone, so nothing registered here is needed any more.
                    if (hadContext && ((Context) TaskExecutor.this.contextRef.get()) == null) {
                        TaskExecutor.this.cancelAll();
                    }
                }
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        };
    }

    public final synchronized void cancelAll() {
        try {
            // A task's cancel runs this listener, whose remove on the map would disturb the
            // iteration, so a copy of the map is iterated.
            for (Map.Entry<Long, Task> entry : new HashMap<>(this.tasks).entrySet()) {
                entry.getValue().cancel();
            }
            // Each cancel has already removed its own entry through the listener, so the clear
            // only catches entries that are left over.
            this.tasks.clear();
        } catch (Exception e) {
        }
    }
}
