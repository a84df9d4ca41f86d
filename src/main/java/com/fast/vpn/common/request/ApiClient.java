/*
 * Sends backend requests on an I/O thread pool and reports every outcome, success or failure, to
 * one TaskCompleteListener through ResponseHandler. One lazily created instance owns a single
 * HttpClient with fixed timeouts. postReport fills a ReportParams with install attribution, device
 * data and the current user. It then serialises that to JSON, encrypts it under a fresh random AES
 * key sent in a header, Base64-encodes it and signs the text with HMAC-MD5. getWithParams instead
 * appends attribution and device fields as plain query parameters. Client-side failures become
 * negative codes passed through dispatchError, so callers see them on the same callback as server
 * replies.
 */
package com.fast.vpn.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.fast.vpn.base.app.BaseApplication;
import com.fast.vpn.base.http.HttpClient;
import com.fast.vpn.base.network.NetworkConfig;
import com.github.shadowsocks.util.security.HmacUtils;
import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.app.DeviceInfo;
import com.fast.vpn.base.app.NetworkUtils;
import com.fast.vpn.base.util.ThreadPool;
import com.fast.vpn.common.attribution.InstallTracker;
import com.fast.vpn.common.auth.AuthManager;
import com.fast.vpn.common.auth.User;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.config.AppConfig;
import com.fast.vpn.common.crypto.AesCrypto;
import com.fast.vpn.common.installl.bean.InstallInfoBean;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * API 请求客户端
 *
 */
public class ApiClient {
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep an Activity alive.
     */
    private Context appContext;
    private HttpClient httpClient = null;
    /**
     * Created once by getInstance; any context passed on later calls is ignored.
     */
    private static ApiClient instance;

    private ApiClient(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        initClient();
    }

    private void initClient() {
        NetworkConfig config = new NetworkConfig();
        // Values are milliseconds: 8 s to connect, and 30 s each for reads and writes.
        config.connectTimeoutMillis = 8000L;
        config.readTimeoutMillis = 30000L;
        config.writeTimeoutMillis = 30000L;
        config.dns = null;
        httpClient = new HttpClient(config);
    }

    @NonNull
    private InstallInfoBean loadInstallInfo() {
        // Falls back to a new empty bean, so callers never receive null and can call its getters
        // directly.
        InstallInfoBean installInfo = InstallTracker.getCachedInstallInfo();
        if (installInfo == null) {
            installInfo = new InstallInfoBean();
        }

        return installInfo;
    }


    /**
     * 创建 API 请求实例
     *
     * @param context 上下文对象引用
     * @return API 请求实例
     */
    @NonNull
    public static synchronized ApiClient getInstance(@NonNull Context context) {
        // The method is synchronized on the class, so two threads calling at once cannot create
        // two instances.
        if (instance == null) {
            instance = new ApiClient(context);
        }

        return instance;
    }

    /**
     * 派发错误
     * <p>
     * 用于请求未能正常完成（如无网络、请求异常）时，以和请求完成时相同的回调来通知这种类型的错误，
     * 便于统一处理。
     *
     * @param onCompleteListener 请求完成回调监听器
     * @param errorCode          错误码
     */
    private <TResult> void dispatchError(@NonNull final TaskCompleteListener<TResult> onCompleteListener,
                                         int errorCode) {
        // Only the error code is set here; data and the message stay null, matching what a
        // listener sees for a failed server reply.
        ApiResult<TResult> result = new ApiResult<>();
        result.setErrorCode(errorCode);
        // Goes through the same delivery path as real replies, so code-driven side effects, such
        // as the no-network handling for -17, also run for these client-side errors.
        ResponseHandler.deliver(appContext, result, onCompleteListener);
    }

