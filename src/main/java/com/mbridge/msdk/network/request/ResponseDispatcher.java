/*
 * Contract for handing a request's lifecycle events, including results, errors, progress and state
 * changes, back to the caller. ResponseDelivery implements it by running each event on a Handler
 * thread, where postStart leads to notifyFinished.
 */
package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;

public interface ResponseDispatcher {
    //网络请求完成
    public void postFinish(final Request2<?> request);

    /**
     * Delivers a response.
     */
    public void postResponse(Request2<?> request, NetworkResponse<?> response);

    /**
     * 网络请求失败时, 分发错误
     */
    public void postError(Request2<?> request, RequestException ex);

    /**
     * 分发进度
     */
    public void postProgress(Request2<?> request, long total, long loaded);

    /**
     * 请求准备执行
     */
    public void postPreExecute(Request2<?> request);

    /**
     * 执行重试
     */
    public void postRetry(Request2<?> request);

    public void postStart(Request2<?> request);
}
