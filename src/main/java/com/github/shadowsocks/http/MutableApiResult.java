/*
 * Variant of ApiResult whose completion state lives in its own updated flag, which copyFrom and
 * setResult set and markIncomplete clears. isComplete reads only that flag. setSuccessData and
 * setDataAndCall are not overridden and change the parent's flag instead, so they leave updated as
 * it was.
 */
package com.github.shadowsocks.http;

import com.github.shadowsocks.tasks.Task;

public class MutableApiResult<TResult> extends ApiResult<TResult> {
    private boolean updated = false;

    @Override
    public boolean isComplete() {
        return updated;
    }

    @Override
    public void setComplete(boolean complete) {
        updated = complete;
    }

    @Override
    public MutableApiResult<TResult> copyFrom(Task<TResult> that) {
        updated = true;
        setCode(that.getStatusCode());
        setResult(that.getResult());
        setMessage(that.getErrorMessage());
        return this;
    }

    @Override
    public MutableApiResult<TResult> setResult(int code, TResult data, String message) {
        updated = true;
        setCode(code);
        setResult(data);
        setMessage(message);
        return this;
    }


    @Override
    public MutableApiResult<TResult> markIncomplete() {
        updated = false;
        return this;
    }
}
