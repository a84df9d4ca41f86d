/*
 * Wraps the shared background ExecutorService from AppExecutors in a singleton that is also a
 * plain Executor. submit runs a Callable on that pool and hands its result or its throwable to a
 * TaskCallback on the worker thread. submitForMain wraps the callback so that both outcomes are
 * posted again to the main looper.
 */
package com.github.shadowsocks;

import android.os.Handler;
import android.os.Looper;

import com.fast.vpn.base.app.AppExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import task.executor.callback.TaskCallback;

/**
 * Background work of the core, on the app's background executor. The pool grows as needed, so a
 * task that waits on tasks it submitted itself (the probes) can't starve it.
 */
public final class BackgroundExecutor implements Executor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    /**
     * Bound to the main looper when the class loads; every callback from submitForMain is posted
     * through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ExecutorService pool = AppExecutors.getBackgroundExecutor();

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public static Executor getExecutor() {
        return INSTANCE.pool;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }

    /** Runs the task; the callback is called on the worker thread. */
    public <T> void submit(Callable<T> task, TaskCallback<T> callback) {
        pool.execute(() -> {
            T result;
            try {
                result = task.call();
            } catch (Throwable t) {
                callback.onError(t);
                return;
            }
            // onSuccess is called outside the try, so an exception it throws is not passed to
            // onError.
            callback.onSuccess(result);
        });
    }

    /** Runs the task; the callback is called on the main thread. */
    public <T> void submitForMain(Callable<T> task, TaskCallback<T> callback) {
        submit(task, new TaskCallback<T>() {
            @Override
            public void onSuccess(T result) {
                MAIN.post(() -> callback.onSuccess(result));
            }

            @Override
            public void onError(Throwable t) {
                MAIN.post(() -> callback.onError(t));
            }
        });
    }
}
