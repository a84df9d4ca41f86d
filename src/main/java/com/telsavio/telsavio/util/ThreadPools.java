/*
 * Holds three fixed pools of six threads each, created once when the class loads and shared
 * through static getters. Only the normal pool has a callback, which lowers its threads to
 * background priority from onStart. DeviceInfo uses the default pool and ImageLoader the normal
 * pool.
 */
package com.telsavio.telsavio.util;

import android.os.Process;

import lib.thread.pool.ThreadCallback;
import lib.thread.pool.ThreadExecutor;

public final class ThreadPools {

    private static final ThreadExecutor normalPool = ThreadExecutor.Builder.newFixed(6).setName("telsavio_normal").setPriority(10).setCallback(new ThreadPriorityCallback()).build();

    private static final ThreadExecutor defaultPool = ThreadExecutor.Builder.newFixed(6).setName("telsavio").setPriority(10).build();

    private static final ThreadExecutor httpPool = ThreadExecutor.Builder.newFixed(6).setName("http").setPriority(10).build();

    public static ThreadExecutor getDefaultPool() {
        return defaultPool;
    }

    public static ThreadExecutor getHttpPool() {
        return httpPool;
    }

    public static ThreadExecutor getNormalPool() {
        return normalPool;
    }

    /**
     * onCompleted and onError take no action, so task results and errors reach callers only
     * through each task's own code.
     */
    private static class ThreadPriorityCallback implements ThreadCallback {

        @Override
        public void onCompleted(String s) {

        }

        @Override
        public void onError(String t, Throwable e) {

        }

        // Runs pool threads at background priority.
        @Override
        public void onStart(String s) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }

    }
    
}
