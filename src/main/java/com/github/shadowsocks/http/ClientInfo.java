/*
 * Carries the device and session fields that ApiClient.post fills and sends as the base of every
 * JSON request body. Gson maps each field to the short key in its annotation, and subclasses add
 * their own fields to the same object.
 */
package com.github.shadowsocks.http;

import com.google.gson.annotations.SerializedName;

public class ClientInfo {
    /**
     * post sets this from DeviceUtils.getCurrentTimeSeconds.
     */
    @SerializedName("ts")
    private long timestamp;

    @SerializedName("did")
    private String deviceId = null;

    /**
     * ApiClient.post never sets this field or rooted, so they stay null and false unless the
     * caller sets them first. With default Gson settings, a null string is left out of the JSON
     * rather than written as null.
     */
    @SerializedName("cnl")
    private String channel = null;

    @SerializedName("mcc")
    private String mcc = null;

    @SerializedName("mnc")
    private String mnc = null;

    @SerializedName("lang")
    private String language = null;

    @SerializedName("cv")
    private String clientVersion = null;

    @SerializedName("pkg")
    private String packageName = null;

    @SerializedName("uid")
    private String userId = null;

    /**
     * post copies the user id and token from CoreConfig, replacing any earlier value.
     */
    @SerializedName("token")
    private String token = null;

    @SerializedName("is_rooted")
    private boolean rooted = false;

    /**
     * post sets this from NetworkUtil.isVpnConnected when the request is sent.
     */
    @SerializedName("is_vpn_used")
    private boolean vpnUsed = false;

    public long getTimestamp() {
        return timestamp;
    }

    public String getChannel() {
        return channel;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLanguage() {
        return language;
    }

    public String getMnc() {
        return mnc;
    }

    public String getMcc() {
        return mcc;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRooted() {
        return rooted;
    }

    public boolean isVpnUsed() {
        return vpnUsed;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVpnUsed(boolean vpnUsed) {
        this.vpnUsed = vpnUsed;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
