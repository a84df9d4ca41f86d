/*
 * Holds the singleton set of endpoint URLs used by requests, each built as a base host plus a
 * fixed path. updateFromSetting swaps the ad, bidding and logging bases for ones from the app's
 * settings when they pass isValidUrl, then rebuilds the URLs that depend on them. nextHost walks a
 * fallback host list by moving currentHost to hostList[hostIndex] and calling updateUrls.
 * getRequestUrl chooses between the ad API URLs and the load URL based on a version string.
 */
package com.mbridge.msdk.net.util;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.network.core.SdkContext;
import com.mbridge.msdk.request.SdkSettings;
import com.mbridge.msdk.request.UnitCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 请求URL
 */
public final class RequestUrlConfig {

    /**
     * Starts true and is cleared by updateFromSetting when the settings contain refactor switch 2;
     * getRequestUrl then returns the v3 URL instead of v5.
     */
    private boolean enabled;

    /**
     * May contain a {} placeholder, which buildUrl fills with a host prefix or removes.
     */
    private String hbBase;
    public String lgUrl;
    public String netBase;
    private final String TAG = "RequestUrlUtil";
    private String bidPath;
    private String loadPath;
    private String v3Path;
    private String v4Path;
    private String v5Path;
    private String settingPath;
    private String customIdPath;
    private String rewardSettingPath;

    public String bidUrl;
    public String loadUrl;
    public String v3Url;
    public String v4Url;
    public String v5Url;
    public String settingUrl;
    public String customIdUrl;
    public String rewardSettingUrl;
    public String hostSettingUrl;

    public String currentHost;

    /**
     * 容灾URL列表
     */
    public ArrayList<String> hostList;
    /**
     * Position in hostList that nextHost reads; nextHost never advances it itself.
     */
    public int hostIndex;
    /**
     * When set, nextHost resets hostIndex to 0 after running past the end of the list, though that
     * call still returns false.
     */
    public boolean wrapAround;

    private RequestUrlConfig() {
        enabled = true;
        hbBase = "https://{}hb.sdkhost.example";
        lgUrl = "https://analytics.sdkhost.example";
        netBase = "https://net.sdkhost.example";
        currentHost = "https://configure.sdkhost.example";
        bidPath = "/bid";
        loadPath = "/load";
        v3Path = "/openapi/ad/v3";
        v4Path = "/openapi/ad/v4";
        v5Path = "/openapi/ad/v5";
        settingPath = "/setting";
        customIdPath = "/sdk/customid";
        rewardSettingPath = "/rewardsetting";

        bidUrl = hbBase + bidPath;
        loadUrl = hbBase + loadPath;
        v3Url = netBase + v3Path;
        v4Url = netBase + v4Path;
        v5Url = netBase + v5Path;
        settingUrl = currentHost + settingPath;
        customIdUrl = currentHost + customIdPath;
        rewardSettingUrl = currentHost + rewardSettingPath;

        hostSettingUrl = "https://cdn.sdkhost.example/hostsetting";
        hostIndex = 0;
        wrapAround = false;

        hostList = new ArrayList<>(
                java.util.Arrays.asList(
                        "https://configure.sdkhost.example",
                        "https://policy.sdkhost.example",
                        "https://lazy.sdkhost.example",
                        "https://check.sdkhost.example"
                )
        );
    }

    private static final class InstanceHolder {
        private static final RequestUrlConfig INSTANCE = new RequestUrlConfig();
    }

