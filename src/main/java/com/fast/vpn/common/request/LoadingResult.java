/*
 * An ApiResult variant that keeps its loaded state in its own field, loaded2. It overrides every
 * method that reads or writes that state, so isLoaded reflects only loaded2.
 */
package com.fast.vpn.common.request;

import com.fast.vpn.base.task.TaskResult;

/**
 * 数据加载任务结果对象
 *
 */
public class LoadingResult<TResult> extends ApiResult<TResult> {
    private boolean loaded2 = false;

    @Override
    public boolean isLoaded() {
        return loaded2;
    }

    @Override
    public void setLoaded(boolean mLoaded) {
        // The inherited completeWithData and resetWith call setLoaded, so they update loaded2
        // through this override; the base class's loaded field stays false.
        this.loaded2 = mLoaded;
    }

    @Override
    public LoadingResult<TResult> copyFrom(TaskResult<TResult> result) {
        this.loaded2 = true;
        setErrorCode(result.getErrorCode());
        setResult(result.getResult());
        setErrorMsg(result.getErrorMessage());
        return this;
    }

    @Override
    public LoadingResult<TResult> complete(int errorCode, TResult data, String errorMsg) {
        this.loaded2 = true;
        setErrorCode(errorCode);
        setResult(data);
        setErrorMsg(errorMsg);
        return this;
    }

    @Override
    public LoadingResult<TResult> reset() {
        this.loaded2 = false;
        return this;
    }
}
