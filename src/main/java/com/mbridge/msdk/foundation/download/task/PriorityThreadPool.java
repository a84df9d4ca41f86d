/*
 * Fixed-size pool whose waiting work sits in a PriorityBlockingQueue, so queued downloads start by
 * priority rather than by arrival order. submit wraps each task in a PriorityFutureTask so queue
 * entries can be compared; the argument must be a DownloadTask, or the cast throws.
 */
package com.mbridge.msdk.foundation.download.task;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {
    PriorityThreadPool(int poolSize, ThreadFactory threadFactory) {
        super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), threadFactory);
    }

    @Override
    public Future<?> submit(Runnable task) {
        PriorityFutureTask futureTask = new PriorityFutureTask((DownloadTask) task);
        this.execute(futureTask);
        return futureTask;
    }
}
