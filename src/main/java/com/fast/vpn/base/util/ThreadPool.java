/*
 * Another name for AppExecutors' background pool. getIoExecutor and getExecutor return the same
 * cached pool, so work here shares threads with everything else run there.
 */
package com.fast.vpn.base.util;

import com.fast.vpn.base.app.AppExecutors;

import java.util.concurrent.ExecutorService;

/**
 * Shared pool for network and disk work: the app's background executor.
 */
public class ThreadPool {
    private static final ExecutorService ioExecutor = AppExecutors.getBackgroundExecutor();

    public static ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public static ExecutorService getExecutor() {
        return ioExecutor;
    }
}
