package com.fast.vpn.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for network and disk work.
 */
public class ThreadPool {
    private static final ExecutorService ioExecutor = Executors.newCachedThreadPool();

    public static ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public static ExecutorService getExecutor() {
        return ioExecutor;
    }
}
