/*
 * Holds one API outcome: the code, data and message that Gson fills from the error, data and msg
 * keys of a response, plus a local completion flag and an optional OkHttp call. isCompleted
 * reports success by the server's code and is kept apart from the complete flag, which only the
 * setters change.
 */
package com.github.shadowsocks.http;

import com.github.shadowsocks.tasks.Task;
import com.google.gson.annotations.SerializedName;

import okhttp3.Call;

public class ApiResult<TResult> extends Task<TResult> {
    @SerializedName("error")
    private int code = -1;

    @SerializedName("data")
    public TResult data = null;

    @SerializedName("msg")
    private String message = null;

    private boolean complete = false;
    private Call call = null;

    public ApiResult<TResult> copyFrom(Task<TResult> that) {
        complete = true;
        code = that.getStatusCode();
        data = that.getResult();
        message = that.getErrorMessage();
        return this;
    }

    @Override
    public int getStatusCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public TResult getResult() {
        return data;
    }

    @Override
    public boolean isCompleted() {
        // True only for code 0, whatever the complete flag says.
        return code == 0;
    }

    public Call getCall() { return  call; }

    @Override
    public void setResult(TResult data){
        this.data = data;
    }

    public boolean isComplete() {
        return complete;
    }

    public ApiResult<TResult> setResult(int code, TResult data, String message) {
        complete = true;
        this.code = code;
        this.data = data;
        this.message = message;
        return this;
    }

    /**
     * Leaves the code untouched, so isCompleted still depends on whatever code was set earlier.
     */
    public ApiResult<TResult> setSuccessData(TResult data){
        complete = true;
        this.data = data;
        return this;
    }

    public ApiResult<TResult> markIncomplete() {
        complete = false;
        return this;
    }

    /**
     * Stores the data with its pending call and clears the complete flag.
     */
    public ApiResult<TResult> setDataAndCall(TResult data, Call call) {
        complete = false;
        this.data = data;
        this.call = call;
        return this;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public void setCall(Call call) {
        this.call = call;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
