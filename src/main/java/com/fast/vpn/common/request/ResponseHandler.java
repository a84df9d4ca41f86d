/*
 * Turns an OkHttp response into an ApiResult and hands it to a listener on the main thread. A null
 * response, an unsuccessful response or an empty body each become an error code. Otherwise the
 * body is Base64-decoded and AES-decrypted with the key from the secret-key header, then parsed by
 * Gson. parseResponse always ends in deliver, except when there is a body and no listener. deliver
 * clears the signed-in user or handles a lost network before calling the listener.
 */
package com.fast.vpn.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.app.MainThreadHandler;
import com.fast.vpn.base.app.NetworkUtils;
import com.fast.vpn.common.auth.AuthManager;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.config.ErrorCodes;
import com.fast.vpn.common.crypto.AesCrypto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 请求响应结果处理器
 *
 */
public class ResponseHandler {
    /**
     * 请求回调监听器执行
     *
     * @param context            上下文对象引用
     * @param result             请求结果任务
     * @param onCompleteListener 请求回调监听器
     */
    public static <TResult> void deliver(@NonNull final Context context,
                                         final ApiResult<TResult> result,
                                         final TaskCompleteListener<TResult> onCompleteListener) {
        // Posting puts the auth change, the no-network handling and the listener call on the main
        // thread, whichever thread parseResponse ran on.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                switch (result.getErrorCode()) {
                    // 服务端返回错误码
                    case 5: // 用户认证失效时清除当前用户
                    case 6:
                        // The user is cleared before the listener runs, so the callback already
                        // sees the signed-out state.
                        AuthManager.getInstance().setUser(context, null);
                        break;
                    case -17: // 提示无网络
                        NetworkUtils.handleNoNetwork(context);
                        break;
                }

                if (!ErrorCodes.isKnownErrorCode(result.getErrorCode())) {
                    TextUtils.isEmpty(result.getErrorMessage());
                }

                if (onCompleteListener != null) {
                    onCompleteListener.onComplete(result);
                }
            }
        });
    }

    /**
     * 处理 API 请求响应结果，并转换为 ApiResult 任务数据对象
     *
     * @param context            上下文对象引用
     * @param response           API 请求响应结果
     * @param onCompleteListener 请求回调监听器
     */
    public static <TResult> void parseResponse(@NonNull final Context context,
                                               final Response response,
                                               final TaskCompleteListener<TResult> onCompleteListener) {
        ApiResult<TResult> result = new ApiResult<>();
        if (response == null) {
            result.setErrorCode(-13);
        } else {
            if (response.isSuccessful()) {
                try {
                    if (response.body() == null) {
                        result.setErrorCode(-13);
                    } else {
                        // With no key header, the raw body is still parsed below, and a successful
                        // parse replaces the -14 set here.
                        String APIKey = response.header(ApiUrls.SECRET_KEY_HEADER);
                        String responseBody;
                        if (TextUtils.isEmpty(APIKey)) {
                            // 缺少密钥头时直接读取原始响应内容
                            responseBody = response.body().string();
                            result.setErrorCode(-14);
                        } else {
                            // 对返回数据进行 base64 解码和 aes 解密
                            responseBody = AesCrypto.decrypt(context, APIKey, Base64.decode(response.body().bytes(), Base64.DEFAULT));
                        }
                        if (TextUtils.isEmpty(responseBody)) {
                            result.setErrorCode(-14);
                        } else if (onCompleteListener == null) {
                            // Returning here means deliver is never called, so a result with a
                            // body is dropped when no listener was given.
                            return;
                        } else {
                            // 从回调监听器实现的泛型接口参数中取得数据类型
                            ParameterizedType pt = (ParameterizedType) onCompleteListener.getClass().getGenericInterfaces()[0];
                            Type dataType = pt.getActualTypeArguments()[0];
                            Type type = TypeToken.getParameterized(result.getClass(), dataType).getType();
                            Gson gson = new Gson();
                            ApiResult<TResult> apiResult = gson.fromJson(responseBody, type);
                            if (apiResult == null) {
                                result.setErrorCode(-15);
                            } else {
                                result = apiResult;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in reading, decrypting, reflecting on the listener or parsing
                    // becomes -16.
                    result.setErrorCode(-16);
                }
            } else {
                // An HTTP error status is used as the error code as-is, so a 404 gives code 404
                // along with the status message.
                result.setErrorCode(response.code());
                result.setErrorMsg(response.message());
            }
        }

        deliver(context, result, onCompleteListener);
    }
}
