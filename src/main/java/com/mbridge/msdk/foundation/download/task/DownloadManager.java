/*
 * Holds the one shared DownloadManager, created by the holder class the first time getInstance
 * runs. Its constructor builds a DownloadExecutorPool, and the request and queue classes reach the
 * task pool and the callback executor through getExecutorProvider.
 */
package com.mbridge.msdk.foundation.download.task;

/**
 * 下载管理器
 * 单例模式，管理下载任务执行器
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final ExecutorProvider executorProvider;
    
    private DownloadManager() {
        executorProvider = new DownloadExecutorPool();
    }
    
    private static final class InstanceHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }
    
    /**
     * 获取单例实例
     *
     * @return 下载管理器实例
     */
    public static DownloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * 释放资源
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }
    
    /**
     * 获取执行器提供者
     *
     * @return 执行器提供者
     */
    public ExecutorProvider getExecutorProvider() {
        return executorProvider;
    }

}