    public <TResult> void postReport(@NonNull final String url,
                                     @NonNull final ReportParams params,
                                     @NonNull final TaskCompleteListener<TResult> onCompleteListener) {
        // All work runs off the caller's thread, including the blocking execute call; the listener
        // is later called on the main thread by ResponseHandler.deliver.
        ThreadPool.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Checked before anything is built, so with no network params are left untouched
                // and the listener receives -17.
                if (!NetworkUtils.isNetworkAvailable(appContext)) {
                    // 无网络
                    dispatchError(onCompleteListener, -17);
                    return;
                }

                HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
                Map<String, String> headerMap = new HashMap<>();
                // 添加安装归因信息
                InstallInfoBean installBean = loadInstallInfo();
                // Attribution fields are copied only when the cached utm source is non-empty;
                // otherwise params keeps whatever attribution values it already had.
                if (!TextUtils.isEmpty(installBean.getUtmSource())) {
                    params.setChannel(installBean.getCnl());
                    params.setParentChannel(installBean.getPCnl());
                    params.setUtmSource(installBean.getUtmSource());
                    params.setUtmCampaign(installBean.getUtmCampaign());
                    params.setUtmMedium(installBean.getUtmMedium());
                    params.setUtmContent(installBean.getUtmContent());
                    params.setUtmCountry(installBean.getUtmCountry());
                    params.setUtmCreativeId(installBean.getUtmCreativeId());
                }
                // These setters run on every call and overwrite any device, version, time, package
                // and flag values already in params.
                params.setDeviceId(DeviceInfo.getDeviceId(appContext));
                params.setGaid(DeviceInfo.getCachedAdvertisingId(appContext));
                params.setMcc(DeviceInfo.getMcc(appContext));
                params.setMnc(DeviceInfo.getMnc(appContext));
                params.setLang(DeviceInfo.getLocaleKey(appContext));
                params.setAppVersion(AppConfig.VERSION_NAME);
                params.setTimestamp(DeviceInfo.getCurrentTimeSeconds());
                params.setPkg(AppConfig.APP_PACKAGE_NAME);
                params.setRooted(DeviceInfo.isRooted(appContext));
                params.setVpnUsed(NetworkUtils.isVpnUsed());

                // With no signed-in user, uid and token keep their existing values, which are null
                // for a new ReportParams, and Gson omits null fields by default.
                User user = AuthManager.getInstance().getCurrentUser();
                if (user != null) {
                    params.setUid(user.getUid());
                    params.setToken(user.getToken());
                }

                String content = new GsonBuilder().create().toJson(params);
                // A new key is generated for every request. ResponseHandler reads the same header
                // name from the reply to decrypt the response body.
                String aesKey = AesCrypto.generateRandomKey();
                // 设置请求头：随机生成的密钥
                headerMap.put(ApiUrls.SECRET_KEY_HEADER, aesKey);
                // 对请求参数加密，并进行 base64 编码
                byte[] encrypted = AesCrypto.encrypt(BaseApplication.Companion.getAppContext(), aesKey, content);
                // An encryption failure is reported as -16, the same code ResponseHandler uses for
                // exceptions while parsing a reply.
                if (encrypted == null) {
                    dispatchError(onCompleteListener, -16);
                    return;
                }
                String encryptedBase64 = Base64.encodeToString(encrypted, Base64.DEFAULT);
                // 计算请求报文的签名并添加到 HTTP 请求头
                String signature = HmacUtils.hmacMd5String(encryptedBase64, ApiUrls.SIGN_KEY);
                headerMap.put(ApiUrls.AUTH_HEADER_NAME, signature);

                // No query parameters were added to urlBuilder, so the URL goes out as given and
                // all report data travels in the encrypted body.
                Call httpCall = httpClient.post(urlBuilder.build().toString(), headerMap, encryptedBase64);
                try {
                    Response response = httpCall.execute();
                    ResponseHandler.parseResponse(appContext, response, onCompleteListener);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Compares the exact class, so only a SocketTimeoutException itself maps to
                    // -18, and any other IOException becomes -11.
                    if (e.getClass().equals(SocketTimeoutException.class)) {
                        // 请求超时
                        dispatchError(onCompleteListener, -18);
                    } else {
                        // 请求失败
                        dispatchError(onCompleteListener, -11);
                    }
                }
            }
        });
    }

    /**
     * Unlike postReport, sends its fields as plain query parameters with no encryption or
     * signature headers, and every IOException, timeouts included, maps to -11.
     */
    public <TResult> void getWithParams(@NonNull final String url,
                                        @NonNull final Map<String, String> requestParams,
                                        @NonNull final TaskCompleteListener<TResult> onCompleteListener) {
        ThreadPool.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isNetworkAvailable(appContext)) {
                    // 无网络
                    dispatchError(onCompleteListener, -17);
                    return;
                }

                HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
                // 添加安装归因信息
                InstallInfoBean installBean = loadInstallInfo();
                if (!TextUtils.isEmpty(installBean.getUtmSource())) {
                    // addEncodedQueryParameter treats values as already encoded, so the caller
                    // must encode any value containing spaces or reserved characters. Only cnl,
                    // pcnl and utm_source of the attribution data are sent here.
                    urlBuilder.addEncodedQueryParameter("cnl", installBean.getCnl());
                    urlBuilder.addEncodedQueryParameter("pcnl", installBean.getPCnl());
                    urlBuilder.addEncodedQueryParameter("utm_source", installBean.getUtmSource());
                }
                urlBuilder.addEncodedQueryParameter("mcc", DeviceInfo.getMcc(appContext));
                urlBuilder.addEncodedQueryParameter("mnc", DeviceInfo.getMnc(appContext));
                urlBuilder.addEncodedQueryParameter("lang", DeviceInfo.getLocaleKey(appContext));
                urlBuilder.addEncodedQueryParameter("cv", AppConfig.VERSION_NAME);
                urlBuilder.addEncodedQueryParameter("pkg", AppConfig.APP_PACKAGE_NAME);

                // Caller entries are appended after the fixed fields; a key that repeats one of
                // them, such as lang, adds a second value rather than replacing it.
                for (Map.Entry entry : requestParams.entrySet()) {
                    urlBuilder.addEncodedQueryParameter((String) entry.getKey(), (String) entry.getValue());
                }

                Call httpCall = httpClient.get(urlBuilder.build().toString(), null);
                try {
                    Response response = httpCall.execute();
                    ResponseHandler.parseResponse(appContext, response, onCompleteListener);
                } catch (IOException e) {
                    e.printStackTrace();
                    // 请求失败
                    dispatchError(onCompleteListener, -11);
                }
            }
        });
    }

}
