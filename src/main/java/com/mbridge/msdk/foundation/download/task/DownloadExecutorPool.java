/*
 * Supplies the executors the download code runs on: a priority pool sized to the processor count
 * for download tasks, one single-thread executor, and one cached pool for callbacks.
 */
package com.mbridge.msdk.foundation.download.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadExecutorPool implements ExecutorProvider {
    private static final int cpuCount;

    static {
        cpuCount = Runtime.getRuntime().availableProcessors();
    }

    private final ExecutorService serialExecutor;
    private final ExecutorService cachedExecutor;
    private final PriorityThreadPool downloadPool;

    DownloadExecutorPool() {
        final DownloadThreadFactory threadFactory = new DownloadThreadFactory(10);
        downloadPool = new PriorityThreadPool(cpuCount, threadFactory);
        serialExecutor = Executors.newSingleThreadExecutor();
        cachedExecutor = Executors.newCachedThreadPool();
    }

    @Override
    public ExecutorService getExecutorGroup() {
        // getExecutorGroup and getNetworkExecutor return the same single-thread executor, so work
        // sent through either runs one task at a time in submission order.
        return serialExecutor;
    }

    @Override
    public PriorityThreadPool getTaskPool() {
        return downloadPool;
    }

    @Override
    public ExecutorService getCallbackExecutor() {
        return cachedExecutor;
    }

    @Override
    public ExecutorService getNetworkExecutor() {
        return serialExecutor;
    }
}
