/*
 * Abstract task outcome: a success flag, an error code and message, and a result value that
 * implementations store and expose.
 */
package com.fast.vpn.base.task;

public abstract class TaskResult<TResult> {

    public abstract boolean isSuccessful();

    public abstract int getErrorCode();

    public abstract String getErrorMessage();

    public abstract TResult getResult();

    public abstract void setResult(TResult result);

    public abstract void setErrorCode(int errorCode);
}
