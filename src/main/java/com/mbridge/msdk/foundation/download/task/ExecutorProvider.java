package com.mbridge.msdk.foundation.download.task;

import java.util.concurrent.ExecutorService;

/**
 * 执行器提供者接口
 * 定义获取不同类型线程池的方法
 */
public interface ExecutorProvider {
    
    /**
     * 获取优先级线程池
     * 
     * @return 优先级线程池
     */
    PriorityThreadPool getTaskPool();
    
    /**
     * 获取回调执行器
     * 
     * @return 回调线程池
     */
    ExecutorService getCallbackExecutor();
    
    /**
     * 获取执行器
     * 
     * @return 线程池
     */
    ExecutorService getNetworkExecutor();
    
    /**
     * 获取执行器
     * 
     * @return 线程池
     */
    ExecutorService getExecutorGroup();
}
