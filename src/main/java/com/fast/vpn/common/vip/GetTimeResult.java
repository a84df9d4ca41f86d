/*
 * Gson model of a response carrying remaining time, membership flags and quota fields; each field
 * maps one snake_case JSON key, and a key missing from the JSON leaves its field at zero or false.
 */
package com.fast.vpn.common.vip;

import com.google.gson.annotations.SerializedName;

/**
 * 用户使用信息的结果
 */
public class GetTimeResult {
    @SerializedName("remain")
    public int remain;           // 剩余时间

    @SerializedName("expire")
    public int expire;           // 会员过期时间

    @SerializedName("max_duration")
    public int maxDuration; //最大连接时长

    @SerializedName("once_duration")
    public int onceDuration; //每次连接的时长

    @SerializedName("is_vip")
    public boolean isVip;           // 是否 VIP

    @SerializedName("use_vip_server")
    public boolean useVipServer;    // 是否开启 vip 服务器

    @SerializedName("disable_ad")
    public boolean disableAd;       // 是否免广告

    @SerializedName("vip_level")
    public int vipLevel;            // VIP 等级

    @SerializedName("daily_quota")
    public int dailyQuota;

    @SerializedName("remaining")
    public int remaining;

    /**
     * An int here, while VipStatusResponse reads the same key as a long, so a number beyond the
     * int range fails to parse into this class.
     */
    @SerializedName("until_ts")
    public int untilTs;

    @SerializedName("interval_s")
    public int intervalS;

    @SerializedName("cnt")
    public int cnt;

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("valid")
    public boolean valid;

    @SerializedName("active")
    public boolean active;

    @SerializedName("reward_time")
    public long rewardTime;
}
