/*
 * Turns an OkHttp response into an ApiResult and hands it to a listener on the UI thread.
 * parseResponse sets an error code for a null, failed or unparsable response, or replaces the
 * result with one parsed by Gson from a plain or AES-encrypted JSON body. It then calls
 * dispatchResult, which shows a toast when there is no network and invokes the listener.
 */
package com.github.shadowsocks.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.github.shadowsocks.config.ApiConstants;
import com.github.shadowsocks.config.ErrorCodes;
import com.github.shadowsocks.tasks.OnCompleteListener;
import com.github.shadowsocks.util.NetworkUtil;
import com.github.shadowsocks.util.ThreadUtils;
import com.github.shadowsocks.util.crypto.AesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * ApiCaller parse response string to JSON object, construct ApiResult, and dispatch the result to listener on main thread
 */
public class ApiCaller {
    public static <TResult> void dispatchResult(@NonNull Context context,
                                                ApiResult<TResult> result,
                                                OnCompleteListener<TResult> listener) {
        // Posting to the UI thread lets the listener update views directly, whichever thread
        // called this.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result.getStatusCode() == ErrorCodes.NO_NETWORK)
                    NetworkUtil.showNetworkUnavailableToast(context);
                if (!ErrorCodes.isKnownCode(result.getStatusCode())) {
                    if (!TextUtils.isEmpty(result.getErrorMessage())) {
                    }
                }
                if (listener != null) {
                    listener.onComplete(result);
                }
            }
        });
    }

    public static <TResult> void parseResponse(@NonNull Context context,
                                               Response response,
                                               OnCompleteListener<TResult> listener) {
        ApiResult<TResult> result = new ApiResult<>();
        // A null response is reported with the same code as a successful response with no body.
        if (response == null) {
            result.setCode(ErrorCodes.NULL_BODY);
        } else if (response.isSuccessful()) {
            try {
                if (response.body() == null)
                    result.setCode(ErrorCodes.NULL_BODY);
                else {
                    // The presence of this header decides the body format: without it the body is
                    // read as plain JSON, with it the header value is the key token for
                    // decryption.
                    String decryptToken = response.header(ApiConstants.keyHeader);
                    String json;
                    if (TextUtils.isEmpty(decryptToken)) { // 未加密的body
                        json = response.body().string();
                        // This code stays only if parsing fails; a successful parse below replaces
                        // the whole result.
                        result.setCode(ErrorCodes.PLAIN_BODY);
                    } else { // 密文body
                        // An encrypted body arrives as Base64 text, so it is decoded to raw bytes
                        // before decrypting.
                        byte[] buffer = response.body().bytes();
                        json = AesUtils.decrypt(context, decryptToken, Base64.decode(buffer, Base64.DEFAULT));
                    }

                    if (TextUtils.isEmpty(json))
                        result.setCode(-14);
                    else {
                        // The target type comes from the listener, so without one the method
                        // returns and nothing is dispatched.
                        if (listener == null) return;
                        // The listener's class must declare a concrete type argument on its first
                        // interface; a lambda yields no ParameterizedType, so the cast throws and
                        // the catch reports PARSE_ERROR.
                        ParameterizedType type = (ParameterizedType) listener.getClass().getGenericInterfaces()[0];
                        Type responseType = type.getActualTypeArguments()[0];
                        ApiResult<TResult> temp = new Gson()
                                .fromJson(json, TypeToken.getParameterized(result.getClass(), responseType).getType());
                        if (temp == null)
                            result.setCode(ErrorCodes.PARSE_NULL);
                        else // parse success
                            result = temp;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setCode(ErrorCodes.PARSE_ERROR);
            }
        } else {
            // For a non-2xx reply the HTTP status, such as 404, becomes the result code.
            result.setCode(response.code());
            result.setMessage(response.message());
        }
        dispatchResult(context, result, listener);
    }
}
