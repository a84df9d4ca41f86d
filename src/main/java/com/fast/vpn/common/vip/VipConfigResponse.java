package com.fast.vpn.common.vip;

import com.google.gson.annotations.SerializedName;

public class VipConfigResponse {

    @SerializedName("rv_once_duration")
    private int onceDuration = 0; //每次连接的时长, 为 0 时使用默认值

    @SerializedName("rv_max_duration")
    private int maxDuration = 0; //最大连接时长, 为 0 时使用默认值

    // 默认值: 每次 1 小时, 最大 6 小时 (单位秒)
    public void setDefaults() {
        setOnceDuration(3600);
        setMaxDuration(21600);
    }

    /**
     * A zero reads as unset and is replaced by the default max duration only.
     */
    public int getMaxDuration() {
        if (maxDuration == 0) {
            setMaxDuration(21600);
        }
        return maxDuration;
    }


    /**
     * This gives whole minutes, truncated: 21600 s gives 360, and 90 s gives 1.
     */
    public int getMaxDurationMinutes() {
        return getMaxDuration() / 60;
    }

    public int getOnceDuration() {
        if (onceDuration == 0) {
            setOnceDuration(3600);
        }
        return onceDuration;
    }


    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getOnceDurationMinutes() {
        return getOnceDuration() / 60;
    }

    public int getSeconds() {
        return getOnceDuration();
    }

    public int getRewardTime() {
        return getOnceDuration();
    }

    public void setOnceDuration(int onceDuration) {
        this.onceDuration = onceDuration;
    }

}
