/*
 * Request body for ApiClient.postReport. Gson turns it into JSON under the short keys from each
 * SerializedName annotation, and ApiClient encrypts that JSON before sending. Apart from timestamp
 * and the two flags, every field starts null, and Gson leaves nulls out by default, so unset
 * attribution or user fields do not appear. ApiClient overwrites the device, version, time,
 * package and flag fields on every send; it sets attribution and user fields only when that data
 * exists.
 */
package com.fast.vpn.common.request;

import com.google.gson.annotations.SerializedName;

/**
 * 数据上报参数
 *
 */
public class ReportParams {
    /**
     * Sent as did; filled from DeviceInfo.getDeviceId on every report.
     */
    @SerializedName("did")
    private String deviceId = null;
    /**
     * channel, parentChannel and the utm fields below are filled together from the cached install
     * info, and only when its utm source is non-empty.
     */
    @SerializedName("cnl")
    private String channel = null;
    /**
     * Filled from the cached advertising id, so it may be null or stale if nothing has been cached
     * yet.
     */
    @SerializedName("gaid")
    private String gaid = null;
    @SerializedName("pcnl")
    private String parentChannel = null;
    @SerializedName("utm_source")
    private String utmSource = null;
    @SerializedName("utm_content")
    private String utmContent = null;
    @SerializedName("utm_medium")
    private String utmMedium = null;
    @SerializedName("utm_campaign")
    private String utmCampaign = null;
    @SerializedName("utm_creative_id")
    private String utmCreativeId = null;
    @SerializedName("utm_country")
    private String utmCountry = null;
    /**
     * mcc and mnc come from DeviceInfo on every report; lang comes from DeviceInfo.getLocaleKey.
     */
    @SerializedName("mcc")
    private String mcc = null;
    @SerializedName("mnc")
    private String mnc = null;
    @SerializedName("pkg")
    private String pkg = null;
    @SerializedName("lang")
    private String lang = null;
    /**
     * Sent as cv, the same key getWithParams uses for the version name in query strings.
     */
    @SerializedName("cv")
    private String appVersion = null;
    /**
     * A primitive holding seconds from DeviceInfo.getCurrentTimeSeconds. It is always written to
     * the JSON, as 0 if never set.
     */
    @SerializedName("ts")
    private long timestamp;
    /**
     * uid and token are set only when AuthManager has a current user; otherwise they keep their
     * prior values.
     */
    @SerializedName("uid")
    private String uid = null;
    @SerializedName("token")
    private String token = null;
    /**
     * The two flags are primitives, so both always appear in the JSON and read false unless set.
     */
    @SerializedName("is_rooted")
    private boolean rooted = false;
    @SerializedName("is_vpn_used")
    private boolean vpnUsed = false;

    /**
     * Plain accessors and setters with no checks. Any value a caller puts in the device, version,
     * time, package or flag fields is replaced by ApiClient before sending.
     */
    public String getPkg() {
        return pkg;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGaid() {
        return gaid;
    }

    public String getMcc() {
        return mcc;
    }

    public String getLang() {
        return lang;
    }

    public String getMnc() {
        return mnc;
    }

    public String getParentChannel() {
        return parentChannel;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getUtmCountry() {
        return utmCountry;
    }

    public String getUtmCreativeId() {
        return utmCreativeId;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public boolean isRooted() {
        return rooted;
    }

    public void setGaid(String mGaid) {
        this.gaid = mGaid;
    }

    public void setChannel(String mChannel) {
        this.channel = mChannel;
    }

    public boolean isVpnUsed() {
        return vpnUsed;
    }

    public void setAppVersion(String mAppVersion) {
        this.appVersion = mAppVersion;
    }

    public void setDeviceId(String mDeviceId) {
        this.deviceId = mDeviceId;
    }

    public void setVpnUsed(boolean mVpnUsed) {
        this.vpnUsed = mVpnUsed;
    }

    public void setRooted(boolean mRooted) {
        this.rooted = mRooted;
    }

    public void setLang(String mLang) {
        this.lang = mLang;
    }

    public void setMnc(String mMnc) {
        this.mnc = mMnc;
    }

    public void setMcc(String mMcc) {
        this.mcc = mMcc;
    }

    public void setParentChannel(String mParentChannel) {
        this.parentChannel = mParentChannel;
    }

    public void setPkg(String mPkg) {
        this.pkg = mPkg;
    }

    public void setUtmCampaign(String mUtmCampaign) {
        this.utmCampaign = mUtmCampaign;
    }

    public void setToken(String mToken) {
        this.token = mToken;
    }

    public void setTimestamp(long mTimestamp) {
        this.timestamp = mTimestamp;
    }

    public void setUid(String mUid) {
        this.uid = mUid;
    }

    public void setUtmContent(String mUtmContent) {
        this.utmContent = mUtmContent;
    }

    public void setUtmCountry(String mUtmCountry) {
        this.utmCountry = mUtmCountry;
    }

    public void setUtmMedium(String mUtmMedium) {
        this.utmMedium = mUtmMedium;
    }

    public void setUtmCreativeId(String mUtmCreativeId) {
        this.utmCreativeId = mUtmCreativeId;
    }

    public void setUtmSource(String mUtmSource) {
        this.utmSource = mUtmSource;
    }
}
