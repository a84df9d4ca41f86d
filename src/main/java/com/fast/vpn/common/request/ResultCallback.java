package com.fast.vpn.common.request;

/**
 * 异步执行结果回调监听器
 *
 */
public interface ResultCallback {

    /**
     * 任务完成回调
     */
    void onComplete();

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onFailure();
}