    public static RequestUrlConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Requires an http or https scheme and lets {} appear inside. The last character must come
        // from a narrower set without braces, dot, comma, semicolon or colon, so a URL ending in
        // "." is rejected while one ending in "/" is accepted.
        String regex = "(https|http)://[-A-Za-z0-9{}+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(url.trim());
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public final String getRequestUrl(String version) {
        try {

            if (!TextUtils.isEmpty(version)) {
                // Only the second underscore-separated part is used as the host prefix. Example:
                // "x_us" gives "us", so the {} in the load URL becomes "us-"; in "a_b_c" the part
                // "c" is ignored.
                String[] strArr = version.split("_");
                if (strArr.length > 1) {
                    return buildUrl(true, strArr[1]);
                }
            }

        } catch (java.lang.Exception ex) {
            DebugLogger.e(TAG, ex.getMessage());
        }

        // No version means an ad API URL: v5 when enabled, v3 otherwise. A version without an
        // underscore gives the load URL with its placeholder removed.
        if (TextUtils.isEmpty(version)) {
            if (InstanceHolder.INSTANCE.enabled) {
                return v5Url;
            } else {
                return v3Url;
            }
        } else {
            return buildUrl(true, "");
        }

    }

    public final String buildUrl(boolean bidding, String host) {
        if (bidding) {
            // bidding=true uses the load URL and false uses the bid URL. The host is inserted,
            // followed by a dash, only when one is given and the URL still contains {}.
            if (loadUrl.contains("{}") && !TextUtils.isEmpty(host)) {
                return loadUrl.replace("{}", host + "-");
            }
            return loadUrl.replace("{}", "");
        } else {
            return bidUrl.replace("{}", "");
        }
    }

    public final boolean nextHost() {
        try {
            // An index past the end, or a missing list, means no host is left to try.
            if (hostList == null || hostIndex > hostList.size() - 1) {
                if (wrapAround) {
                    hostIndex = 0;
                }
                return false;
            }

            currentHost = hostList.get(hostIndex);
            updateUrls();
            return true;
        } catch (Throwable e) {
            DebugLogger.d(TAG, e.getMessage());
        }

        return false;
    }

    public final boolean isEnabled() {
        return enabled;
    }


    public final void updateFromSetting() {
        SdkSettings settings = UnitCache.getInstance().getConfig(SdkContext.getInstance().getAppId());
        if (settings != null) {
            enabled = !settings.containsRefactorSwitch(2);
            // 更新host domain
            if (settings.getHostSettings() != null && settings.getHostSettings().size() > 0) {
                HashMap<String, String> hosts = settings.getHostSettings();
                if (hosts != null && hosts.size() > 0) {

                    // Each host key is applied on its own, and an invalid value leaves that base
                    // and its derived URLs unchanged. The setting URLs built from currentHost are
                    // not touched here.
                    String netKey = "v";
                    if (hosts.containsKey(netKey) && !TextUtils.isEmpty(hosts.get(netKey))) {
                        String netBase = hosts.get(netKey);
                        if (isValidUrl(netBase)) {
                            this.netBase = hosts.get(netKey);
                            v3Url = this.netBase + v3Path;
                            v4Url = this.netBase + v4Path;
                            v5Url = this.netBase + v5Path;
                        }

                    }
                    String hbKey = "hb";
                    if (hosts.containsKey(hbKey) && !TextUtils.isEmpty(hosts.get(hbKey))) {
                        String hbBase = hosts.get(hbKey);
                        if (isValidUrl(hbBase)) {
                            this.hbBase = hosts.get(hbKey);
                            this.bidUrl = this.hbBase + bidPath;
                            this.loadUrl = this.hbBase + loadPath;
                        }

                    }
                    String lgKey = "lg";
                    if (hosts.containsKey(lgKey) && !TextUtils.isEmpty(hosts.get(lgKey))) {
                        String lgBase = hosts.get(lgKey);
                        if (isValidUrl(lgBase)) {
                            lgUrl = lgBase;
                        } else {
                            // A logging value that is not a valid URL is not discarded but handed
                            // to the socket client as its host.
                            if (!TextUtils.isEmpty(lgBase)) {
                                com.mbridge.msdk.network.request.SocketClient.getInstance().setHost(lgBase);
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Must follow any change to currentHost, because these three URLs are stored strings rather
     * than computed when used.
     */
    public final void updateUrls() {
        settingUrl = currentHost + settingPath;
        customIdUrl = currentHost + customIdPath;
        rewardSettingUrl = currentHost + rewardSettingPath;
    }

}
