/*
 * Gson model for a cloud configuration payload: ad settings, an update delay, a probability flag,
 * two session durations in seconds and a list of country strings. Several getters replace a zero
 * or null field with a default and store it back, so the first read also changes the object.
 */
package com.fast.vpn.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudConfigResponse {

    /**
     * May be null after parsing when the key is absent, so read it through
     * getTouchAdCloudConfigBean, which fills in a default.
     */
    @SerializedName("ad_config")
    private TouchAdCloudConfigBean mTouchAdCloudConfigBean;

    @SerializedName("cloud_update_delay")
    private long mCloudUpdateDelayMs;

    /**
     * Gson builds this class through its no-argument constructor, so false holds when the key is
     * missing.
     */
    @SerializedName("is_probability")
    private boolean isProbability = false;

    /**
     * Zero means unset: the getter turns it into 3600 seconds, and a setter call with 0 is undone
     * on the next read.
     */
    @SerializedName("vpn_time_normal")
    private int mVpnTimeNormalSec;

    /**
     * Same zero rule as the normal time, with a default of 3600 * 2 = 7200 seconds.
     */
    @SerializedName("vpn_time_video")
    private int mVpnTimeVideoSec;

    /**
     * Has no fallback: stays null when the key is absent.
     */
    @SerializedName("spec_country_list")
    private List<String> mSpecCountryList;


    /**
     * This getter has no fallback, so an absent key returns 0. Compare TelsavioConfigResponse, which
     * turns 0 into one hour.
     */
    public long getCloudUpdateDelayMs() {
        return mCloudUpdateDelayMs;
    }

    public List<String> getSpecCountryList() {
        return mSpecCountryList;
    }

    public TouchAdCloudConfigBean getTouchAdCloudConfigBean() {
        // Creates an empty bean on the first read and keeps it, so later calls return the same
        // instance and changes made through it persist.
        if(mTouchAdCloudConfigBean == null) {
            mTouchAdCloudConfigBean = new TouchAdCloudConfigBean();
        }
        return mTouchAdCloudConfigBean;
    }

    public int getVpnTimeNormalSec() {
        if(mVpnTimeNormalSec == 0) {
            mVpnTimeNormalSec = 3600;
        }
        return mVpnTimeNormalSec;
    }

    public int getVpnTimeVideoSec() {
        if(mVpnTimeVideoSec == 0) {
            mVpnTimeVideoSec = 3600 * 2;
        }
        return mVpnTimeVideoSec;
    }

    public boolean isProbability() {
        return isProbability;
    }

    public void setCloudUpdateDelayMs(long cloudUpdateDelayMs) {
        this.mCloudUpdateDelayMs = cloudUpdateDelayMs;
    }

    public void setProbability(boolean probability) {
        isProbability = probability;
    }

    public void setSpecCountryList(List<String> specCountryList) {
        mSpecCountryList = specCountryList;
    }

    public void setTouchAdCloudConfigBean(TouchAdCloudConfigBean touchAdCloudConfigBean) {
        this.mTouchAdCloudConfigBean = touchAdCloudConfigBean;
    }

    public void setVpnTimeNormalSec(int vpnTimeNormalSec) {
        this.mVpnTimeNormalSec = vpnTimeNormalSec;
    }

    public void setVpnTimeVideoSec(int vpnTimeVideoSec) {
        this.mVpnTimeVideoSec = vpnTimeVideoSec;
    }
}
