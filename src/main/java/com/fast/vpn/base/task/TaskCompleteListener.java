package com.fast.vpn.base.task;

import androidx.annotation.NonNull;

/**
 * 任务结果的监听器。比较笼统的回调接口，所有的任务结果，都可以回调这个接口。
 */
public interface TaskCompleteListener<TResult> {
    /**
     * 任务已结束回调。
     */
    void onComplete(@NonNull TaskResult<TResult> task);
}
