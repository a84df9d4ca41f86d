/*
 * Keeps the app's server list and its VIP expiry config, loading them from the API and caching
 * them in static fields and in preferences. getServerResponse fills the in-memory list lazily from
 * preferences first, then from an AES-encrypted, base64 built-in copy decrypted with a key derived
 * from the app context. refreshServers rate-limits requests through a stored timestamp and a
 * refreshing flag. When no connection is up, it pings every server before publishing the list to
 * ServerResponseManager and the caller's callback. fetchVipTime and getVipTime share two flags, so
 * at most one VIP request runs at a time and a successful one is not repeated.
 */
package com.fast.vpn.common.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import async.callback.base.SimpleCallback;

import com.fast.vpn.base.app.BaseApplication;
import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.base.task.ResultsListener;
import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.base.app.NetworkUtils;
import com.fast.vpn.base.util.TaskRunner;
import com.fast.vpn.base.app.ToastHelper;
import com.fast.vpn.common.R;
import com.fast.vpn.common.events.ApiReporter;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.connect.ConnectionChecker;
import com.fast.vpn.common.crypto.AesCrypto;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.fast.vpn.common.regions.server.bean.ServerResponse;
import com.fast.vpn.common.regions.server.vm.ServerResponseManager;
import com.fast.vpn.common.request.ApiClient;
import com.fast.vpn.common.vip.VipConfigResponse;
import com.github.shadowsocks.speedtest.ConnectionTester;
import com.github.shadowsocks.database.Profile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CloudConfigStore {
    /**
     * Tag passed to the debug log in testConnections.
     */
    private static String TAG = "CloudConfigStore";
    /**
     * Set lazily by getServerResponse or by a finished refresh; once set it is never null, because
     * every fallback path builds an empty ServerResponse.
     */
    private static ServerResponse cachedResponse; // 存储在内存中的默认服务器列表
    /**
     * Set just before the server request and cleared in its completion callback; while true,
     * refreshServers only hands back the current list.
     */
    private static boolean refreshing = false;

    private static boolean vipTimeLoading = false;//防止重复请求接口
    /**
     * Becomes true only when the API returns a non-null result, so failed calls leave later calls
     * free to retry.
     */
    private static boolean vipTimeLoaded = false;//一次生命周期内请求一次接口

    /**
     * Built-in server list, used when nothing was fetched or stored: base64 of the AES-CBC
     * encrypted ServerResponse JSON (key from the key resource, IV its first 16 characters). Made
     * from stubs/localserver/servers.json by stubs/localserver/make_builtin_servers.py.
     */
    private static final String encodedPayload = "" +
            "mpnlK7ykl2Uxu7sXmkgvnSv7i15+i9+yArE3YoFB6eoplV7A+iq1AYuI8f54bd9tMyPNCobZOGtC\n" +
            "uLk3vE/WURmgMRTNpZ5tuWRUltrlWsCt434E/5T35hlOYUmrS0YNn6HlLxbSk8d2qMZGlQf4OP2h\n" +
            "yrTY4pOESj+rFszTtasqJ2zAXDpnQpm658/DBM4cRqfuirwPNOo4t5ZM0HtW6sCJ4sYyOE5Ztnm5\n" +
            "aM48d2o+4CXtlK7cqK3TIBNMR3DUxq+WIH60RiatqdgYY8J69ClfrK8ZMdCqChbUySDEixgoLIU2\n" +
            "6kIjHLYbepFMrYkBqjHYdOgxF2v1TgQcovQ2oz9ocCVPCdAJvi8EPJIdhw3slqChIxWJF2sE7L4q\n" +
            "tiojyWbn6jFoaWERJBgq9XH9udcOdaCj5Rwq3YhCB/HLSaCu51xUSQp3XlqbFR7Mpl/pr2UU7rqT\n" +
            "AmbGb8ifnaiaIDvqzrjaUKRJMsCBsMLM6yAzIWcJFOOfT99Ch+nZ0ILGdTxGihjoTgWac0JZxA6Q\n" +
            "f5hujO8Vx4J8EHC8q8Zr/r/w2+FuK2xLtX1X3ombPX/XJrdnOhUhm/skzgdGinbtF4BT/+zDNmI1\n" +
            "tyEL/5KUMFcG4mehXLS2bi1KtwuDn9hGXqsw1M86AThhiEQ/7csz6vod8ZTIh/PgPQP0e/pLN4Wj\n" +
            "yGmRMlbSJlrDOPVuuOTA+Y/PWwuE+8UAZeMNCjh+kdO38BvjaaJEEaF2jU6FSk0PG53kYZZrWuFc\n" +
            "6lwvtdtl9b7ta/rrzd7nn5NRqUvW0+TztnJm6vjUpzQ1GOR0dGl+c+7gzRVP3N09UqNqV40f3K9G\n" +
            "zUzLjQ99VEN4sKRmWWeRIFFGY6jOspPRGWHSb9f5+GnX7G6aqccPoDyXBiHrOu1pFXbG7rQ0EvWq\n" +
            "zsTp45W2eQzo/81e2bje8WOGC3QZz436xvlXeVfN13u8BPrqpgsm1ASRKoKqZFjjHec7mRiYfcca\n" +
            "5Uckjtt56KgfEZSmbkS0bRY0dwEu5YahTgBZBpUM2GrLwi0FSXOapzPICPaEoUwORc9ylpNZ4qHW\n" +
            "lPh2t7tdXgsf/pyoV2TlZPLh0SZWrYPHFexVHoJXnF1YVRBvikqHNSpPp3CK0mKr70ADGAfttbrX\n" +
            "rKCw/96eickWzQKRR4oF16Jx2D0YfDU5NO05cS/XHfksZGxZ3vihU5RySqSynyx+x0vVywAzoE1t\n" +
            "tdPD4Smz2QeJ7uwzHqIP8i07XAiK9dBPHMiP3llOIqy2NmBficXjuAOFxrCxchpPT6tKFxdWS5wP\n" +
            "8eEj6+KFD6z9gFVXKUM+voF+c9RzRqlPOIMkDzWZal8eCPWZ/v5NYO9IQXtRWxhTNdiC3Hq3FKDr\n" +
            "BWytz5OL0cnWdT/bzIFr+y0rgzAg5DjELao/Zw9fZ7U/DKaQxs6PfJuh9OfY3fn308Z4vdO8bxdj\n" +
            "ZX5V9tK2U/mHDYxBPodyU02GZHGYa+ycGZVRwvccQ0heFaml4k63T0tYTFm2/HXlFP0/gKjv6h3z\n" +
            "7mJPGa+nnbm3k7SH7C2qBzLK8xSqkucHWn+IGHXhcFfB5yXQmPTAT9t2StOVGftkm510wlEtm8hw\n" +
            "an2sQmcGDcMwRYmmUhXzIgHO5cd49Ajqg+kuAO/iwl865D2uhrLee5NU2wdiBOZzkxePXa7EEYQk\n" +
            "sAScz/a5S4fOvByKg1zLphxx5GV4JBZUfoKmZrT3NAUpFvlkd8r6Ki15giW+fYapUX1OgYGt8im4\n" +
            "xirUn/bBa9BkjdQStmBRrrjCL3zTCSyI3b+sMKii4b1GohExa/id+joTB3fFPjDB3y5F1K4G5Niu\n" +
            "Nvewy4T5n7tN7EEgCYn9IbEARbWU3SjEfwBJNKNyWVt2o+IV+EsJmyI5Tqw51jZ+vlQDpmUrl5Eh\n" +
            "VDhrkdKA6ymaZuTT/ckJEQnmOBIFcAMC8tb6rvY1LZX4+PWz5ovpcy0pWn/JgLXEBIWB7lXfsS27\n" +
            "Yf4WVvLdB3CjY2F99VdPPJQpEDZ5OFImcpuYJuuRwm6ldcFkjJP0CaBnKyq3WdneslzfmmMxb+vZ\n" +
            "JYDcemXq5vR423Blsk1Kka8q7zAxAqAszpOfEEIKI17vZCUM3Cdr/Q2lRBzNsfcjtPJBKna2b2ZA\n" +
            "N8qbOjTXbqMo1zKZCgZboeTQ980=\n";

    //vip有效期
    private static VipConfigResponse vipTime = PrefsStore.get("sp_key_app_vip_time", new VipConfigResponse());

    /**
     * Returns null when no key can be derived or it is shorter than 16 characters, so callers must
     * check for that.
     */
    @Nullable
    private static String getCipherKey(Context context) {
        // 截取前16位作为密钥
        byte[] secretKey = AesCrypto.deriveKey(context);
        if (secretKey == null) {
            return null;
        }
        // The key bytes are read with the platform default charset, and the 16-character cut is
        // made on that string, not on the bytes.
        String keyStr = new String(secretKey);
        if (TextUtils.isEmpty(keyStr) || keyStr.length() < 16) {
            return null;
        }
        int aesKeyLength = 16;
        return keyStr.substring(0, aesKeyLength);
    }

    /**
     * Splits a list into exactly size consecutive views, spreading the remainder one extra element
     * at a time over the first parts. For 10 items and size 3: leftover 1, eachSize 3, giving
     * [0,4), [4,7), [7,10). For 2 items and size 3 the parts are [0,1), [1,2) and an empty [2,2).
     * Size must be above zero, or the modulo throws ArithmeticException.
     */
    private static <T> List<List<T>> partition(List<T> list, int size) {
        List<List<T>> partitions = new ArrayList<>();
        int leftover = list.size() % size;
        int eachSize = list.size() / size;

        // leftoverPos counts the extra elements already handed out, shifting every later start
        // index by that many.
        for (int i = 0, leftoverPos = 0; i < size; i++) {
            List<T> sublist;
            if (leftover > 0) {
                sublist = list.subList(
                        (eachSize * i + leftoverPos),
                        (eachSize * (i + 1) + leftoverPos) + 1
                );
                leftover--;
                leftoverPos++;
            } else {
                sublist = list.subList(
                        (eachSize * i + leftoverPos),
                        (eachSize * (i + 1) + leftoverPos)
                );
            }
            // subList returns views backed by the input list, so the input must not be
            // structurally changed while the parts are in use.
            partitions.add(sublist);
        }

        return partitions;
    }

    private static boolean shouldRefresh() {
        long lastRefreshTime = PrefsStore.getLong("sp_key_app_last_refresh_server_time", 0);
        // True once at least one minute has passed since the stored refresh time; the default of 0
        // makes the first check true.
        return System.currentTimeMillis() > (lastRefreshTime + 60000L);
    }

    /**
     * Derives the same cipher key as the decrypt path and returns the encrypted bytes as base64
     * text.
     */
    public static String getEncodedServerCache() {
        Context context = BaseApplication.Companion.getAppContext();
        String cipherKey = getCipherKey(context);
        String result = "";
        // 使用密钥进行加密
        byte[] encryptedBytes = AesCrypto.encrypt(context, cipherKey, result);
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }

    @NonNull
    public static ServerResponse getServerResponse() {
        // Lookup order is memory, then the saved copy in preferences, then the built-in encrypted
        // list.
        if (null != cachedResponse) {
            return cachedResponse;
        }

        // Any Throwable from reading preferences is caught, so a corrupt stored entry falls
        // through to the built-in list.
        try {
            cachedResponse = PrefsStore.get("sp_key_app_default_server_group", null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (null == cachedResponse) {
            cachedResponse = parseStoredResponse();
        }
        return cachedResponse;
    }

    @Nullable
    private static String decryptStoredServers() {
        Context context = BaseApplication.Companion.getAppContext();
        String cipherKey = getCipherKey(context);
        if (TextUtils.isEmpty(cipherKey)) {
            return null;
        }
        // The payload keeps its line breaks; Base64.DEFAULT decoding skips them.
        byte[] decodeByte = Base64.decode(encodedPayload.toString().getBytes(), Base64.DEFAULT);
        return AesCrypto.decrypt(context, cipherKey, decodeByte);
    }

    /**
     * Never returns null: a failed decrypt gives null text, Gson returns null for null input, and
     * that case and any parse exception both become an empty ServerResponse.
     */
    private static ServerResponse parseStoredResponse() {
        ServerResponse response = new ServerResponse();
        String decrypted = decryptStoredServers();
        try {
            // Lenient mode lets Gson accept loosely formed JSON instead of throwing.
            Gson gson = (new GsonBuilder()).setLenient().create();
            response = gson.fromJson(decrypted, ServerResponse.class);
            if (response == null) {
                response = new ServerResponse();
            }
        } catch (Exception e) {//如果json转换失败，直接返回一个空对象
            e.printStackTrace();
            response = new ServerResponse();
        }
        return response;
    }

    /**
     * 首次请求
     * 防止重复请求，并给出时间
     */
    @NonNull
    public static VipConfigResponse getVipTime(Context context) {
        // The request is asynchronous, so the first call returns the stored or default value, and
        // the fetched value is only visible to later calls.
        if (!vipTimeLoaded) {
            fetchVipTime(context, null);
        }
        return vipTime;
    }

    /**
     * Receives the server list that refreshServers ends with on each of its paths.
     */
    public interface ServerCallback {
        void onResponse(ServerResponse response);
    }

    /**
     * Pings every known server in the background and fills PingCache with results keyed by
     * formatted address. Nothing is done without a network or when a connection can already be
     * made.
     */
    public static void testConnections(final Context context) {
        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                return;
            }

            if (ConnectionChecker.canConnect()) {
                return;
            }

            ServerResponse response = getServerResponse();
            List<Profile> availableList = new ArrayList<>();
            if (response.serverGroups != null) {
                for (final ServerGroup group : response.serverGroups) {
                    if (group.servers != null) availableList.addAll(group.servers);
                }
            }

            // Old results are cleared first so entries for servers no longer in the list do not
            // linger.
            com.github.shadowsocks.speedtest.PingCache.clear();
            com.github.shadowsocks.DebugLog.debug(TAG, "connection test size " + availableList.size());
            // Profiles are sorted by their own natural ordering, which sets the order in which
            // pings are submitted.
            Collections.sort(availableList);
            //PING 所有节点
            for (final Profile profile : availableList) {
                // Each ping runs as its own background task, so this method returns before any
                // result is stored.
                com.github.shadowsocks.BackgroundExecutor.getInstance().execute(() -> {
                    long pingResult = ConnectionTester.testMultipleConnections(context, profile);
                    com.github.shadowsocks.speedtest.PingCache.put(profile.getFormattedAddress(), pingResult);
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded by vipTimeLoading against concurrent requests and by vipTimeLoaded against repeats
     * once a result has arrived.
     */
    public static void fetchVipTime(Context context, @Nullable ResultsListener<Boolean> resultsListener) {
        //如果在请求中则不去执行相关请求
        if (vipTimeLoading) {
            return;
        }

        //如果vip到期时间已经请求过了，那么就不进行请求
        if (vipTimeLoaded) {
            return;
        }

        vipTimeLoading = true;

        ApiClient.getInstance(context).getWithParams(ApiUrls.VIP_CONFIG_URL, new HashMap<>(), new TaskCompleteListener<VipConfigResponse>() {
            @Override
            public void onComplete(@NonNull TaskResult<VipConfigResponse> task) {
                // Cleared before anything else so a failed call does not block the next attempt.
                vipTimeLoading = false;
                // The stored value is used whenever the call gave no result. Otherwise the result
                // is saved, and the loaded flag stops further requests.
                if (task.getResult() == null) {
                    VipConfigResponse storeTime = PrefsStore.get("sp_key_app_vip_time", new VipConfigResponse());
                    if (storeTime != null) {
                        CloudConfigStore.vipTime = storeTime;
                    }
                } else {
                    VipConfigResponse serverTime = task.getResult();
                    PrefsStore.put("sp_key_app_vip_time", serverTime);
                    CloudConfigStore.vipTime = serverTime;
                    vipTimeLoaded = true;
                    // Listeners are only told about a fresh server result, not about the stored
                    // fallback.
                    ServerResponseManager.getInstance().dispatchVipConfig(task);
                }
            }
        });


    }

    // 判断是否需要更新服务器
    public static void refreshServers(final Context context, boolean forceRefresh, final ServerCallback callback) {
        // Each early exit still publishes and hands back the current in-memory list, so the
        // callback fires on every path. The list is loaded from storage or the built-in copy if needed.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (!networkAvailable) {//网络不可用
            ToastHelper.showToast(context, R.string.network_unavailable_warning_str);
            // getServerResponse is evaluated first and fills cachedResponse, so the callback below
            // never gets null.
            ServerResponseManager.getInstance().dispatchResponse(getServerResponse());
            if (null != callback) {
                callback.onResponse(cachedResponse);
            }
            return;
        } else if (refreshing) { // 正在刷新
            ServerResponseManager.getInstance().dispatchResponse(getServerResponse());
            if (null != callback) {
                callback.onResponse(cachedResponse);
            }
            return;
        } else if (!forceRefresh && !shouldRefresh()) { // 无需刷新
            ServerResponseManager.getInstance().dispatchResponse(getServerResponse());
            if (null != callback) {
                callback.onResponse(cachedResponse);
            }
            return;
        }

        //在进行app自已网络请求的时候上报事件埋点
        refreshing = true;
        // Start time for the duration reported when the request completes.
        final long startTime = System.currentTimeMillis();

        ApiReporter.reportApiStart(context, ApiUrls.SERVER_CONFIG_URL);
        ApiClient.getInstance(context.getApplicationContext()).getWithParams(ApiUrls.SERVER_CONFIG_URL, new HashMap<>(), new TaskCompleteListener<ServerResponse>() {
            @Override
            public void onComplete(@NonNull TaskResult<ServerResponse> task) {
                //EVENT-API_RESULT
                ApiReporter.reportApiEnd(context, ApiUrls.SERVER_CONFIG_URL,
                        startTime > 0 ? System.currentTimeMillis() - startTime : 0,//上报耗时
                        task.getErrorCode(), task.getErrorMessage());

                // Cleared on both success and failure, so a failed request never leaves refreshes
                // blocked.
                refreshing = false;
                if (task.isSuccessful() && task.getResult() != null) {
                    // Only a successful, non-null result replaces the list and moves the refresh
                    // timestamp, so failures can retry at once rather than waiting a minute.
                    cachedResponse = task.getResult();

                    PrefsStore.save("sp_key_app_default_server_group", cachedResponse, true);
                    PrefsStore.put("sp_key_app_last_refresh_server_time", System.currentTimeMillis());
                } else {
                    // 请求失败，使用缓存数据
                    cachedResponse = getServerResponse();
                }

                // 已连接时跳过测活
                if (ConnectionChecker.canConnect()) {
                    // 服务器数据
                    ServerResponseManager.getInstance().dispatchResponse(cachedResponse);
                    if (callback != null) {
                        callback.onResponse(cachedResponse);
                    }
                } else {
                    // 测活
                    TaskRunner.getInstance().execute(() -> {
                        // Gathers every server from every group; groups without servers are
                        // skipped.
                        List<Profile> availableList = new ArrayList<>();
                        if (cachedResponse.serverGroups != null) {
                            for (final ServerGroup group : cachedResponse.serverGroups) {
                                if (group.servers != null) availableList.addAll(group.servers);
                            }
                        }
                        // Runs on the TaskRunner thread; the list is published only after this
                        // returns.
                        com.github.shadowsocks.speedtest.PingCache.testAll(context, availableList);
                        return 0;
                    }, new SimpleCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer result) {
                            ServerResponseManager.getInstance().dispatchResponse(cachedResponse);
                            if (callback != null) {
                                callback.onResponse(cachedResponse);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The list is published even if pinging fails, so the callback still
                            // fires.
                            ServerResponseManager.getInstance().dispatchResponse(cachedResponse);
                            if (callback != null) {
                                callback.onResponse(cachedResponse);
                            }
                        }
                    });
                }
            }
        });
    }
}
