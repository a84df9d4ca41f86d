/*
 * Plain mutable TaskResult: a new instance is unsuccessful, with a null result and message and the
 * error code ErrorCodes.defaultCode read at construction.
 */
package com.fast.vpn.base.task;

import com.fast.vpn.base.config.ErrorCodes;

public class SimpleTaskResult<TResult> extends TaskResult<TResult> {

    private boolean successful = false;
    private TResult result = null;
    private int errorCode = ErrorCodes.defaultCode;
    private String errorMessage = null;


    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public TResult getResult() {
        return result;
    }

    @Override
    public void setResult(TResult result) {
        // Setting a result does not mark success, and setting an error code leaves the flag alone
        // too; callers set successful separately.
        this.result = result;
    }

    @Override
    public void setErrorCode(int errorCode){
        this.errorCode = errorCode;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
