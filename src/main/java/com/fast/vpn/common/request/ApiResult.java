/*
 * Carries one API outcome. Gson fills errorCode, data and errorMsg from the JSON fields error,
 * data and msg, while ApiClient and ResponseHandler set the code directly for client-side
 * failures. isSuccessful accepts only ResponseCodes.SUCCESS. The loaded flag and the Call change
 * only through the setters and the complete, copy and reset methods.
 */
package com.fast.vpn.common.request;

import com.fast.vpn.base.task.TaskResult;
import com.google.gson.annotations.SerializedName;

import okhttp3.Call;

/**
 * API 请求结果任务实现
 *
 */
public class ApiResult<TResult> extends TaskResult<TResult> {
    /**
     * Starts at -1 and Gson runs this initializer through the implicit no-argument constructor, so
     * a reply without an error field reads as a failure.
     */
    @SerializedName("error")
    private int errorCode = -1;
    @SerializedName("data")
    public TResult data = null;
    @SerializedName("msg")
    private String errorMsg = null;
    private boolean loaded = false;
    private Call call = null;

    /**
     * 完成请求并设置结果
     *
     * @param errorCode 错误码
     * @param data      返回数据
     * @param errorMsg  错误描述
     * @return 当前 API 结果实例
     */
    public ApiResult<TResult> complete(int errorCode, TResult data, String errorMsg) {
        // Sets all three payload fields together, marks the result loaded and returns this for
        // chaining.
        this.loaded = true;
        this.errorCode = errorCode;
        this.data = data;
        this.errorMsg = errorMsg;
        return this;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息
     */
    @Override
    public String getErrorMessage() {
        return errorMsg;
    }

    /**
     * 获取任务结果
     *
     * @return 任务结果
     */
    @Override
    public TResult getResult() {
        return data;
    }

    /**
     * 是否成功
     *
     * @return true: 成功；false: 失败
     */
    @Override
    public boolean isSuccessful() {
        return errorCode == ResponseCodes.SUCCESS;
    }

    /**
     * 设置结果实例
     *
     * @param mResult 任务结果
     */
    @Override
    public void setResult(TResult mResult) {
        this.data = mResult;
    }

    @Override
    public void setErrorCode(int mErrorCode) {
        this.errorCode = mErrorCode;
    }

    public Call getCall() {
        return call;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 从一个 TaskResult 实例复制结果数据到当前实例
     *
     * @param result TaskResult 实例
     * @return 当前实例（复制后的）
     */
    public ApiResult<TResult> copyFrom(TaskResult<TResult> result) {
        // Copies only the code, result and message; the stored Call is kept as it was.
        this.loaded = true;
        this.errorCode = result.getErrorCode();
        this.data = result.getResult();
        this.errorMsg = result.getErrorMessage();
        return this;
    }

    /**
     * Goes through setLoaded rather than the field, so a subclass override such as LoadingResult's
     * sees the change. The error code is not touched and stays at whatever it held, -1 for a fresh
     * instance.
     */
    public ApiResult<TResult> completeWithData(TResult data) {
        setLoaded(true);
        this.data = data;
        return this;
    }

    /**
     * Clears only the loaded flag; data, code and message keep their previous values.
     */
    public ApiResult<TResult> reset() {
        this.loaded = false;
        return this;
    }

    public void setCall(Call mCall) {
        this.call = mCall;
    }

    /**
     * Marks the result not loaded and swaps in new data and a new Call, keeping the error code and
     * message.
     */
    public ApiResult<TResult> resetWith(TResult result, Call mCall) {
        setLoaded(false);
        this.data = result;
        this.call = mCall;
        return this;
    }

    public void setErrorMsg(String mErrorMsg) {
        this.errorMsg = mErrorMsg;
    }

    public void setLoaded(boolean mLoaded) {
        this.loaded = mLoaded;
    }
}
