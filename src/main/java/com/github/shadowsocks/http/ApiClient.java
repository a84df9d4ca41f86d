/*
 * Sends API requests on a shared background executor and hands every outcome to ApiCaller. A
 * single lazily created instance owns one HttpClient built with fixed timeouts. get adds device
 * and app query parameters, while post writes the same kind of data into a ClientInfo body, then
 * encrypts and signs it. Both check connectivity first. A missing network, an I/O failure or a
 * timeout goes through notifyError, which builds an ApiResult holding only a code and dispatches
 * it like a real response.
 */
package com.github.shadowsocks.http;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.github.shadowsocks.BackgroundExecutor;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.CoreConfig;
import com.github.shadowsocks.http2.HttpClient;
import com.github.shadowsocks.http2.HttpConfig;
import com.github.shadowsocks.config.ApiConstants;
import com.github.shadowsocks.config.ErrorCodes;
import com.github.shadowsocks.config.Timeouts;
import com.github.shadowsocks.tasks.OnCompleteListener;
import com.github.shadowsocks.util.DeviceUtils;
import com.github.shadowsocks.util.NetworkUtil;
import com.github.shadowsocks.util.crypto.AesUtils;
import com.github.shadowsocks.util.security.HmacUtils;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class ApiClient {
    private static ApiClient instance;
    private HttpClient requester = null;
    private Context appContext;

    /**
     * Only the application context is kept, so the singleton does not hold on to an activity
     * passed in.
     */
    private ApiClient(@NonNull Context context) {
        appContext = context.getApplicationContext();
        initRequester();
    }

    @NonNull
    public static synchronized ApiClient getInstance(@NonNull Context context) {
        if (instance == null)
            instance = new ApiClient(context);
        return instance;
    }

    /**
     * The connect timeout is shorter than the read and write timeouts, and every request shares
     * this one client.
     */
    private void initRequester() {
        HttpConfig config = new HttpConfig();
        config.connectTimeout = 8000L;
        config.readTimeout = 30000L;
        config.writeTimeout = 30000L;
        config.dns = null;
        requester = new HttpClient(config);
    }

    /**
     * Used for failures that happen before any response exists, so the listener sees the same
     * ApiResult shape as after parsing.
     */
    private <TResult> void notifyError(@NonNull OnCompleteListener<TResult> listener, int code) {
        ApiResult<TResult> result = new ApiResult<>();
        result.setCode(code);
        ApiCaller.dispatchResult(appContext, result, listener);
    }

    /**
     * The caller's params are appended after the fixed mcc, mnc, lang, cv and pkg parameters as
     * already-encoded values, so they must be escaped beforehand. Every IOException, timeouts
     * included, is reported as ErrorCodes.IO.
     */
    public <TResult> void get(@NonNull String url,
                              @NonNull Map<String, String> params,
                              @NonNull OnCompleteListener<TResult> listener) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtil.isNetworkConnected(appContext)) {
                    notifyError(listener, ErrorCodes.NO_NETWORK);
                    return;
                }
                HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
                urlBuilder.addEncodedQueryParameter("mcc", DeviceUtils.getMcc(appContext));
                urlBuilder.addEncodedQueryParameter("mnc", DeviceUtils.getMnc(appContext));
                urlBuilder.addEncodedQueryParameter("lang", DeviceUtils.getLocaleString(appContext));
                urlBuilder.addEncodedQueryParameter("cv", CoreConfig.INSTANCE.getVersionName());
                urlBuilder.addEncodedQueryParameter("pkg", CoreConfig.INSTANCE.getPackageName());
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                }
                Call httpCall = requester.get2(urlBuilder.build().toString(),
                        null);
                try {
                    Response response = httpCall.execute();
                    ApiCaller.parseResponse(appContext, response, listener);
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyError(listener, ErrorCodes.IO);
                }
            }
        });

    }

    /**
     * The ClientInfo passed in is changed in place on the background thread. Device, version,
     * time, VPN, user and token fields are overwritten, while channel and rooted are not set here.
     */
    public <TResult> void post(@NonNull String url,
                               @NonNull ClientInfo clientInfo,
                               @NonNull OnCompleteListener<TResult> listener) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtil.isNetworkConnected(appContext)) {
                    notifyError(listener, ErrorCodes.NO_NETWORK);
                    return;
                }
                HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
                Map<String, String> headers = new HashMap<>();
                clientInfo.setDeviceId(DeviceUtils.getDeviceId(appContext));
                clientInfo.setMcc(DeviceUtils.getMcc(appContext));
                clientInfo.setMnc(DeviceUtils.getMnc(appContext));
                clientInfo.setLanguage(DeviceUtils.getLocaleString(appContext));
                clientInfo.setClientVersion(CoreConfig.INSTANCE.getVersionName());
                clientInfo.setTimestamp(DeviceUtils.getCurrentTimeSeconds());
                clientInfo.setPackageName(CoreConfig.INSTANCE.getPackageName());
                clientInfo.setVpnUsed(NetworkUtil.isVpnConnected());
                clientInfo.setUserId(CoreConfig.INSTANCE.getUserId());
                clientInfo.setToken(CoreConfig.INSTANCE.getToken());

                // the body is encrypted with a random key sent in a header, then signed
                String json = new GsonBuilder().create().toJson(clientInfo);
                String token = AesUtils.generateRandomString();
                headers.put(ApiConstants.keyHeader, token);
                byte[] encrypted = AesUtils.encrypt(Core.app, token, json);
                // A null from encrypt is reported as code -11, and the server is never contacted.
                if (encrypted == null) {
                    notifyError(listener, -11);
                    return;
                }
                String base64Body = Base64.encodeToString(encrypted,
                        Base64.DEFAULT);

                // The signature is an HMAC-MD5 over the exact base64 text that is sent, keyed with
                // Timeouts.appVersion, so the body must not change after this point.
                String key = Timeouts.appVersion;
                headers.put(ApiConstants.authHeader, HmacUtils.hmacMd5String(base64Body, key));

                Call httpCall = requester.postJson(urlBuilder.build().toString(),
                        headers,
                        base64Body);
                try {
                    Response response = httpCall.execute();
                    ApiCaller.parseResponse(appContext, response, listener);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only an exact SocketTimeoutException maps to TIMEOUT; every other
                    // IOException, subclasses included, maps to IO.
                    if (e.getClass().equals(SocketTimeoutException.class))
                        notifyError(listener, ErrorCodes.TIMEOUT);
                    else
                        notifyError(listener, ErrorCodes.IO);
                }
            }
        });

    }
}
