/*
 * Holds one process-wide cached thread pool. ThreadPool hands out the same instance, so all
 * background work shares it.
 */
package com.fast.vpn.base.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background executor.
 */
public class AppExecutors {
    /**
     * A cached pool creates threads on demand, with no upper bound, and reuses idle ones.
     */
    private static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();

    public static ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public static void execute(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }
}
