/*
 * Moves a Callable onto ThreadPool's IO executor and posts the result or error back through
 * MainThreadHandler, so callbacks can touch views. With a null callback, the work still runs and
 * its outcome is dropped.
 */
package com.fast.vpn.base.util;

import com.fast.vpn.base.app.MainThreadHandler;

import java.util.concurrent.Callable;

import async.callback.base.SimpleCallback;

/**
 * Runs a Callable on the IO pool and delivers its result or error on the main thread.
 */
public class TaskRunner {
    private static final TaskRunner instance = new TaskRunner();

    public static TaskRunner getInstance() {
        return instance;
    }

    public <T> void execute(final Callable<T> callable, final SimpleCallback<T> callback) {
        ThreadPool.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Catching Throwable sends every failure, Errors included, to onError instead of
                // ending the pool thread with it.
                try {
                    final T result = callable.call();
                    MainThreadHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onSuccess(result);
                        }
                    });
                } catch (final Throwable t) {
                    MainThreadHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onError(t);
                        }
                    });
                }
            }
        });
    }
}
