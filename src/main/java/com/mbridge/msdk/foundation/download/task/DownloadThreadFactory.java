/*
 * Creates threads named mb_download_thread whose body first applies the configured Android thread
 * priority, then runs the submitted task.
 */
package com.mbridge.msdk.foundation.download.task;

import java.util.concurrent.ThreadFactory;

/** @Classname: DownloadThreadFactory @Description: 创建下载线程 */
public class DownloadThreadFactory implements ThreadFactory {
    private final int priority;

    DownloadThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Set inside the new thread because setThreadPriority applies to the
                            // calling thread; any failure is swallowed so the task still runs.
                            android.os.Process.setThreadPriority(priority);
                        } catch (Throwable ignored) {
                        }
                        runnable.run();
                    }
                };
        Thread thread = new Thread(wrapperRunnable);
        thread.setName("mb_download_thread");
        return thread;
    }
}
