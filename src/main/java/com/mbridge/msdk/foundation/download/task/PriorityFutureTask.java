/*
 * Wraps a DownloadTask so a PriorityBlockingQueue can order it by the task's priority and queue
 * sequence.
 */
package com.mbridge.msdk.foundation.download.task;

import com.mbridge.msdk.foundation.download.DownloadPriority;

import java.util.concurrent.FutureTask;

public class PriorityFutureTask extends FutureTask<DownloadTask> implements Comparable<PriorityFutureTask> {

    private final DownloadTask job;

    PriorityFutureTask(DownloadTask callable) {
        // The task is passed as a Runnable with a null result, so get() yields null once it
        // finishes.
        super(callable, null);
        job = callable;
    }

    @Override
    public int compareTo(PriorityFutureTask other) {
        DownloadPriority key1 = job.priority;
        DownloadPriority key2 = other.job.priority;
        return (key1 == key2)
                ? job.queueSequence - other.job.queueSequence
                : key2.ordinal() - key1.ordinal();
    }
}
